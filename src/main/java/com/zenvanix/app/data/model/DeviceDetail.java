/*
 * One Gson-mapped reading set, delivered as an element of the list from ZenvanixApi.getKkInfo.
 * Every value is a String except enableNetCtrl and openClose. A missing String key leaves null,
 * and a missing boolean key reads as false.
 */
package com.zenvanix.app.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Per-device readings from getKkInfo. Field names do not follow the JSON keys (A_A fills
 * current, A_V fills voltage), so the annotation, not the field name, decides the mapping.
 */
public class DeviceDetail {

    /**
     * The MX keys are kept as raw strings. Parse them before comparing them numerically, and
     * handle null.
     */
    @SerializedName("MXGW")
    public String mxgw;

    @SerializedName("MXGY")
    public String mxgy;

    @SerializedName("MXDW")
    public String mxdw;

    @SerializedName("MXQY")
    public String mxqy;

    @SerializedName("MXLD")
    public String mxld;

    @SerializedName("MXGL")
    public String mxgl;

    @SerializedName("MXGG")
    public String mxgg;

    @SerializedName("A_V")
    public String voltage;

    @SerializedName("A_A")
    public String current;

    @SerializedName("A_WP")
    public String activePower;

    @SerializedName("A_LD")
    public String leakage;

    @SerializedName("A_PF")
    public String powerFactor;

    @SerializedName("A_T")
    public String temperature;

    // ===== Device Configuration =====
    @SerializedName("visibility")
    public String visibility;

    /**
     * As a primitive boolean, this cannot tell an absent key from an explicit false.
     */
    @SerializedName("EnableNetCtrl")
    public boolean enableNetCtrl;          // Remote control enabled

    @SerializedName("lineType")
    public String lineType;

    /**
     * Absent from the JSON, this reads as false, the same as an explicit false.
     */
    @SerializedName("OpenClose")
    public boolean openClose;

    // ===== Misc =====
    @SerializedName("totalChannelId")
    public String totalChannelId;

    /**
     * The key is capitalised as Alarm, while power, addr and the rest are lower case, so the
     * annotation must match exactly.
     */
    @SerializedName("Alarm")
    public String alarm;
    @SerializedName("power")
    public String power;
    @SerializedName("addr")
    public String addr;

    @SerializedName("version")
    public String version;

    @SerializedName("title")
    public String title;

    @SerializedName("specification")
    public String specification;

    @SerializedName("control")
    public String control;

    @SerializedName("model")
    public String model;

}
