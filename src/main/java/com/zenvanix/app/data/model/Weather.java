/*
 * Parses a weather reply whose data object holds a city name and a list of forecast entries. Each
 * entry keeps date, high, low, fengxiang, fengli and type as strings. Only the nested models are
 * Serializable; the outer Weather class is not.
 */
package com.zenvanix.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Weather {
    @SerializedName("data")
    public DataModel weatherData;

    public static class DataModel implements Serializable {
        @SerializedName("city")
        public String city;
        @SerializedName("forecast")
        public List<ForecastModel> forecast;

        public static class ForecastModel implements Serializable {
            @SerializedName("date")
            public String date;
            @SerializedName("high")
            public String high;
            @SerializedName("low")
            public String low;
            @SerializedName("fengxiang")
            public String fengxiang;
            @SerializedName("fengli")
            public String fengli;
            @SerializedName("type")
            public String type;
        }
    }
}
