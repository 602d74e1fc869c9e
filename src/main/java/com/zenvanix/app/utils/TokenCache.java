/*
 * Stores the login token in the shared preferences store. Saving overwrites the previous value,
 * clearing removes it, and the presence check looks only at the key.
 */
package com.zenvanix.app.utils;

import com.blankj.utilcode.util.Utils;
import com.brinovex.core.sdk.storage.KeyValueStore;
import com.brinovex.core.sdk.storage.SharedPreferencesStore;
import com.zenvanix.app.data.model.TokenInfo;

/**
 * Singleton over the shared ZenvanixPrefs store, holding one token under token_key.
 */
public class TokenCache {
    private static final TokenCache instance = new TokenCache();
    private final KeyValueStore store;

    private TokenCache() {
        store = new SharedPreferencesStore(Utils.getApp(), "ZenvanixPrefs");
    }

    public static TokenCache getInstance() {
        return instance;
    }

    public void saveToken(TokenInfo value) {
        // A null value is ignored, so saveToken(null) does not clear the token; clearToken does
        // that.
        if (store != null && value != null) {
            store.put("token_key", value);
        }
    }

    public TokenInfo getToken() {
        if (store != null) {
            // The cast assumes that whatever is stored under token_key is a TokenInfo.
            return (TokenInfo) store.get("token_key");
        }
        return null;
    }

    public void clearToken() {
        if (store != null) {
            store.remove("token_key");
        }
    }

    /**
     * Checks only that the key exists and does not read the value back, unlike hasServerInfos.
     */
    public boolean hasToken() {
        return store != null && store.contains("token_key");
    }
}
