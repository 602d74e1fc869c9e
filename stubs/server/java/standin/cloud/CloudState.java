/*
 * Stand-in for the app's cloud server (ZenvanixApi at zenvanix.cloud.url): plain Java
 * (com.sun.net.httpserver + Gson), state in memory; a test source, not part of the app.
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in part: the state that the app's cloud server holds, kept in memory by CloudServer.
 * Tests read and seed it through CloudServer.state(); every change goes through CloudServer's
 * lock. JSON-shaped parts are kept as Gson trees under the keys the app's models read.
 */
public class CloudState {

    /** A user account with everything that belongs to it. */
    public static class Account {
        public String mobile;
        public String password;
        public String userName;
        public String email;
        public final Station station = new Station();
        /** The account's boxes, in the order they were added. */
        public final List<Box> boxes = new ArrayList<>();
        /** Smart modes: id, pjName, pjType ("1" relax, "2" holiday), pjStatus ("1" on). */
        public final List<JsonObject> modes = new ArrayList<>();
        /** Schedule entries of the modes: id, pjId, weekday, time, deviceChannel (a string), status. */
        public final List<JsonObject> cases = new ArrayList<>();
        /** Inverters bound to the station: name, sn, validCode, capcity, status, model, createTime. */
        public final List<JsonObject> inverters = new ArrayList<>();
        /** Feedback sent: title, content. */
        public final List<JsonObject> feedback = new ArrayList<>();
        /** Last smart power-saving flag sent, "1" or "0"; null until one is sent. */
        public String smartFlag;
    }

    /** The account's power station. */
    public static class Station {
        /** The StationInfo object (stationId, customerName, phone, ..., buyPriceList, provCode ...). */
        public JsonObject info = new JsonObject();
        /** The HomeData object of app/home/v1/list. */
        public JsonObject homeData = new JsonObject();
        /** LogInfo records of app/home/v1/getAlarmList. */
        public JsonArray warnings = new JsonArray();
        /** Power curves by "day|load" (day yyyy-MM-dd, load 0 or 1): [{createTime, TotalPower}]. */
        public final Map<String, JsonArray> power = new LinkedHashMap<>();
        /** Totals by "type|load" (type 1 day, 2 month, 3 year): [{summaryDate, elect}]. */
        public final Map<String, JsonArray> totals = new LinkedHashMap<>();
    }

    /** A box as the cloud knows it, with the state its own in-memory BoxLink keeps. */
    public static class Box {
        public String mac;
        public String name;
        public String hardware;
        /** Reported as "alive"; null leaves the key out. */
        public Boolean alive = Boolean.TRUE;
        /** Breakers with realtime.xml keys (title, addr, OpenClose, EnableNetCtrl, A_A ...). */
        public final JsonArray breakers = new JsonArray();
        /** Alarm records with alarm.xml keys. */
        public final JsonArray alarms = new JsonArray();
        /** Timers: autoid, channel, weekday, time, status, isDEL, remark. */
        public final JsonArray timers = new JsonArray();
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** The Weather object's "data": {city, forecast: [{date, high, low, fengxiang, fengli, type}]}. */
    public JsonObject weather = new JsonObject();
    /** Provinces (countryCode set), cities (provCode set) and regions (cityCode set): PCAData keys. */
    public final JsonArray regions = new JsonArray();
    /** Verification codes sent by sendValidInfo, by mobile. */
    public final Map<String, String> validCodes = new LinkedHashMap<>();
    /** New passwords sent by changePassword (a forgotten password), by mobile. */
    public final Map<String, String> sentPasswords = new LinkedHashMap<>();
    int nextId = 1;

    public Account addAccount(String mobile, String password, String userName, String email) {
        Account account = new Account();
        account.mobile = mobile;
        account.password = password;
        account.userName = userName;
        account.email = email;
        account.station.info.addProperty("stationId", String.valueOf(nextId++));
        account.station.info.add("buyPriceList", new JsonArray());
        accounts.put(mobile, account);
        return account;
    }

    public Account account(String mobile) {
        return accounts.get(mobile);
    }

    public Box addBox(Account account, String mac, String name, String hardware) {
        Box box = new Box();
        box.mac = mac;
        box.name = name;
        box.hardware = hardware;
        account.boxes.add(box);
        return box;
    }

    /** Finds a box by MAC (case ignored) among all accounts; null if none. */
    public Box findBox(String mac) {
        for (Account account : accounts.values()) {
            Box box = findBox(account, mac);
            if (box != null) {
                return box;
            }
        }
        return null;
    }

    public static Box findBox(Account account, String mac) {
        for (Box box : account.boxes) {
            if (box.mac != null && box.mac.equalsIgnoreCase(mac)) {
                return box;
            }
        }
        return null;
    }

    public static JsonObject breaker(String addr, String title, boolean open) {
        JsonObject b = new JsonObject();
        b.addProperty("version", "1.0");
        b.addProperty("title", title);
        b.addProperty("model", "KK-B1");
        b.addProperty("Alarm", "0");
        b.addProperty("EnableNetCtrl", true);
        b.addProperty("MXDW", "180");
        b.addProperty("MXGG", "40");
        b.addProperty("MXGL", "7000");
        b.addProperty("MXGW", "75");
        b.addProperty("MXGY", "260");
        b.addProperty("MXLD", "30");
        b.addProperty("MXQY", "170");
        b.addProperty("OpenClose", open);
        b.addProperty("addr", addr);
        b.addProperty("power", "0");
        b.addProperty("specification", "32A");
        b.addProperty("control", "1");
        b.addProperty("visibility", "1");
        b.addProperty("totalChannelId", "0");
        b.addProperty("lineType", "1");
        b.addProperty("A_A", "1.2");
        b.addProperty("A_T", "31.5");
        b.addProperty("A_V", "221.0");
        b.addProperty("A_WP", "265");
        b.addProperty("A_LD", "3");
        b.addProperty("A_PF", "0.98");
        return b;
    }

    public static JsonObject logInfo(String autoid, String mac, String deviceName, String name, String datetime,
                                     String info, String typeNumber) {
        JsonObject o = new JsonObject();
        o.addProperty("autoid", autoid);
        o.addProperty("channel", "1");
        o.addProperty("datetime", datetime);
        o.addProperty("deviceName", deviceName);
        o.addProperty("mac", mac);
        o.addProperty("info", info);
        o.addProperty("isDEL", "N");
        o.addProperty("isSYNC", "Y");
        o.addProperty("isread", "N");
        o.addProperty("name", name);
        o.addProperty("type", "1");
        o.addProperty("node", name);
        o.addProperty("process", "0");
        o.addProperty("typeNumber", typeNumber);
        return o;
    }

    private static JsonObject region(int code, String name, int countryCode, int provCode, int cityCode) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("name", name);
        o.addProperty("countryCode", countryCode);
        o.addProperty("provCode", provCode);
        o.addProperty("cityCode", cityCode);
        return o;
    }

    private static JsonObject forecast(String date, String high, String low, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("date", date);
        o.addProperty("high", high);
        o.addProperty("low", low);
        o.addProperty("fengxiang", "南风");
        o.addProperty("fengli", "<3级");
        o.addProperty("type", type);
        return o;
    }

    private static JsonObject point(String a, String av, String b, String bv) {
        JsonObject o = new JsonObject();
        o.addProperty(a, av);
        o.addProperty(b, bv);
        return o;
    }

    /**
     * A full data set: account 13800138000 / 123456 with a station, home figures, four warnings,
     * today's power curves, day/month/year totals, one relax and one holiday mode (the relax mode
     * with two entries), one box with three breakers, a timer and two alarms, and one inverter;
     * three regions levels and a three-day forecast. Returns the account.
     */
    public Account seedDemo() {
        Account a = addAccount("13800138000", "123456", "Demo User", "demo@example.com");
        JsonObject s = a.station.info;
        s.addProperty("model", "ZX-5000");
        s.addProperty("pieces", "2");
        s.addProperty("capcity", "10");
        s.addProperty("prov", "Guangdong");
        s.addProperty("city", "Shenzhen");
        s.addProperty("region", "Nanshan");
        s.addProperty("address", "1 Solar Road");
        s.addProperty("benefit", "0.45");
        s.addProperty("customerName", "Sunny Hill Station");
        s.addProperty("phone", "13800138000");
        s.addProperty("email", "station@example.com");
        JsonArray prices = new JsonArray();
        prices.add(point("s", "00:00", "e", "08:00"));
        prices.get(0).getAsJsonObject().addProperty("p", "0.30");
        prices.add(point("s", "08:00", "e", "22:00"));
        prices.get(1).getAsJsonObject().addProperty("p", "0.60");
        s.add("buyPriceList", prices);
        s.addProperty("provCode", 1);
        s.addProperty("cityCode", 101);
        s.addProperty("regionCode", 10101);

        JsonObject h = a.station.homeData;
        String[][] home = {
                {"saveTree", "12"}, {"saveTreeUnit", "trees"}, {"useTree", "3"}, {"useTreeUnit", "trees"},
                {"saveCO2", "1.6"}, {"saveCO2Unit", "t"}, {"produceCO2", "0.4"}, {"produceCO2Unit", "t"},
                {"todaySelfUse", "8.2"}, {"todayBuy", "2.1"}, {"inverterAlarm", "0"}, {"kkDeviceAlarm", "2"},
                {"capcity", "10"}, {"maxLoadPower", "8"}, {"todayKWH", "23.5"}, {"eLoadDay", "15.3"},
                {"monthKWH", "512"}, {"monthLoadKWH", "330"}, {"totalKWH", "8620"}, {"totalLoadKWH", "5120"},
                {"todayRevenue", "10.58"}, {"todayRevenueUnit", "¥"}, {"todayPay", "1.26"}, {"todayPayUnit", "¥"},
                {"monthRevenue", "230.40"}, {"monthRevenueUnit", "¥"}, {"monthLoadPay", "35.10"},
                {"monthLoadPayUnit", "¥"}, {"totalRevenue", "3879.00"}, {"totalRevenueUnit", "¥"},
                {"totalLoadPay", "612.00"}, {"totalLoadPayUnit", "¥"}, {"totalPower", "4.6"},
                {"batteryPower", "1.2"}, {"loadPower", "2.8"}, {"pmeter", "0.6"},
                {"saveSoot", "3.4"}, {"saveSootUnit", "t"}, {"useSoot", "1.1"}, {"useSootUnit", "t"}};
        for (String[] kv : home) {
            h.addProperty(kv[0], kv[1]);
        }
        h.addProperty("soc", 76);
        h.addProperty("safeUseFlag", 1);
        h.addProperty("leakageFlag", 0);

        a.station.warnings.add(logInfo("1", "AA:BB:CC:DD:EE:01", "Garage box", "Inverter 1", "2024-06-01 08:15:00", "Grid voltage high", "3"));
        a.station.warnings.add(logInfo("2", "AA:BB:CC:DD:EE:01", "Garage box", "Main", "2024-06-01 09:40:00", "Over current", "4"));
        a.station.warnings.add(logInfo("3", "AA:BB:CC:DD:EE:01", "Garage box", "Kitchen", "2024-06-02 12:05:00", "Leakage alarm", "5"));
        a.station.warnings.add(logInfo("4", "AA:BB:CC:DD:EE:01", "Garage box", "Inverter 1", "2024-06-02 18:30:00", "Temperature high", "6"));

        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        for (int load = 0; load <= 1; load++) {
            JsonArray curve = new JsonArray();
            for (int hour = 6; hour <= 18; hour += 3) {
                curve.add(point("createTime", today + String.format(Locale.US, " %02d:00:00", hour),
                        "TotalPower", String.valueOf(load == 0 ? hour * 0.3 : hour * 0.2)));
            }
            a.station.power.put(today + "|" + load, curve);
            JsonArray days = new JsonArray();
            days.add(point("summaryDate", "2024-06-01", "elect", load == 0 ? "21.5" : "14.0"));
            days.add(point("summaryDate", "2024-06-02", "elect", load == 0 ? "23.5" : "15.3"));
            a.station.totals.put("1|" + load, days);
            JsonArray months = new JsonArray();
            months.add(point("summaryDate", "2024-05", "elect", load == 0 ? "498" : "310"));
            months.add(point("summaryDate", "2024-06", "elect", load == 0 ? "512" : "330"));
            a.station.totals.put("2|" + load, months);
            JsonArray years = new JsonArray();
            years.add(point("summaryDate", "2023", "elect", load == 0 ? "5400" : "3300"));
            years.add(point("summaryDate", "2024", "elect", load == 0 ? "3220" : "1820"));
            a.station.totals.put("3|" + load, years);
        }

        Box box = addBox(a, "AA:BB:CC:DD:EE:01", "Garage box", "KK-1");
        box.breakers.add(breaker("1", "Main", true));
        box.breakers.add(breaker("2", "Kitchen", true));
        box.breakers.add(breaker("3", "Garden", false));
        JsonObject timer = new JsonObject();
        timer.addProperty("autoid", "1");
        timer.addProperty("channel", "2");
        timer.addProperty("weekday", "12345");
        timer.addProperty("time", "07:30:00");
        timer.addProperty("status", "open");
        timer.addProperty("isDEL", "N");
        timer.addProperty("remark", "");
        box.timers.add(timer);
        box.alarms.add(logInfo("1", box.mac, box.name, "Kitchen", "2024-06-02 12:05:00", "Leakage alarm", "5"));
        box.alarms.add(logInfo("2", box.mac, box.name, "Main", "2024-06-01 09:40:00", "Over current", "4"));

        JsonObject relax = addMode(a, "Evening relax", "1");
        relax.addProperty("pjStatus", "1");
        addMode(a, "Spring holiday", "2");
        addCase(a, relax.get("id").getAsInt(), "open", "135", "19:00:00",
                "[{\"mac\":\"AA:BB:CC:DD:EE:01\",\"macName\":\"Garage box\",\"channel\":\"2\","
                        + "\"channelList\":[{\"title\":\"Kitchen\",\"addr\":2,\"enableNetCtrl\":true}]}]");
        addCase(a, relax.get("id").getAsInt(), "close", "", "2024-07-01 23:00:00",
                "[{\"mac\":\"AA:BB:CC:DD:EE:01\",\"macName\":\"Garage box\",\"channel\":\"3\","
                        + "\"channelList\":[{\"title\":\"Garden\",\"addr\":3,\"enableNetCtrl\":true}]}]");

        JsonObject inverter = new JsonObject();
        inverter.addProperty("name", "Roof inverter");
        inverter.addProperty("sn", "INV0001");
        inverter.addProperty("validCode", "1234");
        inverter.addProperty("capcity", "5");
        inverter.addProperty("status", 1);
        inverter.addProperty("model", "ZX-INV-5K");
        inverter.addProperty("createTime", "2024-01-15 10:00:00");
        a.inverters.add(inverter);

        regions.add(region(1, "Guangdong", 44, 0, 0));
        regions.add(region(2, "Zhejiang", 44, 0, 0));
        regions.add(region(101, "Shenzhen", 0, 1, 0));
        regions.add(region(102, "Guangzhou", 0, 1, 0));
        regions.add(region(201, "Hangzhou", 0, 2, 0));
        regions.add(region(10101, "Nanshan", 0, 0, 101));
        regions.add(region(10102, "Futian", 0, 0, 101));
        regions.add(region(10201, "Tianhe", 0, 0, 102));
        regions.add(region(20101, "Xihu", 0, 0, 201));

        weather = new JsonObject();
        weather.addProperty("city", "深圳");
        JsonArray days = new JsonArray();
        days.add(forecast("3日星期一", "高温 31℃", "低温 25℃", "多云"));
        days.add(forecast("4日星期二", "高温 32℃", "低温 26℃", "晴"));
        days.add(forecast("5日星期三", "高温 29℃", "低温 24℃", "小雨"));
        weather.add("forecast", days);
        return a;
    }

    public JsonObject addMode(Account account, String name, String type) {
        JsonObject mode = new JsonObject();
        mode.addProperty("id", nextId++);
        mode.addProperty("pjName", name);
        mode.addProperty("pjType", type);
        mode.addProperty("pjStatus", "0");
        account.modes.add(mode);
        return mode;
    }

    public JsonObject addCase(Account account, int pjId, String status, String weekday, String time,
                              String deviceChannel) {
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId++);
        c.addProperty("pjId", pjId);
        c.addProperty("weekday", weekday);
        c.addProperty("time", time);
        c.addProperty("deviceChannel", deviceChannel);
        c.addProperty("status", status);
        account.cases.add(c);
        return c;
    }
}
