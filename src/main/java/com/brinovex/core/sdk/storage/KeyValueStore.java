/*
 * Declares a key-value storage contract whose values are untyped Objects.
 */
package com.brinovex.core.sdk.storage;

/**
 * KeyValue数据存储
 *
 */
public interface KeyValueStore {
    public void put(String key, Object value);

    public Object get(String key);

    public boolean contains(String key);

    public void remove(String key);
}
