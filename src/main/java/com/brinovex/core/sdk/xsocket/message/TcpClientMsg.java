/*
 * Immutable holder for the decoded text of one datagram; content is set once in the constructor
 * and then only read.
 */
package com.brinovex.core.sdk.xsocket.message;

/**
 * One message received by a {@link com.brinovex.core.sdk.xsocket.connection.SocketConnection}: the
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
