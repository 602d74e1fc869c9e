/*
 * Keeps one UDP receiver whose state, the bound socket and its receive thread, is guarded by the
 * instance's monitor; a non-null socket means receiving. start captures the config and the freshly
 * bound socket and hands both to the thread, so each thread works only with its own socket even if
 * a later start binds a new one. The thread announces onConnected, turns every datagram into a
 * message for all listeners, and announces onDisconnected when its socket closes, through stop or
 * after a receive failure.
 */
package com.brinovex.core.sdk.xsocket.connection;

import com.brinovex.core.sdk.xsocket.message.TcpClientMsg;
import com.brinovex.core.sdk.xsocket.listener.SocketListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the UDP datagrams sent to the config's port on any local address (the boxes announce
 * themselves this way; broadcasts need the caller to hold a Wi-Fi multicast lock) and hands each
 * one to the listeners as a {@link TcpClientMsg}, decoded in the config's charset.
 * <p>
 * One shared instance. {@link #start()} binds the socket and starts a background receive thread;
 * {@link #stop()} closes the socket, so a later start binds again; {@link #release()} also drops
 * the listeners and the config. Listeners are called on the receive thread; a failed bind is
 * reported to onError on the thread that called start.
 */
public class SocketConnection {
    /**
     * The largest payload of a UDP datagram over IPv4.
     */
    private static final int MAX_DATAGRAM_SIZE = 65507;

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SocketConnection instance;

    /**
     * Copy-on-write lets the receive thread iterate while other threads add or remove listeners;
     * each loop works on a snapshot.
     */
    private final List<SocketListener> listeners = new CopyOnWriteArrayList<>();
    private SocketConfig config;
    private DatagramSocket socket;
    private Thread receiveThread;

    private SocketConnection() {
    }

    public static SocketConnection getInstance() {
        if (instance == null) {
            synchronized (SocketConnection.class) {
                if (instance == null) {
                    instance = new SocketConnection();
                }
            }
        }
        return instance;
    }

    /**
     * A new config applies at the next start; a running receive thread keeps the config it
     * captured.
     */
    public synchronized void setConfig(SocketConfig config) {
        this.config = config;
    }

    /**
     * Adds a listener once; adding the same listener again changes nothing.
     */
    public void addListener(SocketListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SocketListener listener) {
        listeners.remove(listener);
    }

    /**
     * Binds the config's port and starts receiving. Does nothing while already receiving.
     */
    public void start() {
        // Final locals so the Runnable below can capture them; bound stays null only when no
        // config is set.
        final DatagramSocket bound;
        final SocketConfig current;
        synchronized (this) {
            if (socket != null) {
                return;
            }
            current = config;
            if (current == null) {
                bound = null;
            } else {
                DatagramSocket candidate = null;
                try {
                    // The socket is created unbound so that broadcast reception is enabled before
                    // binding.
                    candidate = new DatagramSocket(null);
                    candidate.setBroadcast(true);
                    candidate.bind(new InetSocketAddress(current.getPort()));
                } catch (SocketException e) {
                    // Closes the half-made socket so a failed bind leaves nothing open.
                    if (candidate != null) {
                        candidate.close();
                    }
                    notifyError("cannot bind UDP port " + current.getPort(), e);
                    return;
                }
                bound = candidate;
                // Set before the thread starts, so a concurrent start sees a socket and returns
                // early.
                socket = bound;
                receiveThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        receive(bound, current);
                    }
                }, "xudp-" + current.getPort());
                // A daemon thread does not keep the JVM alive by itself.
                receiveThread.setDaemon(true);
                receiveThread.start();
            }
        }
        if (bound == null) {
            notifyError("no config set", new IllegalStateException("setConfig was not called"));
        }
    }

    /**
     * Closes the socket and waits briefly for the receive thread to end. The port is free again
     * when this returns.
     */
    public void stop() {
        Thread thread;
        synchronized (this) {
            if (socket == null) {
                return;
            }
            // Closing makes the blocked receive throw. Because the socket is already closed, the
            // thread ends without reporting an error.
            socket.close();
            socket = null;
            thread = receiveThread;
            receiveThread = null;
        }
        // The join is skipped when stop runs on the receive thread itself, for example from a
        // listener callback, since joining itself would only wait out the full second.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(1000L);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that InterruptedException cleared.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Stops, then forgets the listeners and the config.
     */
    public void release() {
        // stop waits for the thread before the listeners are cleared, so a thread that ends within
        // the wait still delivers onDisconnected to them.
        stop();
        listeners.clear();
        synchronized (this) {
            config = null;
        }
    }

    private void receive(DatagramSocket datagramSocket, SocketConfig current) {
        for (SocketListener listener : listeners) {
            listener.onConnected(this);
        }
        // One buffer serves every datagram. Each datagram is decoded into a String before the next
        // receive, so reuse does not change earlier messages.
        byte[] buffer = new byte[MAX_DATAGRAM_SIZE];
        while (!datagramSocket.isClosed()) {
            // A new packet each time restores the full length, which receive shrinks to the size
            // of the last datagram.
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                datagramSocket.receive(packet);
            } catch (IOException e) {
                // A closed socket means stop ended the loop; only an open socket signals a real
                // failure.
                if (!datagramSocket.isClosed()) {
                    // a failure other than stop(): close, so that start can bind again
                    synchronized (this) {
                        // The identity check keeps this thread from clearing a newer socket bound
                        // by a later start.
                        if (socket == datagramSocket) {
                            socket = null;
                            receiveThread = null;
                        }
                    }
                    datagramSocket.close();
                    notifyError("receive failed", e);
                }
                break;
            }
            // Only the received bytes are decoded; a 5-byte datagram yields a String from those 5
            // bytes, not from the whole buffer.
            TcpClientMsg msg = new TcpClientMsg(new String(packet.getData(), packet.getOffset(),
                    packet.getLength(), current.getCharset()));
            for (SocketListener listener : listeners) {
                try {
                    listener.onMessage(this, msg);
                } catch (RuntimeException e) {
                    notifyError("listener failed on a message", e);
                }
            }
        }
        // Reached after both stop and a receive failure, so every onConnected is followed by one
        // onDisconnected.
        for (SocketListener listener : listeners) {
            listener.onDisconnected(this);
        }
    }

    private void notifyError(String msg, Exception e) {
        for (SocketListener listener : listeners) {
            listener.onError(this, msg, e);
        }
    }

    @Override
    public synchronized String toString() {
        // Synchronized so config and socket are read as one consistent state.
        return "SocketConnection{udp, port=" + (config != null ? String.valueOf(config.getPort()) : "none")
                + ", charset=" + (config != null ? config.getCharset().name() : "none")
                + ", receiving=" + (socket != null) + "}";
    }
}
