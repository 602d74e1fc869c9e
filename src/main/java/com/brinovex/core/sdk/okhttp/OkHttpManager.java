/*
 * Keeps the interceptor lists and a lazily built client under the instance's monitor. init
 * replaces both lists and drops the cached client, and the next getClient builds a new client from
 * the lists. Clients handed out before a later init keep their old interceptors.
 */
package com.brinovex.core.sdk.okhttp;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient that every Retrofit service shares. init gives it its interceptors;
 * a client asked for before init has none.
 */
public class OkHttpManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final OkHttpManager INSTANCE = new OkHttpManager();

    private final List<Interceptor> networkInterceptors = new ArrayList<>();
    private final List<Interceptor> interceptors = new ArrayList<>();
    private OkHttpClient client;

    private OkHttpManager() {
    }

    public static OkHttpManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(List<Interceptor> networkInterceptors, List<Interceptor> interceptors) {
        // Copying into these lists means later changes to the caller's lists do not reach the
        // client. A null list counts as empty.
        this.networkInterceptors.clear();
        this.interceptors.clear();
        if (networkInterceptors != null) {
            this.networkInterceptors.addAll(networkInterceptors);
        }
        if (interceptors != null) {
            this.interceptors.addAll(interceptors);
        }
        // Clearing the cache forces the next getClient to rebuild with the new interceptors.
        client = null;
    }

    public synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Application interceptors run once per call. Network interceptors run for each
            // network request, including redirects, and not for responses served from the cache.
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            for (Interceptor interceptor : networkInterceptors) {
                builder.addNetworkInterceptor(interceptor);
            }
            client = builder.build();
        }
        return client;
    }
}
