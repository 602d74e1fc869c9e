/*
 * Stores the current user's profile under one key in the shared ZenvanixPrefs store.
 * ServerInfoCache reads this profile to build its per-user key, so it must be saved before server
 * info is used.
 */
package com.zenvanix.app.utils;

import com.blankj.utilcode.util.Utils;
import com.brinovex.core.sdk.storage.KeyValueStore;
import com.brinovex.core.sdk.storage.SharedPreferencesStore;
import com.zenvanix.app.data.model.UserInfo;

public class UserInfoCache {
    private static final UserInfoCache instance = new UserInfoCache();
    private final KeyValueStore store;

    private UserInfoCache() {
        store = new SharedPreferencesStore(Utils.getApp(), "ZenvanixPrefs");
    }

    public static UserInfoCache getInstance() {
        return instance;
    }

    public void saveUserInfo(UserInfo value) {
        // A null value is ignored, so clearing has to go through clearUserInfo.
        if (store != null && value != null) {
            store.put("user_info_key", value);
        }
    }

    public UserInfo getUserInfo() {
        if (store != null) {
            return (UserInfo) store.get("user_info_key");
        }
        return null;
    }

    public void clearUserInfo() {
        if (store != null) {
            store.remove("user_info_key");
        }
    }

    public boolean hasUserInfo() {
        // Checks only the key and does not read the stored value.
        return store != null && store.contains("user_info_key");
    }
}
