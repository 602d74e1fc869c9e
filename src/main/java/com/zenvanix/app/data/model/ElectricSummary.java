/*
 * Pairs a summary date with its consumption value, both kept as strings.
 */
package com.zenvanix.app.data.model;

import com.google.gson.annotations.SerializedName;

public class ElectricSummary {
    @SerializedName("summaryDate")
    public String date;
    @SerializedName("elect")
    public String value;// 用电量
}
