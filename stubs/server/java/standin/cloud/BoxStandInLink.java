/*
 * Stand-in for the app's cloud server (ZenvanixApi at zenvanix.cloud.url): plain Java
 * (com.sun.net.httpserver + Gson), state in memory; a test source, not part of the app.
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import standin.box.Box;
import standin.box.BoxStandIn;

/**
 * Stand-in part: a BoxLink from the cloud stand-in onto the box stand-in (standin.box), so the
 * cloud's kkdevice endpoints act on the same box the app reaches on the local network. Wire it
 * with cloud.setBoxLink(new BoxStandInLink()); a MAC the box stand-in does not hold is unknown.
 */
public class BoxStandInLink implements BoxLink {
    @Override
    public JsonArray kkInfo(String mac) {
        Box box = BoxStandIn.find(mac);
        if (box == null) {
            return null;
        }
        JsonArray out = new JsonArray();
        for (Box.Breaker breaker : box.breakers()) {
            out.add(breaker.toJson());
        }
        return out;
    }

    @Override
    public JsonArray alarms(String mac) {
        Box box = BoxStandIn.find(mac);
        if (box == null) {
            return null;
        }
        JsonArray out = new JsonArray();
        for (Box.Alarm alarm : box.alarms()) {
            out.add(alarm.toJson());
        }
        return out;
    }

    @Override
    public JsonArray timers(String mac) {
        Box box = BoxStandIn.find(mac);
        if (box == null) {
            return null;
        }
        JsonArray out = new JsonArray();
        for (Box.Timer timer : box.timers()) {
            out.add(timer.toJson());
        }
        return out;
    }

    @Override
    public String command(String mac, Map<String, String> form) {
        Box box = BoxStandIn.find(mac);
        if (box == null) {
            return "box not reachable";
        }
        JsonObject reply = box.command(form);
        return Box.OK.equals(CloudServer.str(reply, "code")) ? null : CloudServer.str(reply, "message");
    }

    /** A box of the box stand-in is alive while it runs (stop() takes it off the network). */
    @Override
    public Boolean alive(String mac) {
        Box box = BoxStandIn.find(mac);
        return box == null ? null : box.isRunning();
    }
}
