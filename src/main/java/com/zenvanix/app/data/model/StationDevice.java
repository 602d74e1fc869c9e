/*
 * Gson model for getDeviceList rows. The JSON key capcity is kept as written, and status is an int
 * that reads 0 when absent.
 */
package com.zenvanix.app.data.model;

import com.google.gson.annotations.SerializedName;

public class StationDevice {
    @SerializedName("capcity")
    public String capacity;
    @SerializedName("status")
    public int status;
    @SerializedName("model")
    public String model;
    @SerializedName("createTime")
    public String createTime;
    @SerializedName("sn")
    public String sn;
    @SerializedName("validCode")
    public String validCode;
}
