/*
 * Gson model for an alarm response. The data array holds AlarmRecord entries, and
 * UrlApi.getAlarmList yields this wrapper. Every record field is a String, including the isread,
 * isDEL and isSYNC flags, so callers compare text rather than booleans. A key absent from the JSON
 * leaves its field null.
 */
package com.zenvanix.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlarmList {

    /**
     * Stays null, not an empty list, when the response has no data key, so check it before
     * iterating.
     */
    @SerializedName("data")
    public List<AlarmRecord> data;

    public static class AlarmRecord {

        // ===== Alarm core =====
        @SerializedName("type")
        public String type;

        @SerializedName("datetime")
        public String datetime;

        @SerializedName("info")
        public String info;

        // ===== Identification =====
        @SerializedName("autoid")
        public String autoId;

        @SerializedName("typeNumber")
        public String typeNumber;

        // ===== Device / channel =====
        @SerializedName("mac")
        public String mac;

        @SerializedName("channel")
        public String channel;

        @SerializedName("node")
        public String node;

        // ===== State =====
        @SerializedName("isread")
        public String read;

        /**
         * The field names read, deleted and synced differ from the JSON keys, so renaming a field
         * is safe but changing an annotation breaks the mapping.
         */
        @SerializedName("isDEL")
        public String deleted;

        @SerializedName("isSYNC")
        public String synced;

        // ===== Processing =====
        @SerializedName("process")
        public String process;

    }
}
