/*
 * Builds Retrofit service proxies from a base URL and a caller-supplied converter factory, always
 * wiring in RxJava2 call adapters and the client from OkHttpManager. Each createService call
 * builds a fresh Retrofit; nothing is cached between calls.
 */
package com.brinovex.core.sdk.network;

import com.brinovex.core.sdk.okhttp.OkHttpManager;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 动态创建Retrofit Service接⼝
 *
 */
public class RetrofitFactory {

    /**
     * 创建相应service
     */
    public <T> T createService(String scheme, Converter.Factory callFactory, Class<T> service) {
        return this.newRetrofit(scheme, callFactory).create(service);
    }

    private Retrofit newRetrofit(String scheme, Converter.Factory callFactory) {
        // The client is fetched from OkHttpManager.getInstance() on every call.
        return this.buildRetrofit(scheme, callFactory, OkHttpManager.getInstance().getClient());
    }


    private Retrofit buildRetrofit(String scheme, Converter.Factory callFactory, OkHttpClient client) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // 设置api
        builder.baseUrl(scheme);
        // RxJava2 call adapters let service methods return Observable and related types.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(callFactory);
        builder.client(client);

        return builder.build();
    }
}
