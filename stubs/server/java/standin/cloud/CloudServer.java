/*
 * Stand-in for the app's cloud server (ZenvanixApi at zenvanix.cloud.url): plain Java
 * (com.sun.net.httpserver + Gson), state in memory; a test source, not part of the app.
 */
package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's cloud server (ZenvanixApi, base URL setting zenvanix.cloud.url): a plain
 * HTTP server on 127.0.0.1 that keeps accounts, stations, boxes, modes, schedules, timers, alarms,
 * inverters and feedback in memory (CloudState) and answers the endpoints the app calls, in the
 * envelope {"code","message","data"} that its models read. It does not command machines: the
 * kkdevice endpoints that act on a box go through a BoxLink, by default its own in-memory boxes.
 *
 * Login, the two registration endpoints and changePassword (a forgotten password) are open; every other endpoint needs the header
 * "token" of a login: without a known token it answers HTTP 401 with a JSON message; with an
 * expired one HTTP 200 and code "401", which makes the app post app/v1/refreshToken.
 *
 * Run: CloudServer.main(port), or CloudServer.start(0) in a test (a free port; url() gives the
 * base URL to put in the system property zenvanix.cloud.url).
 */
public class CloudServer {
    private static final long TOKEN_LIFETIME_MS = 2L * 60 * 60 * 1000;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private CloudState state = new CloudState();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final BoxLink memoryBoxes = new MemoryBoxLink();
    private BoxLink boxLink = memoryBoxes;
    private boolean refreshFails;
    private HttpServer server;
    private ExecutorService executor;

    private static class Session {
        String token;
        CloudState.Account account;
        long expiresAt;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        CloudServer cloud = start(port);
        cloud.state().seedDemo();
        System.out.println("cloud stand-in on " + cloud.url() + " (account 13800138000 / 123456)");
    }

    private static CloudServer shared;

    /**
     * One server per class loader, started on a free port, with the system property
     * zenvanix.cloud.url set to it. The app reads that property once, when DataRepository is
     * first used, so a test calls this before anything touches DataRepository.
     */
    public static synchronized CloudServer shared() throws IOException {
        if (shared == null) {
            shared = start(0);
        }
        System.setProperty("zenvanix.cloud.url", shared.url());
        return shared;
    }

    /** Empties the state and forgets tokens, requests, box link and refresh failure. */
    public synchronized void reset() {
        state = new CloudState();
        sessions.clear();
        requests.clear();
        boxLink = memoryBoxes;
        refreshFails = false;
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. The state starts empty. */
    public static CloudServer start(int port) throws IOException {
        CloudServer cloud = new CloudServer();
        cloud.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        cloud.executor = Executors.newCachedThreadPool();
        cloud.server.setExecutor(cloud.executor);
        cloud.server.createContext("/", cloud::handle);
        cloud.server.start();
        return cloud;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The state; change it only inside synchronized (server) or before the app runs. */
    public synchronized CloudState state() {
        return state;
    }

    /** Routes the box endpoints to another link; null goes back to the in-memory boxes. */
    public synchronized void setBoxLink(BoxLink link) {
        boxLink = link != null ? link : memoryBoxes;
    }

    /** Makes every token handed out so far expired. */
    public synchronized void expireTokens() {
        for (Session session : sessions.values()) {
            session.expiresAt = 0;
        }
    }

    /** While true, app/v1/refreshToken refuses to renew (HTTP 401). */
    public synchronized void setRefreshFails(boolean fails) {
        refreshFails = fails;
    }

    /** "METHOD path token" of every request so far, oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    // ========== HTTP ==========

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getRawPath();
            if (uri.getScheme() == null && uri.getRawAuthority() != null) {
                // a target starting with "//" reads as an authority: it is the first path segment
                path = "/" + uri.getRawAuthority() + path;
            }
            path = path.replaceAll("/+", "/");
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String token = exchange.getRequestHeaders().getFirst("token");
            String raw = readBody(exchange.getRequestBody());
            requests.add(exchange.getRequestMethod() + " " + path + " " + token);
            JsonObject body = new JsonObject();
            if (!raw.trim().isEmpty()) {
                JsonElement parsed = JsonParser.parseString(raw);
                if (parsed.isJsonObject()) {
                    body = parsed.getAsJsonObject();
                }
            }
            Reply reply;
            synchronized (this) {
                reply = dispatch(exchange.getRequestMethod(), path, query, token, body);
            }
            send(exchange, reply.http, reply.json);
        } catch (RuntimeException e) {
            send(exchange, 500, message("500", "stand-in error: " + e));
        } finally {
            exchange.close();
        }
    }

    private static class Reply {
        final int http;
        final JsonObject json;

        Reply(int http, JsonObject json) {
            this.http = http;
            this.json = json;
        }
    }

    private static Reply ok(JsonObject json) {
        return new Reply(200, json);
    }

    private static JsonObject message(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static Reply success() {
        return ok(message("0", "success"));
    }

    private static Reply data(JsonElement data) {
        JsonObject o = message("0", "success");
        o.add("data", data);
        return ok(o);
    }

    private static Reply fail(String message) {
        return ok(message("1", message));
    }

    private Reply dispatch(String method, String path, Map<String, String> q, String token, JsonObject b) {
        String route = method + " " + path;
        switch (route) {
            case "POST app/v1/login":
                return login(b);
            case "POST app/register/v1/sendValidInfo":
                return sendValidInfo(b);
            case "POST app/register/v1/registerByPhone":
                return register(b);
            case "POST app/v1/changePassword":
                return newPassword(b);
            case "POST app/v1/refreshToken":
                return refresh(token);
            default:
                break;
        }
        Session session = token != null ? sessions.get(token) : null;
        if (session == null) {
            return new Reply(401, message("401", "not signed in"));
        }
        if (session.expiresAt < System.currentTimeMillis()) {
            return ok(message("401", "token expired"));
        }
        CloudState.Account a = session.account;
        switch (route) {
            // home and station
            case "POST app/home/v1/list":
                return data(a.station.homeData);
            case "GET app/home/v1/getWeather":
                JsonObject weather = new JsonObject();
                weather.add("data", state.weather);
                return data(weather);
            case "GET app/home/v1/getAlarmList":
                return data(a.station.warnings);
            case "GET app/station/v1/info":
                String id = q.get("stationId");
                if (id != null && !id.equals(str(a.station.info, "stationId"))) {
                    return fail("no such station");
                }
                return data(a.station.info);
            case "POST app/station/v1/updateInfo":
                return updateStation(a, b);
            case "GET app/station/v1/getTotalPowerListOfDay":
                return data(listOrEmpty(a.station.power.get(q.get("day") + "|" + q.get("load"))));
            case "GET app/station/v1/etoal":
                return data(listOrEmpty(a.station.totals.get(q.get("type") + "|" + q.get("load"))));
            case "GET app/region/v1/getStatesList":
                return data(regions("countryCode", q.get("countryId")));
            case "GET app/region/v1/getCityList":
                return data(regions("provCode", q.get("stateId")));
            case "GET app/region/v1/getRegionList":
                return data(regions("cityCode", q.get("cityId")));
            // boxes
            case "GET app/kkdevice/v1/list":
                return boxList(a);
            case "POST app/kkdevice/v1/add":
                return addBox(a, b);
            case "POST app/kkdevice/v1/deleteByMac":
                // a box this account does not hold is gone already: success, other accounts untouched
                a.boxes.remove(CloudState.findBox(a, str(b, "mac")));
                return success();
            case "POST app/kkdevice/v1/getKkInfo":
                return boxRead(a, b, 0);
            case "POST app/kkdevice/v1/getAlarmList":
                return boxRead(a, b, 1);
            case "POST app/kkdevice/v1/getPostTimerList":
                return boxRead(a, b, 2);
            case "POST app/kkdevice/v1/setOcSwitch":
                return boxCommand(a, b, "OCSWITCH", "channel", str(b, "content"), "openclose", str(b, "cmd"));
            case "POST app/kkdevice/v1/deleteAlarmByAutoids":
                return boxCommand(a, b, "DELALARMES", "autoids", str(b, "content"));
            case "POST app/kkdevice/v1/delTimer":
                return boxCommand(a, b, "DELTIMER", "autoid", str(b, "content"));
            case "POST app/kkdevice/v1/setUpdateTimerCmd":
                return boxCommand(a, b, "UPDATETIMER", "autoid", str(b, "autoid"), "channel", str(b, "channel"),
                        "weekday", str(b, "weekday"), "time", str(b, "time"), "status", str(b, "status"));
            // smart modes
            case "GET app/restpj/v1/list":
                return data(filter(a.modes, "pjType", q.get("pjType")));
            case "POST app/restpj/v1/add":
                if (isBlank(str(b, "pjName"))) {
                    return fail("name missing");
                }
                state.addMode(a, str(b, "pjName"), str(b, "pjType"));
                return success();
            case "POST app/restpj/v1/switchOnOff":
                return editMode(a, b, "pjStatus");
            case "POST app/restpj/v1/update":
                return editMode(a, b, "pjName", "pjType");
            case "POST app/restpj/v1/delete":
                JsonObject mode = find(a.modes, "id", str(b, "id"));
                if (mode == null) {
                    return fail("no such mode");
                }
                a.modes.remove(mode);
                removeAll(a.cases, "pjId", str(mode, "id"));
                return success();
            case "GET app/restpjcase/v1/list":
                return data(filter(a.cases, "pjId", q.get("pjId")));
            case "POST app/restpjcase/v1/add":
                if (find(a.modes, "id", str(b, "pjId")) == null) {
                    return fail("no such mode");
                }
                state.addCase(a, b.get("pjId").getAsInt(), str(b, "status"), str(b, "weekday"), str(b, "time"),
                        str(b, "deviceChannel"));
                return success();
            case "POST app/restpjcase/v1/delete":
                JsonObject c = find(a.cases, "id", str(b, "id"));
                if (c == null || (b.has("pjId") && !str(c, "pjId").equals(str(b, "pjId")))) {
                    return fail("no such entry");
                }
                a.cases.remove(c);
                return success();
            case "GET app/restpjcase/v1/macChannels":
                return macChannels(a);
            // inverters, settings, feedback
            case "POST app/stationDevice/v1/list":
                return data(toArray(a.inverters));
            case "POST app/stationDevice/v1/bind":
                return bindInverter(a, b);
            case "POST app/stationDevice/v1/unbind":
                JsonObject inverter = find(a.inverters, "sn", str(b, "sn"));
                if (inverter == null || !str(inverter, "validCode").equals(str(b, "validCode"))) {
                    return fail("no such inverter");
                }
                a.inverters.remove(inverter);
                return success();
            case "POST app/stationDevice/v1/smartSavePower":
                a.smartFlag = str(b, "smartFlag");
                return success();
            case "POST app/appUserFeedback/v1/add":
                if (isBlank(str(b, "content"))) {
                    return fail("content missing");
                }
                JsonObject feedback = new JsonObject();
                feedback.addProperty("title", str(b, "title"));
                feedback.addProperty("content", str(b, "content"));
                a.feedback.add(feedback);
                return success();
            default:
                return new Reply(404, message("404", "no endpoint " + route));
        }
    }

    // ========== accounts and tokens ==========

    private Reply login(JsonObject b) {
        CloudState.Account account = state.account(str(b, "username"));
        if (account == null || !account.password.equals(str(b, "password"))) {
            return fail("wrong account or password");
        }
        Session session = newSession(account);
        JsonObject o = message("0", "success");
        o.addProperty("token", session.token);
        o.addProperty("expire", formatTime(session.expiresAt));
        o.addProperty("userName", account.userName);
        o.addProperty("mobile", account.mobile);
        o.addProperty("email", account.email);
        return ok(o);
    }

    private Reply sendValidInfo(JsonObject b) {
        String mobile = str(b, "mobile");
        if (isBlank(mobile)) {
            return fail("mobile missing");
        }
        state.validCodes.put(mobile, sixDigits());
        return success();
    }

    private Reply register(JsonObject b) {
        String mobile = str(b, "mobile");
        if (isBlank(mobile) || isBlank(str(b, "password"))) {
            return fail("mobile and password required");
        }
        String code = state.validCodes.get(mobile);
        if (code == null || !code.equals(str(b, "validCode"))) {
            return fail("wrong verification code");
        }
        if (state.account(mobile) != null) {
            return fail("account exists");
        }
        String name = str(b, "username");
        state.addAccount(mobile, str(b, "password"), isBlank(name) ? mobile : name, "");
        state.validCodes.remove(mobile);
        return success();
    }

    /** A forgotten password: the account gets a new random one, sent to its mobile (kept in sentPasswords). */
    private Reply newPassword(JsonObject b) {
        CloudState.Account account = state.account(str(b, "mobile"));
        if (account == null) {
            return fail("no account with this mobile");
        }
        account.password = sixDigits();
        state.sentPasswords.put(account.mobile, account.password);
        return success();
    }

    /** A random six-digit text, as a code or password sent to a mobile. */
    private static String sixDigits() {
        return String.format(Locale.US, "%06d", (int) (Math.random() * 1000000));
    }

    private Reply refresh(String token) {
        Session old = token != null ? sessions.get(token) : null;
        if (old == null || refreshFails) {
            return new Reply(401, message("401", "token cannot be renewed"));
        }
        sessions.remove(token);
        Session session = newSession(old.account);
        JsonObject info = new JsonObject();
        info.addProperty("token", session.token);
        info.addProperty("expire", formatTime(session.expiresAt));
        return data(info);
    }

    private Session newSession(CloudState.Account account) {
        Session session = new Session();
        session.account = account;
        session.expiresAt = System.currentTimeMillis() + TOKEN_LIFETIME_MS;
        session.token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session.token, session);
        return session;
    }

    // ========== station ==========

    private Reply updateStation(CloudState.Account a, JsonObject b) {
        JsonObject info = a.station.info;
        if (b.has("stationId") && !str(b, "stationId").equals(str(info, "stationId"))) {
            return fail("no such station");
        }
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            String key = e.getKey();
            if (key.equals("stationId")) {
                continue;
            }
            if (key.equals("buyPrice")) {
                // the app sends the periods as a JSON array inside a string
                JsonElement prices = e.getValue().isJsonPrimitive()
                        ? JsonParser.parseString(e.getValue().getAsString()) : e.getValue();
                info.add("buyPriceList", prices);
            } else if (key.endsWith("Code")) {
                info.addProperty(key, e.getValue().getAsInt());
            } else {
                info.addProperty(key, e.getValue().getAsString());
            }
        }
        return success();
    }

    private JsonArray regions(String parentKey, String parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state.regions) {
            JsonObject r = e.getAsJsonObject();
            if (r.has(parentKey) && r.get(parentKey).getAsInt() != 0 && str(r, parentKey).equals(parentId)) {
                out.add(r);
            }
        }
        return out;
    }

    // ========== boxes ==========

    private Reply boxList(CloudState.Account a) {
        JsonArray out = new JsonArray();
        for (CloudState.Box box : a.boxes) {
            JsonObject o = new JsonObject();
            Boolean alive = boxLink.alive(box.mac);
            if (alive == null) {
                alive = box.alive;
            }
            if (alive != null) {
                o.addProperty("alive", alive);
            }
            o.addProperty("hardware", box.hardware);
            o.addProperty("mac", box.mac);
            o.addProperty("name", box.name);
            out.add(o);
        }
        return data(out);
    }

    private Reply addBox(CloudState.Account a, JsonObject b) {
        String mac = str(b, "mac");
        if (isBlank(mac)) {
            return fail("mac missing");
        }
        CloudState.Box box = CloudState.findBox(a, mac);
        if (box != null) {
            // known box: the app accepts "1000" as well as "0"
            box.name = str(b, "name");
            return ok(message("1000", "box already added"));
        }
        state.addBox(a, mac, str(b, "name"), "");
        return success();
    }

    private Reply boxRead(CloudState.Account a, JsonObject b, int what) {
        String mac = str(b, "mac");
        if (CloudState.findBox(a, mac) == null) {
            return fail("no such box");
        }
        JsonArray list = what == 0 ? boxLink.kkInfo(mac) : what == 1 ? boxLink.alarms(mac) : boxLink.timers(mac);
        if (list == null) {
            return fail("box not reachable");
        }
        return data(list);
    }

    private Reply boxCommand(CloudState.Account a, JsonObject b, String cmd, String... keyValues) {
        String mac = str(b, "mac");
        if (CloudState.findBox(a, mac) == null) {
            return fail("no such box");
        }
        Map<String, String> form = new LinkedHashMap<>();
        form.put("CMD", cmd);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.put(keyValues[i], keyValues[i + 1]);
        }
        String error = boxLink.command(mac, form);
        return error == null ? success() : fail(error);
    }

    private Reply macChannels(CloudState.Account a) {
        JsonArray out = new JsonArray();
        for (CloudState.Box box : a.boxes) {
            JsonArray breakers = boxLink.kkInfo(box.mac);
            JsonArray channels = new JsonArray();
            if (breakers != null) {
                for (JsonElement e : breakers) {
                    JsonObject breaker = e.getAsJsonObject();
                    JsonObject channel = new JsonObject();
                    channel.addProperty("title", str(breaker, "title"));
                    channel.addProperty("addr", breaker.get("addr").getAsInt());
                    channel.addProperty("enableNetCtrl", breaker.has("EnableNetCtrl") && breaker.get("EnableNetCtrl").getAsBoolean());
                    channels.add(channel);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("mac", box.mac);
            o.addProperty("macName", box.name);
            o.add("channel", channels);
            out.add(o);
        }
        return data(out);
    }

    /** The cloud's own boxes: reads and commands act on CloudState.Box. */
    private class MemoryBoxLink implements BoxLink {
        @Override
        public JsonArray kkInfo(String mac) {
            CloudState.Box box = state.findBox(mac);
            return box == null ? null : box.breakers.deepCopy();
        }

        @Override
        public JsonArray alarms(String mac) {
            CloudState.Box box = state.findBox(mac);
            return box == null ? null : box.alarms.deepCopy();
        }

        @Override
        public JsonArray timers(String mac) {
            CloudState.Box box = state.findBox(mac);
            return box == null ? null : box.timers.deepCopy();
        }

        @Override
        public String command(String mac, Map<String, String> form) {
            CloudState.Box box = state.findBox(mac);
            if (box == null) {
                return "no such box";
            }
            String cmd = form.get("CMD");
            if ("OCSWITCH".equals(cmd)) {
                boolean open = "open".equalsIgnoreCase(form.get("openclose"));
                int switched = 0;
                for (String addr : split(form.get("channel"))) {
                    JsonObject breaker = find(box.breakers, "addr", addr);
                    if (breaker != null) {
                        breaker.addProperty("OpenClose", open);
                        switched++;
                    }
                }
                return switched > 0 ? null : "no such channel";
            } else if ("DELALARMES".equals(cmd)) {
                for (String autoid : split(form.get("autoids"))) {
                    removeAll(box.alarms, "autoid", autoid);
                }
                return null;
            } else if ("DELTIMER".equals(cmd)) {
                return removeAll(box.timers, "autoid", form.get("autoid")) > 0 ? null : "no such timer";
            } else if ("UPDATETIMER".equals(cmd)) {
                String autoid = form.get("autoid");
                JsonObject timer = "0".equals(autoid) || isBlank(autoid) ? null : find(box.timers, "autoid", autoid);
                if (timer == null) {
                    int next = 1;
                    for (JsonElement e : box.timers) {
                        next = Math.max(next, e.getAsJsonObject().get("autoid").getAsInt() + 1);
                    }
                    timer = new JsonObject();
                    timer.addProperty("autoid", String.valueOf(next));
                    timer.addProperty("isDEL", "N");
                    timer.addProperty("remark", "");
                    box.timers.add(timer);
                }
                timer.addProperty("channel", form.get("channel"));
                timer.addProperty("weekday", form.get("weekday"));
                timer.addProperty("time", form.get("time"));
                timer.addProperty("status", form.get("status"));
                return null;
            }
            return "unknown command " + cmd;
        }
    }

    // ========== inverters ==========

    private Reply bindInverter(CloudState.Account a, JsonObject b) {
        String sn = str(b, "sn");
        if (isBlank(sn) || isBlank(str(b, "validCode"))) {
            return fail("sn and validCode required");
        }
        if (find(a.inverters, "sn", sn) != null) {
            return fail("inverter already bound");
        }
        JsonObject inverter = new JsonObject();
        inverter.addProperty("name", str(b, "name"));
        inverter.addProperty("sn", sn);
        inverter.addProperty("validCode", str(b, "validCode"));
        inverter.addProperty("capcity", "5");
        inverter.addProperty("status", 0);
        inverter.addProperty("model", "ZX-INV-5K");
        inverter.addProperty("createTime", formatTime(System.currentTimeMillis()));
        a.inverters.add(inverter);
        return success();
    }

    // ========== modes ==========

    private Reply editMode(CloudState.Account a, JsonObject b, String... keys) {
        JsonObject mode = find(a.modes, "id", str(b, "id"));
        if (mode == null) {
            return fail("no such mode");
        }
        for (String key : keys) {
            if (b.has(key)) {
                mode.addProperty(key, str(b, key));
            }
        }
        return success();
    }

    // ========== helpers ==========

    static String str(JsonObject o, String key) {
        JsonElement e = o != null ? o.get(key) : null;
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        if (list != null) {
            for (String part : list.split(",")) {
                if (!part.trim().isEmpty()) {
                    out.add(part.trim());
                }
            }
        }
        return out;
    }

    private static JsonObject find(Iterable<? extends JsonElement> list, String key, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    private static int removeAll(Iterable<? extends JsonElement> list, String key, String value) {
        int removed = 0;
        for (Iterator<? extends JsonElement> it = list.iterator(); it.hasNext(); ) {
            if (value != null && value.equals(str(it.next().getAsJsonObject(), key))) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    private static JsonArray filter(List<JsonObject> list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            if (value == null || value.equals(str(o, key))) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    private static JsonArray listOrEmpty(JsonArray list) {
        return list != null ? list : new JsonArray();
    }

    private static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return out;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void send(HttpExchange exchange, int status, JsonObject json) throws IOException {
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
