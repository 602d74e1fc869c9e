/*
 * Stand-in for one electric box (a distribution box with smart breakers) as the app meets it on the
 * local network: the HTTP paths it answers (login.htm, realtime.xml, alarm.xml, wifis.xml,
 * config.xml, timer.xml, postctrl.htm) and the UDP announcement it sends every 2 s. Plain Java
 * (com.sun.net.httpserver + Gson), state in memory; a test source, not part of the app.
 * BoxStandIn holds the boxes (find by MAC) and starts them.
 */
package standin.box;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * One box. Seed it (breakers, timers, alarms, Wi-Fi, leak check) before or after {@link #start};
 * every HTTP request and every {@link #command(Map)} reads and changes the same state, so the
 * cloud stand-in acting on a box through this class and the app talking to it over HTTP see one
 * box. All methods are thread-safe (one lock: the box). Lists returned are copies.
 */
public class Box {
    public static final String OK = "0";
    public static final String FAILED = "1";
    /** Announcement period in milliseconds. */
    public static final long ANNOUNCE_PERIOD_MS = 2000L;

    private final String mac;
    private final String loginId;
    private String password;
    private String hardware = "KB-DB4";
    private String version = "1.0.3";

    private final Map<String, Breaker> breakers = new LinkedHashMap<>();
    private final List<Timer> timers = new ArrayList<>();
    /** Newest first, the order alarm.xml lists them. */
    private final List<Alarm> alarms = new ArrayList<>();
    private int nextTimerId = 1;
    private int nextAlarmId = 1;

    private final List<String> wifis = new ArrayList<>();
    private String curWifi = "";
    private String wifiPassword = "";

    private boolean leakCheck;
    private int leakCheckDay = 1;
    private int leakCheckHour = 0;
    private int leakCheckMinute = 0;
    private String lastLeakCheck = "";
    /** Every command form received (postctrl.htm or the cloud's link), as it came, oldest first. */
    private final List<Map<String, String>> commands = new ArrayList<>();

    private HttpServer server;
    private ExecutorService executor;
    private int httpPort;
    private int udpPort = BoxStandIn.DEFAULT_UDP_PORT;
    private Thread announcer;

    public Box(String mac, String loginId, String password) {
        this.mac = mac;
        this.loginId = loginId;
        this.password = password;
    }

    // ------------------------------------------------------------------ identity

    public String getMac() {
        return mac;
    }

    public String getLoginId() {
        return loginId;
    }

    public synchronized String getPassword() {
        return password;
    }

    public synchronized Box setPassword(String password) {
        this.password = password;
        return this;
    }

    public synchronized String getHardware() {
        return hardware;
    }

    public synchronized Box setHardware(String hardware) {
        this.hardware = hardware;
        return this;
    }

    public synchronized String getVersion() {
        return version;
    }

    public synchronized Box setVersion(String version) {
        this.version = version;
        return this;
    }

    // ------------------------------------------------------------------ seeding and reading

    /** Adds (or replaces, by addr) a breaker; a copy is stored. */
    public synchronized Box addBreaker(Breaker breaker) {
        breakers.put(breaker.addr, breaker.copy());
        return this;
    }

    /** Copies of the breakers, in channel order. */
    public synchronized List<Breaker> breakers() {
        List<Breaker> result = new ArrayList<>();
        for (Breaker breaker : breakers.values()) {
            result.add(breaker.copy());
        }
        return result;
    }

    /** A copy of the breaker with this addr, or null. */
    public synchronized Breaker breaker(String addr) {
        Breaker breaker = breakers.get(addr);
        return breaker == null ? null : breaker.copy();
    }

    /** Changes a breaker in place (e.g. a test raises its leakage). False when there is no such addr. */
    public synchronized boolean updateBreaker(String addr, Consumer<Breaker> change) {
        Breaker breaker = breakers.get(addr);
        if (breaker == null) {
            return false;
        }
        change.accept(breaker);
        return true;
    }

    /** Adds a timer; autoid "0", empty or null gets the next free id. Returns the stored copy. */
    public synchronized Timer addTimer(Timer timer) {
        Timer stored = timer.copy();
        if (stored.autoid == null || stored.autoid.isEmpty() || "0".equals(stored.autoid)) {
            stored.autoid = String.valueOf(nextTimerId++);
        } else {
            nextTimerId = Math.max(nextTimerId, parseInt(stored.autoid, 0) + 1);
        }
        timers.add(stored);
        return stored.copy();
    }

    public synchronized List<Timer> timers() {
        List<Timer> result = new ArrayList<>();
        for (Timer timer : timers) {
            result.add(timer.copy());
        }
        return result;
    }

    /**
     * Records an alarm (newest first). Returns the stored copy with its autoid, mac, datetime and
     * node (the breaker title) filled in.
     */
    public synchronized Alarm addAlarm(String typeNumber, String type, String channel, String info) {
        Alarm alarm = new Alarm();
        alarm.autoid = String.valueOf(nextAlarmId++);
        alarm.typeNumber = typeNumber;
        alarm.type = type;
        alarm.channel = channel;
        alarm.info = info;
        alarm.mac = mac;
        alarm.datetime = now();
        Breaker breaker = breakers.get(channel);
        alarm.node = breaker != null ? breaker.title : channel;
        alarms.add(0, alarm);
        return alarm.copy();
    }

    /** Copies of the alarms, newest first. */
    public synchronized List<Alarm> alarms() {
        List<Alarm> result = new ArrayList<>();
        for (Alarm alarm : alarms) {
            result.add(alarm.copy());
        }
        return result;
    }

    /** The networks the box sees; the first becomes the current one if none is set. */
    public synchronized Box setWifis(String... ssids) {
        wifis.clear();
        Collections.addAll(wifis, ssids);
        if (curWifi.isEmpty() && !wifis.isEmpty()) {
            curWifi = wifis.get(0);
        }
        return this;
    }

    public synchronized String getCurWifi() {
        return curWifi;
    }

    public synchronized String getWifiPassword() {
        return wifiPassword;
    }

    public synchronized Box setLeakCheck(boolean enabled, int day, int hour, int minute) {
        leakCheck = enabled;
        leakCheckDay = day;
        leakCheckHour = hour;
        leakCheckMinute = minute;
        return this;
    }

    public synchronized boolean isLeakCheck() {
        return leakCheck;
    }

    /** "day,hour,minute", as config.xml gives LEAKCHECKDATE. */
    public synchronized String getLeakCheckDate() {
        return leakCheckDay + "," + leakCheckHour + "," + leakCheckMinute;
    }

    public synchronized Box setLastLeakCheck(String dateTime) {
        lastLeakCheck = dateTime;
        return this;
    }

    public synchronized String getLastLeakCheck() {
        return lastLeakCheck;
    }

    /** Copies of the command forms received so far, raw values as sent, oldest first. */
    public synchronized List<Map<String, String>> commands() {
        List<Map<String, String>> result = new ArrayList<>();
        for (Map<String, String> form : commands) {
            result.add(new LinkedHashMap<>(form));
        }
        return result;
    }

    // ------------------------------------------------------------------ the box's answers

    /**
     * login.htm: nam is the login id or the MAC (the app sends either); an absent nam is taken as
     * the box's own user. A wrong password or user is refused with the box's message.
     */
    public synchronized JsonObject login(String nam, String pwd) {
        if (nam != null && !nam.isEmpty() && !nam.equals(loginId) && !nam.equalsIgnoreCase(mac)) {
            return reply(FAILED, "unknown user " + nam);
        }
        if (pwd == null || !pwd.equals(password)) {
            return reply(FAILED, "wrong password");
        }
        return reply(OK, "login ok");
    }

    /** realtime.xml: {"distributbox":{"Breakers":{addr:{...}}}}, keyed by addr. */
    public synchronized JsonObject realtimeJson() {
        JsonObject map = new JsonObject();
        for (Breaker breaker : breakers.values()) {
            map.add(breaker.addr, breaker.toJson());
        }
        JsonObject distributbox = new JsonObject();
        distributbox.add("Breakers", map);
        JsonObject result = new JsonObject();
        result.add("distributbox", distributbox);
        return result;
    }

    /** alarm.xml: {"data":[...]}, newest first. */
    public synchronized JsonObject alarmsJson() {
        JsonArray data = new JsonArray();
        for (Alarm alarm : alarms) {
            data.add(alarm.toJson());
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        return result;
    }

    /** wifis.xml: {"code","message","curwifi","data":[{"wifi"}]}. */
    public synchronized JsonObject wifisJson() {
        JsonObject result = reply(OK, "ok");
        result.addProperty("curwifi", curWifi);
        JsonArray data = new JsonArray();
        for (String ssid : wifis) {
            JsonObject item = new JsonObject();
            item.addProperty("wifi", ssid);
            data.add(item);
        }
        result.add("data", data);
        return result;
    }

    /** config.xml: LEAKCHECK, LEAKCHECKDATE, LASTLEAKCHECKDATE as name/value rows. */
    public synchronized JsonObject configJson() {
        JsonArray data = new JsonArray();
        data.add(configRow("1", "LEAKCHECK", String.valueOf(leakCheck)));
        data.add(configRow("2", "LEAKCHECKDATE", getLeakCheckDate()));
        data.add(configRow("3", "LASTLEAKCHECKDATE", lastLeakCheck));
        JsonObject result = reply(OK, "ok");
        result.add("data", data);
        return result;
    }

    /**
     * timer.xml?LGPW=&lt;password&gt;&amp;LGID=&lt;login id or MAC&gt;: the timers, or a refusal
     * when the credentials are wrong.
     */
    public synchronized JsonObject timersJson(String lgpw, String lgid) {
        JsonObject refused = login(lgid, lgpw);
        if (!OK.equals(refused.get("code").getAsString())) {
            return refused;
        }
        JsonArray data = new JsonArray();
        for (Timer timer : timers) {
            data.add(timer.toJson());
        }
        JsonObject result = reply(OK, "ok");
        result.add("data", data);
        return result;
    }

    /**
     * What postctrl.htm does with one form (CMD plus its fields; keys matched ignoring case,
     * values raw, list values may have empty entries from trailing commas). Returns the reply body
     * {"code":"0"|"1","message":...}; a refused command changes nothing.
     * <ul>
     * <li>OCSWITCH channel=a[,b..] openclose=open|close — switches the breakers on/off</li>
     * <li>SETWIRELESS ssid pwd — joins that network (curwifi)</li>
     * <li>DELTIMER autoid[,..] — deletes timers</li>
     * <li>UPDATETIMER autoid channel weekday time status — autoid 0: a new timer per channel;
     * otherwise changes that timer (one channel)</li>
     * <li>SETAUTOLEAK ischecked day hour minutes — the automatic leak check</li>
     * <li>SWITCHLEAK channel — manual leak test: an on breaker trips (turns off) and the result is
     * recorded as an alarm typeNumber "9" (passed); an off breaker can't be tested: typeNumber "10"</li>
     * <li>DELALARMES autoids — deletes alarms</li>
     * </ul>
     */
    public synchronized JsonObject command(Map<String, String> form) {
        commands.add(new LinkedHashMap<>(form));
        Map<String, String> f = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        f.putAll(form);
        String cmd = f.get("CMD");
        if (cmd == null || cmd.isEmpty()) {
            return reply(FAILED, "CMD missing");
        }
        switch (cmd.trim().toUpperCase()) {
            case "OCSWITCH":
                return ocSwitch(list(f.get("channel")), f.get("openclose"));
            case "SETWIRELESS":
                return setWireless(f.get("ssid"), f.get("pwd"));
            case "DELTIMER":
                return delTimers(list(f.get("autoid")));
            case "UPDATETIMER":
                return updateTimer(f);
            case "SETAUTOLEAK":
                return setAutoLeak(f);
            case "SWITCHLEAK":
                return switchLeak(f.get("channel"));
            case "DELALARMES":
                return delAlarms(list(f.get("autoids")));
            default:
                return reply(FAILED, "unknown command " + cmd);
        }
    }

    private JsonObject ocSwitch(List<String> channels, String openclose) {
        if (channels.isEmpty()) {
            return reply(FAILED, "channel missing");
        }
        if (!"open".equalsIgnoreCase(trim(openclose)) && !"close".equalsIgnoreCase(trim(openclose))) {
            return reply(FAILED, "openclose must be open or close");
        }
        for (String channel : channels) {
            if (!breakers.containsKey(channel)) {
                return reply(FAILED, "no channel " + channel);
            }
        }
        boolean open = "open".equalsIgnoreCase(trim(openclose));
        for (String channel : channels) {
            breakers.get(channel).open = open;
        }
        return reply(OK, "ok");
    }

    private JsonObject setWireless(String ssid, String pwd) {
        if (ssid == null || ssid.trim().isEmpty()) {
            return reply(FAILED, "ssid missing");
        }
        curWifi = ssid;
        wifiPassword = pwd == null ? "" : pwd;
        if (!wifis.contains(ssid)) {
            wifis.add(ssid);
        }
        return reply(OK, "ok");
    }

    private JsonObject delTimers(List<String> ids) {
        if (ids.isEmpty()) {
            return reply(FAILED, "autoid missing");
        }
        for (String id : ids) {
            if (findTimer(id) == null) {
                return reply(FAILED, "no timer " + id);
            }
        }
        for (String id : ids) {
            timers.remove(findTimer(id));
        }
        return reply(OK, "ok");
    }

    private JsonObject updateTimer(Map<String, String> f) {
        String autoid = trim(f.get("autoid"));
        List<String> channels = list(f.get("channel"));
        String time = trim(f.get("time"));
        String status = trim(f.get("status"));
        String weekday = stripCommas(f.get("weekday"));
        if (channels.isEmpty()) {
            return reply(FAILED, "channel missing");
        }
        for (String channel : channels) {
            if (!breakers.containsKey(channel)) {
                return reply(FAILED, "no channel " + channel);
            }
        }
        if (time.isEmpty()) {
            return reply(FAILED, "time missing");
        }
        if (status.isEmpty()) {
            return reply(FAILED, "status missing");
        }
        if (autoid.isEmpty() || "0".equals(autoid)) {
            for (String channel : channels) {
                Timer timer = new Timer();
                timer.channel = channel;
                timer.weekday = weekday;
                timer.time = time;
                timer.status = status;
                timer.remark = breakers.get(channel).title;
                addTimer(timer);
            }
            return reply(OK, "ok");
        }
        Timer timer = findTimer(autoid);
        if (timer == null) {
            return reply(FAILED, "no timer " + autoid);
        }
        if (channels.size() != 1) {
            return reply(FAILED, "one channel per timer");
        }
        timer.channel = channels.get(0);
        timer.weekday = weekday;
        timer.time = time;
        timer.status = status;
        timer.remark = breakers.get(timer.channel).title;
        return reply(OK, "ok");
    }

    private JsonObject setAutoLeak(Map<String, String> f) {
        String checked = trim(f.get("ischecked"));
        if (!"true".equalsIgnoreCase(checked) && !"false".equalsIgnoreCase(checked)) {
            return reply(FAILED, "ischecked must be true or false");
        }
        int day = parseInt(trim(f.get("day")), -1);
        int hour = parseInt(trim(f.get("hour")), -1);
        int minute = parseInt(trim(f.get("minutes")), -1);
        if (day < 1 || day > 31 || hour < 0 || hour > 23 || minute < 0 || minute > 59) {
            return reply(FAILED, "day 1-31, hour 0-23, minutes 0-59");
        }
        setLeakCheck("true".equalsIgnoreCase(checked), day, hour, minute);
        return reply(OK, "ok");
    }

    private JsonObject switchLeak(String channel) {
        String addr = stripCommas(channel);
        Breaker breaker = breakers.get(addr);
        if (breaker == null) {
            return reply(FAILED, "no channel " + addr);
        }
        lastLeakCheck = now();
        if (breaker.open) {
            breaker.open = false;
            addAlarm("9", "leakage test", addr, "Leakage test passed: " + breaker.title + " tripped");
        } else {
            addAlarm("10", "leakage test", addr, "Leakage test failed: " + breaker.title + " is off");
        }
        return reply(OK, "ok");
    }

    private JsonObject delAlarms(List<String> ids) {
        if (ids.isEmpty()) {
            return reply(FAILED, "autoids missing");
        }
        for (String id : ids) {
            if (findAlarm(id) == null) {
                return reply(FAILED, "no alarm " + id);
            }
        }
        for (String id : ids) {
            alarms.remove(findAlarm(id));
        }
        return reply(OK, "ok");
    }

    private Timer findTimer(String id) {
        for (Timer timer : timers) {
            if (timer.autoid.equals(id)) {
                return timer;
            }
        }
        return null;
    }

    private Alarm findAlarm(String id) {
        for (Alarm alarm : alarms) {
            if (alarm.autoid.equals(id)) {
                return alarm;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ network

    /**
     * Starts answering HTTP on 127.0.0.1:httpPort (0 = any free port; a restart keeps the port
     * first bound) and announcing to 127.0.0.1:udpPort every 2 s. Registers the box with
     * BoxStandIn. Does nothing while running.
     */
    public Box start(int httpPort, int udpPort) throws IOException {
        synchronized (this) {
            if (server != null) {
                return this;
            }
            int port = httpPort != 0 ? httpPort : this.httpPort;
            HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            created.createContext("/", this::handle);
            executor = Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "box-http-" + mac);
                thread.setDaemon(true);
                return thread;
            });
            created.setExecutor(executor);
            created.start();
            server = created;
            this.httpPort = created.getAddress().getPort();
            this.udpPort = udpPort;
        }
        BoxStandIn.add(this);
        startAnnouncing();
        return this;
    }

    /** Stops announcing and answering: the box is offline. {@link #start} brings it back. */
    public void stop() {
        stopAnnouncing();
        HttpServer stopping;
        ExecutorService pool;
        synchronized (this) {
            stopping = server;
            pool = executor;
            server = null;
            executor = null;
        }
        if (stopping != null) {
            stopping.stop(0);
            pool.shutdownNow();
        }
    }

    public synchronized boolean isRunning() {
        return server != null;
    }

    /** The HTTP port bound (0 before the first start). */
    public synchronized int getHttpPort() {
        return httpPort;
    }

    public synchronized int getUdpPort() {
        return udpPort;
    }

    /** The box's base URL, as the app builds it from the announcement. */
    public synchronized String getUrl() {
        return "http://127.0.0.1:" + httpPort + "/";
    }

    /** Starts sending the announcement every 2 s (the first at once). */
    public synchronized void startAnnouncing() {
        if (announcer != null) {
            return;
        }
        announcer = new Thread(this::announceLoop, "box-udp-" + mac);
        announcer.setDaemon(true);
        announcer.start();
    }

    /** Stops announcing; the app counts the box locally offline after 6 s. */
    public void stopAnnouncing() {
        Thread thread;
        synchronized (this) {
            thread = announcer;
            announcer = null;
        }
        if (thread != null) {
            thread.interrupt();
            try {
                thread.join(1000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public synchronized boolean isAnnouncing() {
        return announcer != null;
    }

    /** The XML snippet the box sends over UDP (the tags ServerInfoParser reads). */
    public synchronized String announcement() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Device>"
                + tag("VER", version) + tag("HardWare", hardware) + tag("Server", "127.0.0.1")
                + tag("SSID", curWifi) + tag("IP", "127.0.0.1") + tag("GATE", "127.0.0.1")
                + tag("PORT", String.valueOf(httpPort)) + tag("MAC", mac) + tag("LOGINID", loginId)
                + tag("DATETIME", now()) + "</Device>";
    }

    private void announceLoop() {
        try (DatagramSocket socket = new DatagramSocket()) {
            while (!Thread.currentThread().isInterrupted()) {
                byte[] data = announcement().getBytes(StandardCharsets.UTF_8);
                try {
                    socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), getUdpPort()));
                } catch (IOException e) {
                    System.err.println("box " + mac + ": announcement not sent: " + e);
                }
                Thread.sleep(ANNOUNCE_PERIOD_MS);
            }
        } catch (InterruptedException e) {
            // stopAnnouncing
        } catch (IOException e) {
            System.err.println("box " + mac + ": no UDP socket: " + e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String body = readBody(exchange.getRequestBody());
            JsonObject reply;
            switch (path) {
                case "/login.htm":
                    reply = login(query.get("nam"), query.get("pwd"));
                    break;
                case "/realtime.xml":
                    reply = realtimeJson();
                    break;
                case "/alarm.xml":
                    reply = alarmsJson();
                    break;
                case "/wifis.xml":
                    reply = wifisJson();
                    break;
                case "/config.xml":
                    reply = configJson();
                    break;
                case "/timer.xml":
                    reply = timersJson(query.get("LGPW"), query.get("LGID"));
                    break;
                case "/postctrl.htm":
                    reply = command(parseForm(body));
                    break;
                default:
                    send(exchange, 404, reply("404", "no such page " + path));
                    return;
            }
            send(exchange, 200, reply);
        } catch (RuntimeException e) {
            send(exchange, 500, reply("500", String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, JsonObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A URL query (Retrofit encodes @Query values): decoded. */
    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> result = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return result;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(decode(key), decode(value));
        }
        return result;
    }

    /** The field names of the postctrl.htm commands. */
    private static final List<String> FORM_KEYS = Arrays.asList("CMD", "channel", "openclose", "ssid",
            "pwd", "autoid", "autoids", "weekday", "time", "status", "ischecked", "day", "hour", "minutes");

    /**
     * A postctrl.htm body as the app sends it: "CMD=X&k=v..." with raw, not URL-encoded values. A
     * piece that does not start with a known field name belongs to the value before it (a value
     * that held '&', e.g. a Wi-Fi password).
     */
    public static Map<String, String> parseForm(String body) {
        Map<String, String> result = new LinkedHashMap<>();
        String lastKey = null;
        for (String piece : body.trim().split("&", -1)) {
            int eq = piece.indexOf('=');
            if (eq > 0 && (lastKey == null || knownKey(piece.substring(0, eq)))) {
                lastKey = piece.substring(0, eq);
                result.put(lastKey, piece.substring(eq + 1));
            } else if (lastKey != null) {
                result.put(lastKey, result.get(lastKey) + "&" + piece);
            }
        }
        return result;
    }

    private static boolean knownKey(String key) {
        for (String known : FORM_KEYS) {
            if (known.equalsIgnoreCase(key)) {
                return true;
            }
        }
        return false;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    // ------------------------------------------------------------------ helpers

    static JsonObject reply(String code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        return result;
    }

    private static JsonObject configRow(String autoid, String name, String value) {
        JsonObject row = new JsonObject();
        row.addProperty("autoid", autoid);
        row.addProperty("name", name);
        row.addProperty("value", value);
        row.addProperty("type", "string");
        return row;
    }

    /** "1,3," → [1, 3]: trimmed, empty entries dropped. */
    static List<String> list(String value) {
        List<String> result = new ArrayList<>();
        if (value == null) {
            return result;
        }
        for (String item : value.split(",")) {
            if (!item.trim().isEmpty()) {
                result.add(item.trim());
            }
        }
        return result;
    }

    private static String stripCommas(String value) {
        return String.join(",", list(value));
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String tag(String name, String value) {
        String text = value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + text + "</" + name + ">";
    }

    @Override
    public synchronized String toString() {
        return "Box{mac=" + mac + ", loginId=" + loginId + ", url=" + getUrl() + ", udpPort=" + udpPort
                + ", running=" + (server != null) + ", announcing=" + (announcer != null) + "}";
    }

    // ------------------------------------------------------------------ state records

    /**
     * One channel. open = on (the app's OpenClose). current, voltage, temperature, leakage and
     * power are what the breaker measures while on; an off breaker reports 0 current, power and
     * leakage. toJson gives the keys of the app's SwitchInfo / DeviceDetail.
     */
    public static class Breaker {
        public final String addr;
        public String title;
        public boolean open;
        /** A_A, amperes */
        public String current = "0";
        /** A_V, volts */
        public String voltage = "220";
        /** A_T, degrees Celsius */
        public String temperature = "25";
        /** A_LD, milliamperes */
        public String leakage = "0";
        /** A_WP, watts */
        public String power = "0";
        /** A_PF */
        public String powerFactor = "0.98";
        public boolean enableNetCtrl = true;
        public String alarm = "0";
        public String model = "KB-63";
        public String version = "1.0";
        public String specification = "C63";
        public String ratedPower = "13860";
        public String control = "1";
        public String visibility = "1";
        public String totalChannelId = "0";
        public String lineType = "1";
        /** Limits: over-voltage, under-voltage, over-current, leakage, over-temperature, over-power, power-off delay. */
        public String mxgy = "270";
        public String mxqy = "160";
        public String mxgl = "63";
        public String mxld = "30";
        public String mxgw = "85";
        public String mxgg = "13860";
        public String mxdw = "0";

        public Breaker(String addr, String title, boolean open) {
            this.addr = addr;
            this.title = title;
            this.open = open;
        }

        /** Sets the measurements (strings, as the box reports them). */
        public Breaker measure(String current, String voltage, String temperature, String leakage, String power) {
            this.current = current;
            this.voltage = voltage;
            this.temperature = temperature;
            this.leakage = leakage;
            this.power = power;
            return this;
        }

        public Breaker copy() {
            Breaker copy = new Breaker(addr, title, open);
            copy.current = current;
            copy.voltage = voltage;
            copy.temperature = temperature;
            copy.leakage = leakage;
            copy.power = power;
            copy.powerFactor = powerFactor;
            copy.enableNetCtrl = enableNetCtrl;
            copy.alarm = alarm;
            copy.model = model;
            copy.version = version;
            copy.specification = specification;
            copy.ratedPower = ratedPower;
            copy.control = control;
            copy.visibility = visibility;
            copy.totalChannelId = totalChannelId;
            copy.lineType = lineType;
            copy.mxgy = mxgy;
            copy.mxqy = mxqy;
            copy.mxgl = mxgl;
            copy.mxld = mxld;
            copy.mxgw = mxgw;
            copy.mxgg = mxgg;
            copy.mxdw = mxdw;
            return copy;
        }

        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("version", version);
            json.addProperty("title", title);
            json.addProperty("model", model);
            json.addProperty("Alarm", alarm);
            json.addProperty("EnableNetCtrl", enableNetCtrl);
            json.addProperty("MXDW", mxdw);
            json.addProperty("MXGG", mxgg);
            json.addProperty("MXGL", mxgl);
            json.addProperty("MXGW", mxgw);
            json.addProperty("MXGY", mxgy);
            json.addProperty("MXLD", mxld);
            json.addProperty("MXQY", mxqy);
            json.addProperty("OpenClose", open);
            json.addProperty("addr", addr);
            json.addProperty("power", ratedPower);
            json.addProperty("specification", specification);
            json.addProperty("control", control);
            json.addProperty("visibility", visibility);
            json.addProperty("totalChannelId", totalChannelId);
            json.addProperty("lineType", lineType);
            json.addProperty("A_A", open ? current : "0");
            json.addProperty("A_T", temperature);
            json.addProperty("A_V", voltage);
            json.addProperty("A_WP", open ? power : "0");
            json.addProperty("A_LD", open ? leakage : "0");
            json.addProperty("A_PF", open ? powerFactor : "0");
            return json;
        }
    }

    /**
     * A timer as timer.xml lists it. weekday and status are kept as sent (the app's LAN form sends
     * day names, e.g. "日一二三四五六", and status "true"/"false"); weekday "" = one-shot, time
     * then "yyyy-MM-dd HH:mm:ss".
     */
    public static class Timer {
        public String autoid = "0";
        public String channel;
        public String weekday = "";
        public String time;
        public String status;
        public String deleted = "N";
        public String remark = "";

        public Timer() {
        }

        public Timer(String channel, String weekday, String time, String status) {
            this.channel = channel;
            this.weekday = weekday;
            this.time = time;
            this.status = status;
        }

        public Timer copy() {
            Timer copy = new Timer(channel, weekday, time, status);
            copy.autoid = autoid;
            copy.deleted = deleted;
            copy.remark = remark;
            return copy;
        }

        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("autoid", autoid);
            json.addProperty("channel", channel);
            json.addProperty("weekday", weekday);
            json.addProperty("time", time);
            json.addProperty("status", status);
            json.addProperty("isDEL", deleted);
            json.addProperty("remark", remark);
            return json;
        }
    }

    /**
     * An alarm record. toJson gives the keys of the app's AlarmList.AlarmRecord and LogInfo
     * (name and deviceName too).
     */
    public static class Alarm {
        public String autoid;
        public String type;
        public String typeNumber;
        public String datetime;
        public String info;
        public String mac;
        public String channel;
        public String node;
        public String read = "0";
        public String deleted = "N";
        public String synced = "N";
        public String process = "0";

        public Alarm copy() {
            Alarm copy = new Alarm();
            copy.autoid = autoid;
            copy.type = type;
            copy.typeNumber = typeNumber;
            copy.datetime = datetime;
            copy.info = info;
            copy.mac = mac;
            copy.channel = channel;
            copy.node = node;
            copy.read = read;
            copy.deleted = deleted;
            copy.synced = synced;
            copy.process = process;
            return copy;
        }

        public JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("autoid", autoid);
            json.addProperty("type", type);
            json.addProperty("typeNumber", typeNumber);
            json.addProperty("datetime", datetime);
            json.addProperty("info", info);
            json.addProperty("mac", mac);
            json.addProperty("channel", channel);
            json.addProperty("node", node);
            json.addProperty("name", node);
            json.addProperty("deviceName", mac);
            json.addProperty("isread", read);
            json.addProperty("isDEL", deleted);
            json.addProperty("isSYNC", synced);
            json.addProperty("process", process);
            return json;
        }
    }
}
