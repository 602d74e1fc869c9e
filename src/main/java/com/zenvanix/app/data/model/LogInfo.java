/*
 * Holds one log record parsed from JSON, with every value kept as a string. The isDEL, isSYNC and
 * isread flags are text rather than booleans, and the autoid, isDEL and isSYNC keys bind to fields
 * with different names.
 */
package com.zenvanix.app.data.model;

import com.google.gson.annotations.SerializedName;

public class LogInfo {
    @SerializedName("autoid")
    public String autoId;
    @SerializedName("channel")
    public String channel;
    @SerializedName("datetime")
    public String datetime;
    @SerializedName("deviceName")
    public String deviceName;
    @SerializedName("mac")
    public String mac;
    @SerializedName("info")
    public String info;
    @SerializedName("isDEL")
    public String deleted;
    @SerializedName("isSYNC")
    public String synced;
    @SerializedName("isread")
    public String isRead;
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public String type;
    @SerializedName("node")
    public String node;
    @SerializedName("process")
    public String process;
    @SerializedName("typeNumber")
    public String typeNumber;
}
