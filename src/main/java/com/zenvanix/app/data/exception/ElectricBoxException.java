/*
 * A BaseException whose message BaseException.propagate returns unchanged.
 */
package com.zenvanix.app.data.exception;

public class ElectricBoxException extends BaseException {
    public ElectricBoxException() {
    }

    public ElectricBoxException(String message) {
        super(message);
    }
}
