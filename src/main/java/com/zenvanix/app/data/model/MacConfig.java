/*
 * Every field carries Expose, so excludeFieldsWithoutExposeAnnotation changes nothing here. Unlike
 * MacChannels, channel is a String and the SwitchConfig list sits under channelList.
 */
package com.zenvanix.app.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MacConfig {
    @Expose
    @SerializedName("mac")
    public String mac;

    @Expose
    @SerializedName("macName")
    public String macName;

    @Expose
    @SerializedName("channel")
    public String channel;

    @Expose
    @SerializedName("channelList")
    public List<SwitchConfig> channelList;
}
