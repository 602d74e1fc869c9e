/*
 * Plain holder with no JSON annotations; enabled defaults to false.
 */
package com.zenvanix.app.data.model;

public class ChannelState {
    public String label;
    public String value;
    public boolean enabled;
}
