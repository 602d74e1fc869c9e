/*
 * Stand-in for the app's cloud server (ZenvanixApi at zenvanix.cloud.url): plain Java
 * (com.sun.net.httpserver + Gson), state in memory; a test source, not part of the app.
 */
package standin.cloud;

import com.google.gson.JsonArray;

import java.util.Map;

/**
 * Stand-in part: how the cloud stand-in (CloudServer) reaches an electric box for the kkdevice
 * endpoints that act on a box (getKkInfo, setOcSwitch, getAlarmList, deleteAlarmByAutoids,
 * getPostTimerList, setUpdateTimerCmd, delTimer). CloudServer answers from its own in-memory boxes
 * until CloudServer.setBoxLink gives it another link, e.g. one onto the box stand-in.
 */
public interface BoxLink {
    /**
     * The box's breakers, each with the keys of the box's realtime.xml breakers (title, addr,
     * OpenClose, EnableNetCtrl, A_A, A_V, ...); null when no box has this MAC.
     */
    JsonArray kkInfo(String mac);

    /**
     * The box's alarms with the keys of alarm.xml records (autoid, type, datetime, info,
     * typeNumber, mac, channel, node, isread, isDEL, isSYNC, process); null for an unknown MAC.
     */
    JsonArray alarms(String mac);

    /**
     * The box's timers (autoid, channel, weekday, time, status, isDEL, remark); null for an
     * unknown MAC.
     */
    JsonArray timers(String mac);

    /**
     * Does what the box's postctrl.htm does with the form CMD=...&amp;key=value: OCSWITCH (channel,
     * openclose), DELALARMES (autoids), UPDATETIMER (autoid, channel, weekday, time, status),
     * DELTIMER (autoid). Returns null when done, else the error message.
     */
    String command(String mac, Map<String, String> form);

    /**
     * Whether the box is up, as kkdevice/v1/list reports it in "alive"; null leaves it to the
     * cloud's own flag (CloudState.Box.alive).
     */
    default Boolean alive(String mac) {
        return null;
    }
}
