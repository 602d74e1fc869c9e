/*
 * A base Rx observer for network calls. It fails at subscription time when the device has no
 * connection, and funnels every end of a request into hooks: onError becomes onFailure, with a
 * message from BaseException.propagate, followed by onFinish; onComplete leads to onFinish alone.
 */
package com.zenvanix.app.data.remote.observer;

import com.blankj.utilcode.util.NetworkUtils;
import com.zenvanix.app.data.exception.BaseException;

import java.net.ConnectException;

abstract public class BaseObserver<T> extends io.reactivex.observers.DisposableObserver<T> {

    @Override
    protected void onStart() {
        // fail fast when there is no network
        if (!NetworkUtils.isConnected()) {
            // Disposing first cuts off the upstream; the ConnectException then goes through
            // onError, so subclasses see the same path as a real failure.
            dispose();
            onError(new ConnectException());
            return;
        }
        super.onStart();
    }

    /**
     * Hands the value to handleResponse and onSuccess; a subclass overrides the one it uses, or
     * onNext itself.
     */
    @Override
    public void onNext(T t) {
        handleResponse(t);
        onSuccess(t);
    }

    public void handleResponse(T t) {
    }

    public void onSuccess(T t) {
    }

    @Override
    public void onComplete() {

        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        onFailure(BaseException.propagate(e));
        onFinish();
    }

    /**
     * Runs once the request has ended, after onComplete or after onFailure.
     */
    protected void onFinish() {
    }

    /**
     * Receives the error text that BaseException.propagate derives from the throwable.
     */
    abstract protected void onFailure(String errorMsg);
}
