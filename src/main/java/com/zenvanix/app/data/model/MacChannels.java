/*
 * Gson model for one element of getMacChannels; the channel key holds a list of SwitchConfig.
 */
package com.zenvanix.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MacChannels {
    @SerializedName("mac")
    public String mac;
    @SerializedName("macName")
    public String macName;
    @SerializedName("channel")
    public List<SwitchConfig> channel;
}
