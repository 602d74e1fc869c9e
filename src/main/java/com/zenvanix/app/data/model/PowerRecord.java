/*
 * One row from getTotalPowerListOfDay; time and value are both strings, so parse them before
 * numeric use.
 */
package com.zenvanix.app.data.model;

import com.google.gson.annotations.SerializedName;

public class PowerRecord {
    // Day power response fields (getTotalPowerListOfDay)
    @SerializedName("createTime")
    public String time;
    @SerializedName("TotalPower")
    public String value;
}
