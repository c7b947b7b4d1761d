/*
 * Defines the storage backend that KV forwards to: init(id) opens a store, then typed puts and
 * reads with caller defaults work on it.
 */
package com.netease.android.core.util.mmkv;

public interface KVProxy {
    /**
     * KV calls this once from its init, right after storing the proxy and before any other method.
     */
    void init(String id);

    void put(String key, String value);

    void put(String key, int value);

    void put(String key, long value);

    void put(String key, float value);

    void put(String key, double value);

    void put(String key, boolean value);

    void put(String key, byte[] value);

    boolean containsKey(String key);

    String getString(String key, String defaultValue);

    int getInteger(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    float getFloat(String key, float defaultValue);

    double getDouble(String key, double defaultValue);

    boolean getBool(String key, boolean defaultValue);

    byte[] getBytes(String key);
}
