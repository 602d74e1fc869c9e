package com.zenvanix.app.data.remote.observer;

import com.blankj.utilcode.util.NetworkUtils;
import com.zenvanix.app.data.exception.BaseException;

import java.net.ConnectException;

abstract public class BaseObserver<T> extends io.reactivex.observers.a<T> {

    @Override
    protected void a() {
        // fail fast when there is no network
        if (!NetworkUtils.a()) {
            onError(new ConnectException());
            return;
        }
        super.a();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        onFailure(BaseException.propagate(e));
    }

    abstract protected void onFailure(String errorMsg);
}
