/*
 * Parses a list of configuration records under the data key, on top of the BaseResponse fields.
 * Each record keeps its autoid, name, value and type as strings, and the three constants are fixed
 * name strings that callers can compare against entry names.
 */
package com.zenvanix.app.data.model;

import com.google.gson.annotations.SerializedName;
import com.zenvanix.app.data.remote.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ConfigInfo extends BaseResponse {
    @SerializedName("data")
    public List<DataModel> data;

    public static class DataModel implements Serializable {
        public static final String LEAKCHECK = "LEAKCHECK";
        public static final String LEAKCHECKDATE = "LEAKCHECKDATE";
        public static final String LASTLEAKCHECKDATE = "LASTLEAKCHECKDATE";
        @SerializedName("autoid")
        public String autoid;
        @SerializedName("name")
        public String name;
        @SerializedName("value")
        public String value;
        @SerializedName("type")
        public String type;
    }
}
