/*
 * Immutable pair of charset and port built through the Builder. The getters are package-private,
 * so only classes in the connection package read them.
 */
package com.brinovex.core.sdk.xsocket.connection;

import java.nio.charset.Charset;

/**
 * Settings of the UDP connection: the charset that decodes each datagram and the local port it
 * listens on.
 */
public class SocketConfig {
    private final Charset charset;
    private final int port;

    private SocketConfig(Builder builder) {
        this.charset = builder.charset;
        this.port = builder.port;
    }

    Charset getCharset() {
        return charset;
    }

    int getPort() {
        return port;
    }

    public static class Builder {
        /**
         * Stays UTF-8 unless setCharset is called.
         */
        private Charset charset = Charset.forName("UTF-8");
        /**
         * Stays 0 if setPort is never called; binding port 0 lets the system pick a free port.
         */
        private int port;

        /**
         * @param charset name of the charset that decodes the datagrams, e.g. "UTF-8"
         */
        public Builder setCharset(String charset) {
            // Charset.forName throws right away for an illegal or unsupported name, so a bad
            // charset fails while building, not while receiving.
            this.charset = Charset.forName(charset);
            return this;
        }

        /**
         * @param port the UDP port to listen on (the port the boxes announce on)
         */
        public Builder setPort(int port) {
            this.port = port;
            return this;
        }

        public SocketConfig build() {
            return new SocketConfig(this);
        }
    }
}
