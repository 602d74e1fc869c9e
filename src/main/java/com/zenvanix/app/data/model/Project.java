/*
 * Gson model for getProjects rows. projectId reads 0 when id is absent, and pjType is a String
 * here but an Integer query.
 */
package com.zenvanix.app.data.model;

import com.google.gson.annotations.SerializedName;

public class Project {
    @SerializedName("id")
    public int projectId;
    @SerializedName("pjName")
    public String pjName;
    @SerializedName("pjType")
    public String pjType;
    @SerializedName("pjStatus")
    public String pjStatus;
}
