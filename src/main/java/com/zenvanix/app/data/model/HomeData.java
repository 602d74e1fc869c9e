/*
 * Gson model for the data payload of ZenvanixApi.getHomeList. Most quantities arrive as Strings
 * paired with a separate unit String, such as saveTree with saveTreeUnit or todayRevenue with
 * todayRevenueUnit. Display code must join each pair, and arithmetic must parse the value first.
 * Only soc, safeUseFlag and leakageFlag are ints, and they read as 0 when the key is absent, so
 * zero and missing look the same.
 */
package com.zenvanix.app.data.model;

import com.google.gson.annotations.SerializedName;

public class HomeData {
    // Environmental
    @SerializedName("saveTree")
    public String saveTree;
    @SerializedName("saveTreeUnit")
    public String saveTreeUnit;
    @SerializedName("useTree")
    public String useTree;
    @SerializedName("useTreeUnit")
    public String useTreeUnit;
    @SerializedName("saveCO2")
    public String saveCO2;
    @SerializedName("saveCO2Unit")
    public String saveCO2Unit;
    @SerializedName("produceCO2")
    public String produceCO2;
    @SerializedName("produceCO2Unit")
    public String produceCO2Unit;

    // Status
    @SerializedName("soc")
    public int soc;
    @SerializedName("todaySelfUse")
    public String todaySelfUse;
    @SerializedName("todayBuy")
    public String todayBuy;
    /**
     * Compared as an int, unlike inverterAlarm and kkDeviceAlarm, which stay strings.
     */
    @SerializedName("safeUseFlag")
    public int safeUseFlag;
    @SerializedName("inverterAlarm")
    public String inverterAlarm;
    @SerializedName("kkDeviceAlarm")
    public String kkDeviceAlarm;
    @SerializedName("leakageFlag")
    public int leakageFlag;

    // Energy
    @SerializedName("capcity")
    public String capacity;
    @SerializedName("maxLoadPower")
    public String maxLoadPower;
    /**
     * Energy totals carry no unit fields, unlike the environmental and financial values, so any
     * unit comes from elsewhere.
     */
    @SerializedName("todayKWH")
    public String todayKWH;
    @SerializedName("eLoadDay")
    public String eLoadDay;
    @SerializedName("monthKWH")
    public String monthKWH;
    @SerializedName("monthLoadKWH")
    public String monthLoadKWH;
    @SerializedName("totalKWH")
    public String totalKWH;
    @SerializedName("totalLoadKWH")
    public String totalLoadKWH;

    // Financial
    @SerializedName("todayRevenue")
    public String todayRevenue;
    @SerializedName("todayRevenueUnit")
    public String todayRevenueUnit;
    @SerializedName("todayPay")
    public String todayPay;
    @SerializedName("todayPayUnit")
    public String todayPayUnit;
    @SerializedName("monthRevenue")
    public String monthRevenue;
    @SerializedName("monthRevenueUnit")
    public String monthRevenueUnit;
    @SerializedName("monthLoadPay")
    public String monthLoadPay;
    @SerializedName("monthLoadPayUnit")
    public String monthLoadPayUnit;
    @SerializedName("totalRevenue")
    public String totalRevenue;
    @SerializedName("totalRevenueUnit")
    public String totalRevenueUnit;
    @SerializedName("totalLoadPay")
    public String totalLoadPay;
    @SerializedName("totalLoadPayUnit")
    public String totalLoadPayUnit;

    // Power
    @SerializedName("totalPower")
    public String totalPower;
    @SerializedName("batteryPower")
    public String batteryPower;
    @SerializedName("loadPower")
    public String loadPower;
    /**
     * pmeter is kept as raw text, like the other power readings.
     */
    @SerializedName("pmeter")
    public String pmeter;

    // Additional
    @SerializedName("saveSoot")
    public String saveSoot;
    @SerializedName("saveSootUnit")
    public String saveSootUnit;
    @SerializedName("useSoot")
    public String useSoot;
    @SerializedName("useSootUnit")
    public String useSootUnit;
}
