/*
 * Wraps a list of timer entries under the JSON key data, on top of the shared BaseResponse fields.
 * Each entry keeps its channel, weekday, time, status and deletion flag as strings.
 */
package com.zenvanix.app.data.model;

import com.google.gson.annotations.SerializedName;
import com.zenvanix.app.data.remote.response.BaseResponse;

import java.util.List;

public class TimerInfo extends BaseResponse {
    @SerializedName("data")
    public List<TimerEntry> data;

    public static class TimerEntry {
        @SerializedName("autoid")
        public String autoId;
        @SerializedName("channel")
        public String channel;
        @SerializedName("weekday")
        public String weekday;
        @SerializedName("time")
        public String time;
        @SerializedName("status")
        public String status;
        @SerializedName("isDEL")
        public String deleted;
        public String remark;
    }
}
