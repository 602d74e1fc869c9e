package com.brinovex.core.sdk.xsocket.listener;

import com.brinovex.core.sdk.xsocket.connection.SocketConnection;
import com.brinovex.core.sdk.xsocket.message.TcpClientMsg;

/**
 * Callbacks of a {@link SocketConnection}. They are called on the connection's receive thread,
 * not on the main thread.
 */
public interface SocketListener {
    /**
     * The socket is bound and receiving.
     */
    void onConnected(SocketConnection socketConnection);

    /**
     * The socket is closed; no more messages come until the next start.
     */
    void onDisconnected(SocketConnection socketConnection);

    /**
     * One datagram arrived.
     */
    void onMessage(SocketConnection socketConnection, TcpClientMsg tcpClientMsg);

    /**
     * Binding or receiving failed; msg says what failed.
     */
    void onError(SocketConnection socketConnection, String msg, Exception e);
}
