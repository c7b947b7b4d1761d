package com.netease.android.core.util.mmkv.config;

import com.netease.android.core.util.mmkv.KV;

/**
 * One boolean value in the KV store under a fixed key, read back as defaultValue until something is put.
 */
public class KVBool {
    private final String key;
    private final boolean defaultValue;

    public KVBool(String key, boolean defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public boolean get() {
        return KV.getBoolSafely(key, defaultValue);
    }

    public void put(boolean value) {
        KV.put(key, value);
    }

    public void putSafely(boolean value) {
        KV.putSafely(key, value);
    }
}
