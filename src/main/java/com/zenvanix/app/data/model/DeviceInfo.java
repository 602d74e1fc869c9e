/*
 * Describes one device parsed from JSON; alive is a boxed Boolean, so it stays null when the reply
 * omits it.
 */
package com.zenvanix.app.data.model;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    @SerializedName("alive")
    public Boolean alive;// 是否存活
    @SerializedName("hardware")
    public String hardware; // 硬件编号
    @SerializedName("mac")
    public String mac; // mac地址
    @SerializedName("name")
    public String name; // 设备名称
}
