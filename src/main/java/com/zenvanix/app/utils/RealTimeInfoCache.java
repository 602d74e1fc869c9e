package com.zenvanix.app.utils;

import com.blankj.utilcode.util.Utils;
import com.brinovex.core.sdk.storage.KeyValueStore;
import com.brinovex.core.sdk.storage.SharedPreferencesStore;
import com.zenvanix.app.data.model.RealTimeInfo;

import java.util.Map;

/**
 * Process-wide singleton over ZenvanixPrefs. The stored map is keyed by device MAC, as
 * getBreakerTitle reads it. Built at class load, so Utils.getApp() must already return the app.
 */
public class RealTimeInfoCache {
    private static final RealTimeInfoCache instance = new RealTimeInfoCache();
    private final KeyValueStore store;

    private RealTimeInfoCache() {
        store = new SharedPreferencesStore(Utils.getApp(), "ZenvanixPrefs");
    }

    public static RealTimeInfoCache getInstance() {
        return instance;
    }

    /**
     * A null map is ignored, so this cannot clear the stored entry.
     */
    public void saveRealTimeInfo(Map<String, RealTimeInfo> value) {
        if (store != null && value != null) {
            store.put("realtime_info_key", value);
        }
    }

    public Map<String, RealTimeInfo> getRealTimeInfo() {
        if (store != null)
            return (Map<String, RealTimeInfo>) store.get("realtime_info_key");
        return null;
    }

    /**
     * Unlike hasToken, this also requires the stored value to be non-null.
     */
    public boolean hasRealTimeInfo() {
        return store != null && store.contains("realtime_info_key") && getRealTimeInfo() != null;
    }
}
