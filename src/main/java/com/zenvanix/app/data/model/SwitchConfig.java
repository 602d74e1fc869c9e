/*
 * Holds one switch setting. Only title, addr and enableNetCtrl carry Expose, so a Gson instance
 * set to require it ignores label and checked.
 */
package com.zenvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SwitchConfig {
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("addr")
    public int addr;
    @Expose
    @SerializedName("enableNetCtrl")
    public boolean enableNetCtrl;

    public String label;
    public boolean checked;
}
