/*
 * Gson model for getProjectCases rows. The id key maps to caseId, and weekday, time, deviceChannel
 * and status stay unparsed strings.
 */
package com.zenvanix.app.data.model;

import com.google.gson.annotations.SerializedName;

public class ProjectCase {
    @SerializedName("id")
    public int caseId;
    @SerializedName("weekday")
    public String weekday;
    @SerializedName("time")
    public String time;
    @SerializedName("deviceChannel")
    public String deviceChannel;
    @SerializedName("status")
    public String status;
}
