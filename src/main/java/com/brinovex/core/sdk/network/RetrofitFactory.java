package com.brinovex.core.sdk.network;

import com.brinovex.core.sdk.okhttp.OkHttpManager;

import okhttp3.x;

import retrofit2.adapter.rxjava2.g;
import retrofit2.f;
import retrofit2.r;

/**
 * 动态创建Retrofit Service接⼝
 *
 */
public class RetrofitFactory {

    /**
     * 创建相应service
     */
    public <T> T createService(String scheme, f.a callFactory, Class<T> service) {
        // A new Retrofit instance is built on every call; only the client from OkHttpManager is
        // shared.
        return this.newRetrofit(scheme, callFactory).a(service);
    }

    private r newRetrofit(String scheme, f.a callFactory) {
        return this.buildRetrofit(scheme, callFactory, OkHttpManager.getInstance().getClient());
    }


    private r buildRetrofit(String scheme, f.a callFactory, x client) {
        r.a builder = new r.a();
        // 设置api
        builder.a(scheme);
        builder.a(g.a());
        builder.a(callFactory);
        builder.a(client);

        return builder.a();
    }
}
