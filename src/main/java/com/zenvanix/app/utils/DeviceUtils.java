/*
 * Provides static helpers that turn raw device data into display values and model objects. Breaker
 * titles are looked up by MAC in the cached real-time map. Online status is worked out from two
 * 0/1 flags, either as a text label or as a numeric code. Detail and log records are copied field
 * by field into other models, and repeat-day strings are converted both ways between digit codes
 * and day names taken from app resources. Text comes from the application's resources through
 * Utils.getApp(), so results follow the current locale.
 */
package com.zenvanix.app.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.zenvanix.app.R;
import com.zenvanix.app.data.model.AlarmList;
import com.zenvanix.app.data.model.DeviceDetail;
import com.zenvanix.app.data.model.LogInfo;
import com.zenvanix.app.data.model.RealTimeInfo;
import com.zenvanix.app.data.model.ServerInfo;
import com.zenvanix.app.data.model.SwitchInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DeviceUtils {

    /**
     * Returns the breaker's own title from cached real-time data for the given MAC. It falls back
     * to the breaker key itself when the cache, the device entry, its box, the breaker entry or
     * the title is missing or empty. For example, breaker "3" with no cached entry returns "3".
     */
    public static String getBreakerTitle(String mac, String breaker) {
        String result = breaker;
        if (RealTimeInfoCache.getInstance().hasRealTimeInfo()) {
            Map<String, RealTimeInfo> realTimeInfoMap = RealTimeInfoCache.getInstance().getRealTimeInfo();
            RealTimeInfo realTimeInfo = realTimeInfoMap.get(mac);
            if (realTimeInfo != null && realTimeInfo.distributbox != null && realTimeInfo.distributbox.breakers != null) {
                SwitchInfo switchInfo = realTimeInfo.distributbox.breakers.get(breaker);
                if (switchInfo != null && switchInfo.title != null && !TextUtils.isEmpty(switchInfo.title))
                    result = switchInfo.title;
            }
        }
        return result;
    }

    /**
     * serverInfo must not be null. Any flag value other than 1 counts as offline, so both flags at
     * 0, or a flag at 2, yields the label_online_offline text.
     */
    public static String getOnlineStatusText(ServerInfo serverInfo) {
        boolean localOnline = serverInfo.isLocalOnline == 1;
        boolean serverOnline = serverInfo.isServerOnline == 1;
        String result = Utils.getApp().getResources().getString(R.string.label_online_offline);
        if (localOnline && !serverOnline)
            result = Utils.getApp().getResources().getString(R.string.label_online_local); // 局域网在线
        else if (!localOnline && serverOnline)
            result = Utils.getApp().getResources().getString(R.string.label_online_server); // 服务器在线
        else if (localOnline && serverOnline)
            result = Utils.getApp().getResources().getString(R.string.label_online_all); // 双重在线
        return result;
    }

    /**
     * Makes the same decision as getOnlineStatusText but returns a number: local only gives 0,
     * server only gives 1, both give 2 and neither gives -1. For example, isLocalOnline=1 with
     * isServerOnline=0 gives 0.
     */
    public static int getOnlineStatusCode(ServerInfo serverInfo) {
        boolean localOnline = serverInfo.isLocalOnline == 1;
        boolean serverOnline = serverInfo.isServerOnline == 1;
        if (localOnline && !serverOnline)
            return 0;
        else if (!localOnline && serverOnline)
            return 1;
        else if (localOnline && serverOnline)
            return 2;

        return -1;
    }

    /**
     * deviceDetail must not be null. Measured values are renamed on the way: current becomes AA,
     * temperature AT, voltage AV, activePower AWP, leakage ALD and powerFactor APF. The caller's
     * checked flag is stored in isChecked.
     */
    public static SwitchInfo toSwitchInfo(DeviceDetail deviceDetail, boolean checked) {
        SwitchInfo result = new SwitchInfo();
        result.version = deviceDetail.version;
        result.title = deviceDetail.title;
        result.model = deviceDetail.model;
        result.Alarm = deviceDetail.alarm;
        result.EnableNetCtrl = deviceDetail.enableNetCtrl;
        result.MXDW = deviceDetail.mxdw;
        result.MXGG = deviceDetail.mxgg;
        result.MXGL = deviceDetail.mxgl;
        result.MXGW = deviceDetail.mxgw;
        result.MXGY = deviceDetail.mxgy;
        result.MXLD = deviceDetail.mxld;
        result.MXQY = deviceDetail.mxqy;
        result.OpenClose = deviceDetail.openClose;
        result.addr = deviceDetail.addr;
        result.power = deviceDetail.power;
        result.specification = deviceDetail.specification;
        result.control = deviceDetail.control;
        result.visibility = deviceDetail.visibility;
        result.totalChannelId = deviceDetail.totalChannelId;
        result.lineType = deviceDetail.lineType;
        result.AA = deviceDetail.current;
        result.AT = deviceDetail.temperature;
        result.AV = deviceDetail.voltage;
        result.AWP = deviceDetail.activePower;
        result.ALD = deviceDetail.leakage;
        result.APF = deviceDetail.powerFactor;
        result.isChecked = checked;
        return result;
    }

    /**
     * A one-to-one copy of a log entry into a new alarm record, with isRead mapped to read.
     * logInfo must not be null.
     */
    public static AlarmList.AlarmRecord toDeviceItem(LogInfo logInfo) {
        AlarmList.AlarmRecord result = new AlarmList.AlarmRecord();
        result.type = logInfo.type;
        result.datetime = logInfo.datetime;
        result.info = logInfo.info;
        result.typeNumber = logInfo.typeNumber;
        result.channel = logInfo.channel;
        result.deleted = logInfo.deleted;
        result.synced = logInfo.synced;
        result.read = logInfo.isRead;
        result.mac = logInfo.mac;
        result.node = logInfo.node;
        result.process = logInfo.process;
        result.autoId = logInfo.autoId;
        return result;
    }

    /**
     * Never returns null: a null or empty input gives an empty list, and the input order is kept.
     */
    public static List<AlarmList.AlarmRecord> toDeviceItems(List<LogInfo> logInfoList) {
        List<AlarmList.AlarmRecord> result = new ArrayList<>();
        if (logInfoList != null && !logInfoList.isEmpty()) {
            for (int i = 0, len = logInfoList.size(); i < len; i++) {
                result.add(toDeviceItem(logInfoList.get(i)));
            }
        }
        return result;
    }

    /**
     * 解析重复日期
     */
    public static String formatRepeatDays(String repeat) {
        // Each character of repeat is a day digit that is mapped to a day label, and the labels
        // are joined with commas. For example, "135" gives the Monday, Wednesday and Friday labels
        // joined by ",". A character outside 1-7 maps to "" but its comma is still written, so
        // "18" ends in "," because trim removes only whitespace.
        StringBuilder sb = new StringBuilder();
        if (repeat != null && !TextUtils.isEmpty(repeat)) {
            char[] days = repeat.toCharArray();
            if (days.length > 0) {
                for (int i = 0, len = days.length; i < len; i++) {
                    char current = days[i];
                    sb.append(dayCharToName(current));
                    // A comma follows every day except the last.
                    if (i != len -1) {
                        sb.append(",");
                    }
                }
            }
        }
        return sb.toString().trim();
    }

    /**
     * Any character other than '1' to '7', including a space, gives "".
     */
    private static String dayCharToName(char curr) {
        String result = "";
        if ('1' == curr) {
            result = Utils.getApp().getString(R.string.label_smart_child_create_repeat_monday);
        } else if ('2' == curr) {
            result = Utils.getApp().getString(R.string.label_smart_child_create_repeat_tuesday);
        } else if ('3' == curr) {
            result = Utils.getApp().getString(R.string.label_smart_child_create_repeat_wednesday);
        } else if ('4' == curr) {
            result = Utils.getApp().getString(R.string.label_smart_child_create_repeat_thursday);
        } else if ('5' == curr) {
            result = Utils.getApp().getString(R.string.label_smart_child_create_repeat_friday);
        } else if ('6' == curr) {
            result = Utils.getApp().getString(R.string.label_smart_child_create_repeat_saturday);
        } else if ('7' == curr) {
            result = Utils.getApp().getString(R.string.label_smart_child_create_repeat_sunday);
        }
        return result;
    }


    /**
     * 获取重复日期 code（1-7）
     */
    public static String parseRepeatDays(String repeat) {
        // Works as the reverse of formatRepeatDays: names are split on commas and their codes are
        // joined with no separator, so the Monday and Friday labels joined by "," give "15". Names
        // are compared ignoring case but are not trimmed, so a name with a space after its comma
        // matches nothing and adds nothing.
        StringBuilder sb = new StringBuilder();
        if (repeat != null && !TextUtils.isEmpty(repeat)) {

            if (repeat.contains(",")) {
                String[] days = repeat.split(",");
                for (String day : days) {
                    sb.append(dayNameToCode(day));
                }
            } else {
                sb.append(dayNameToCode(repeat));
            }

        }
        return sb.toString().trim();
    }

    /**
     * Reads the day labels from resources again on every call. A name that matches no label gives
     * "", which leaves the result unchanged.
     */
    private static String dayNameToCode(String day) {
        String result = "";
        if (Utils.getApp().getString(R.string.label_smart_child_create_repeat_monday).equalsIgnoreCase(day)) {
            result = "1";
        } else if (Utils.getApp().getString(R.string.label_smart_child_create_repeat_tuesday).equalsIgnoreCase(day)) {
            result = "2";
        } else if (Utils.getApp().getString(R.string.label_smart_child_create_repeat_wednesday).equalsIgnoreCase(day)) {
            result = "3";
        } else if (Utils.getApp().getString(R.string.label_smart_child_create_repeat_thursday).equalsIgnoreCase(day)) {
            result = "4";
        } else if (Utils.getApp().getString(R.string.label_smart_child_create_repeat_friday).equalsIgnoreCase(day)) {
            result = "5";
        } else if (Utils.getApp().getString(R.string.label_smart_child_create_repeat_saturday).equalsIgnoreCase(day)) {
            result = "6";
        } else if (Utils.getApp().getString(R.string.label_smart_child_create_repeat_sunday).equalsIgnoreCase(day)) {
            result = "7";
        }
        return result;
    }


    /**
     * Entry 0 of the status array is the fallback for status 0, for negative values and for values
     * at or past the array length. For example, with four entries status 3 gives arr[3] and status
     * 4 gives arr[0].
     */
    public static String getStatusText(int status) {
        String[] arr = Utils.getApp().getResources().getStringArray(R.array.status);
        if (status > 0 && status < arr.length)
            return arr[status];
        return arr[0];
    }

}
