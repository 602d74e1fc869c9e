/*
 * Gson record for one place entry, filled from the JSON keys named in the annotations; numeric
 * keys missing from the JSON stay 0.
 */
package com.zenvanix.app.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One province, city or region. code is the entry's own id; of the parent codes only the one of
 * its level is set: countryCode for a province, provCode for a city, cityCode for a region.
 */
public class PCAData {
    @SerializedName("code")
    public int code;
    @SerializedName("name")
    public String name;
    /**
     * The two parent codes that do not apply to the entry's level stay 0.
     */
    @SerializedName("countryCode")
    public int countryCode;
    @SerializedName("provCode")
    public int provCode;
    @SerializedName("cityCode")
    public int cityCode;

    /**
     * Marks the entry chosen in the picker; never sent by the server.
     */
    public boolean selected;
}
