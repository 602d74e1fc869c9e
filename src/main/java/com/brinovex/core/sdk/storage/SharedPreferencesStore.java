/*
 * Persists objects as strings in a private SharedPreferences file: put serializes the value,
 * Base64-encodes the bytes and passes them through EncodingUtils, and get undoes these steps in
 * reverse order. A null value removes the key. Exceptions in put and get are printed and
 * swallowed, so a failed get returns null, the same as a missing key.
 */
package com.brinovex.core.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.blankj.utilcode.util.LogUtils;
import com.brinovex.core.sdk.util.EncodingUtils;
import com.brinovex.core.sdk.util.ObjectSerializer;

public class SharedPreferencesStore implements KeyValueStore {
    private SharedPreferences preferences;

    public SharedPreferencesStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public void put(String key, Object value) {
        try {
            // Logs the value's text on every write, before encoding.
            LogUtils.d(key + " put: " + value);
            if (value == null) {
                // apply updates memory at once and writes to disk in the background.
                preferences.edit().remove(key).apply();
            } else {
                // Needs a Serializable value; otherwise the exception is caught below and nothing
                // is stored.
                byte[] buffer = ObjectSerializer.serialize(value);
                byte[] encoded = Base64.encode(buffer, Base64.DEFAULT);
                putString(key, EncodingUtils.encode(encoded));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object get(String key) {
        try {
            String str = getString(key, null);
            if (str == null) {
                return null;
            }
            // Must mirror put in reverse: EncodingUtils first, then Base64, then deserialization.
            byte[] buffer = Base64.decode(EncodingUtils.decode(str.toCharArray()), Base64.DEFAULT);
            Object value = ObjectSerializer.deserialize(buffer);
            LogUtils.d(key + " get: " + value);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean contains(String key) {
        // Also true for keys written with putString, whose raw text get may not decode.
        return preferences.contains(key);
    }

    @Override
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * Stores the text as is, skipping serialization and encoding; null removes the key.
     */
    public void putString(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
