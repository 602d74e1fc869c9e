package com.brinovex.core.sdk.xsocket.connection;

import java.nio.charset.Charset;

/**
 * Settings of the UDP connection: the charset that decodes each datagram and the local port it
 * listens on.
 * <p>
 * The port is set through {@link Builder#setRetryCount(int)}: the only caller passes 9898 there,
 * the port the boxes announce on, and sets no other port. A UDP receiver never connects, so there
 * is nothing to retry; the value is the port that the socket binds.
 */
public class SocketConfig {
    private final Charset charset;
    private final int port;

    private SocketConfig(Builder builder) {
        this.charset = builder.charset;
        this.port = builder.retryCount;
    }

    Charset getCharset() {
        return charset;
    }

    int getPort() {
        return port;
    }

    public static class Builder {
        private Charset charset = Charset.forName("UTF-8");
        private int retryCount;

        /**
         * @param charset name of the charset that decodes the datagrams, e.g. "UTF-8"
         */
        public Builder setCharset(String charset) {
            this.charset = Charset.forName(charset);
            return this;
        }

        /**
         * @param retryCount the UDP port to listen on (the port the boxes announce on)
         */
        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public SocketConfig build() {
            return new SocketConfig(this);
        }
    }
}
