package com.brinovex.core.sdk.xsocket.a.a.a;

/**
 * One message received by a {@link com.brinovex.core.sdk.xsocket.a.a.SocketConnection}: the
 * payload of one datagram, decoded in the connection's charset.
 */
public class TcpClientMsg {
    private final String content;

    public TcpClientMsg(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
