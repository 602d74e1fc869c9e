/*
 * Turns failures into localized message strings. The constructors set an exception's message
 * either from a string resource or from the caller's text. propagate maps any Throwable to a
 * message by testing its type against the HTTP, timeout, connection, parse and app-specific cases
 * in a fixed order, and falls back to a generic unknown-error text.
 */
package com.zenvanix.app.data.exception;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.zenvanix.app.R;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

public class BaseException extends RuntimeException {
    /**
     * Formats the unknown-error resource with an empty detail argument.
     */
    public BaseException() {
        super(Utils.getApp().getString(R.string.error_code_unknown, ""));
    }

    public BaseException(String message) {
        super(message);
    }

    /**
     * Order matters here: HttpException is tested first. ConnectException and SocketException are
     * both IOExceptions, so all three get the connect-error text. A null e falls through to the
     * last branch and yields the unknown-error text with an empty detail.
     */
    public static String propagate(Throwable e) {
        if (e instanceof HttpException) {
            return Utils.getApp().getString(R.string.error_code_http_error);
        } else if (e instanceof SocketTimeoutException
                || e instanceof TimeoutException) {
            // checked before IOException, which SocketTimeoutException extends
            return Utils.getApp().getString(R.string.error_code_timeout);
        } else if (e instanceof ConnectException
                || e instanceof SocketException
                || e instanceof IOException) {
            return Utils.getApp().getString(R.string.error_code_connect_error);
        } else if (e instanceof JsonIOException
                || e instanceof JsonParseException
                || e instanceof JsonSyntaxException) {
            return Utils.getApp().getString(R.string.error_code_parse_error);
        } else if (e instanceof ElectricBoxException) {
            return e.getMessage();
        } else {
            return String.format(Utils.getApp().getString(R.string.error_code_unknown),
                    e != null && e.getMessage() != null ? e.getMessage() : "");
        }

    }
}
