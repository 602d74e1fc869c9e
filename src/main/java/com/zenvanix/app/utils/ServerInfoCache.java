/*
 * Stores a per-user map of server info in the shared ZenvanixPrefs store. The key is built from
 * the logged-in user's mobile number, so each account's map is kept apart. To remove an entry, the
 * whole map is read, matching keys are dropped and the map is written back. Every access goes
 * through getServerInfoKey, which reads UserInfoCache and dereferences the result, so user info
 * must be stored before any of these methods are called.
 */
package com.zenvanix.app.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.brinovex.core.sdk.storage.KeyValueStore;
import com.brinovex.core.sdk.storage.SharedPreferencesStore;
import com.zenvanix.app.data.model.ServerInfo;
import com.zenvanix.app.data.model.UserInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ServerInfoCache {
    /**
     * Created at class load, which needs Utils.getApp() to already return the application.
     */
    private static final ServerInfoCache instance = new ServerInfoCache();
    private final KeyValueStore store;

    private ServerInfoCache() {
        store = new SharedPreferencesStore(Utils.getApp(), "ZenvanixPrefs");
    }

    public static ServerInfoCache getInstance() {
        return instance;
    }

    public void saveServerInfos(Map<String, ServerInfo> value) {
        if (store != null && value != null) {
            store.put(getServerInfoKey(), value);
        }
    }

    public Map<String, ServerInfo> getServerInfos() {
        if (store != null) {
            return (Map<String, ServerInfo>) store.get(getServerInfoKey());
        }
        return null;
    }

    /**
     * Keys are matched ignoring case, so "AA:BB" also removes "aa:bb". The map is saved back even
     * when nothing matched.
     */
    public void removeServerInfo(String key) {
        if (hasServerInfos()) {
            Map<String, ServerInfo> srcMap = getServerInfos();
            Set<Map.Entry<String, ServerInfo>> entrySet = srcMap.entrySet();
            Iterator<Map.Entry<String, ServerInfo>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ServerInfo> next = iterator.next();
                if (next.getKey().equalsIgnoreCase(key))
                    iterator.remove();
            }
            saveServerInfos(srcMap);
        }
    }

    /**
     * True only when the key exists and its value reads back as non-null.
     */
    public boolean hasServerInfos() {
        return store != null && store.contains(getServerInfoKey()) && getServerInfos() != null;
    }

    private String getServerInfoKey() {
        UserInfo userInfo = UserInfoCache.getInstance().getUserInfo();
        String prefix = "unknown";
        // With mobile "m1" the key is "m1_server_info_key". A user with no mobile number falls
        // under the shared "unknown" prefix.
        if (userInfo.mobile != null && !TextUtils.isEmpty(userInfo.mobile))
            prefix = userInfo.mobile;
        return prefix + "_server_info_key";
    }
}
