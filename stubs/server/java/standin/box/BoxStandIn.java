/*
 * Stand-in for the electric boxes on the local network (see Box): holds the boxes by MAC so that
 * the cloud stand-in and tests act on the same box the app talks to, seeds them and starts them.
 * Run: java standin.box.BoxStandIn [udpPort [httpPort ...]] (default 9898 12345) starts one seeded
 * box per HTTP port on 127.0.0.1, each announcing itself to 127.0.0.1:udpPort. A test source, not
 * part of the app.
 */
package standin.box;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class BoxStandIn {
    /** The port the boxes announce on: the one the app's SocketConfig listens on. */
    public static final int DEFAULT_UDP_PORT = 9898;
    public static final int DEFAULT_HTTP_PORT = 12345;

    private static final Map<String, Box> BOXES = new LinkedHashMap<>();

    private BoxStandIn() {
    }

    /** Registers a box (no start); a box with the same MAC is replaced. Box.start registers too. */
    public static Box add(Box box) {
        synchronized (BOXES) {
            Box old = BOXES.get(key(box.getMac()));
            if (old != null && old != box) {
                old.stop();
            }
            BOXES.put(key(box.getMac()), box);
        }
        return box;
    }

    /** The box with this MAC (case ignored), or null. */
    public static Box find(String mac) {
        if (mac == null) {
            return null;
        }
        synchronized (BOXES) {
            return BOXES.get(key(mac));
        }
    }

    public static List<Box> all() {
        synchronized (BOXES) {
            return new ArrayList<>(BOXES.values());
        }
    }

    /** Stops every box and forgets them all (test teardown). */
    public static void stopAll() {
        List<Box> boxes;
        synchronized (BOXES) {
            boxes = new ArrayList<>(BOXES.values());
            BOXES.clear();
        }
        for (Box box : boxes) {
            box.stop();
        }
    }

    /**
     * A box with the usual contents: MAC "0CB2B70000" + two hex digits of index, login id
     * "kk" + six digits, password "admin" (the password the app's timer list logs in with); four
     * breakers (addr 1 = main, the leak-test channel), one repeating timer, one over-current alarm,
     * three Wi-Fi networks, automatic leak check on day 15 at 03:30.
     */
    public static Box seeded(int index) {
        String mac = String.format(Locale.ROOT, "0CB2B70000%02X", index);
        Box box = new Box(mac, String.format(Locale.ROOT, "kk%06d", index), "admin");
        Box.Breaker main = new Box.Breaker("1", "Main", true).measure("6.42", "221.3", "31", "2", "1380");
        main.totalChannelId = "1";
        box.addBreaker(main);
        box.addBreaker(new Box.Breaker("2", "Lighting", true).measure("0.85", "221.1", "27", "0", "180"));
        box.addBreaker(new Box.Breaker("3", "Sockets", true).measure("2.10", "220.9", "29", "1", "460"));
        box.addBreaker(new Box.Breaker("4", "Air conditioner", false).measure("3.47", "220.7", "26", "0", "740"));
        box.addTimer(new Box.Timer("4", "日一二三四五六", "07:30:00", "true"));
        box.addAlarm("1", "over-current", "3", "Sockets over-current: 25.3 A");
        box.setWifis("Home-2.4G", "Home-5G", "Guest");
        box.setLeakCheck(true, 15, 3, 30);
        box.setLastLeakCheck("2024-05-15 03:30:00");
        return box;
    }

    /** Starts one seeded box per HTTP port (0 = any free port), all announcing to udpPort. */
    public static List<Box> startSeeded(int udpPort, int... httpPorts) throws IOException {
        List<Box> boxes = new ArrayList<>();
        for (int i = 0; i < httpPorts.length; i++) {
            boxes.add(seeded(i + 1).start(httpPorts[i], udpPort));
        }
        return boxes;
    }

    public static void main(String[] args) throws Exception {
        int udpPort = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_UDP_PORT;
        int[] httpPorts = new int[Math.max(1, args.length - 1)];
        httpPorts[0] = DEFAULT_HTTP_PORT;
        for (int i = 1; i < args.length; i++) {
            httpPorts[i - 1] = Integer.parseInt(args[i]);
        }
        for (Box box : startSeeded(udpPort, httpPorts)) {
            System.out.println(box + " login " + box.getLoginId() + "/" + box.getPassword());
        }
        Runtime.getRuntime().addShutdownHook(new Thread(BoxStandIn::stopAll));
        Thread.currentThread().join();
    }

    private static String key(String mac) {
        return mac.toUpperCase(Locale.ROOT);
    }
}
