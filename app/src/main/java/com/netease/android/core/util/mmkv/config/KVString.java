package com.netease.android.core.util.mmkv.config;

import com.netease.android.core.util.mmkv.KV;

/**
 * One String value in the KV store under a fixed key, read back as defaultValue until something is put.
 */
public class KVString {
    private final String key;
    private final String defaultValue;

    public KVString(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String get() {
        return KV.getStringSafely(key, defaultValue);
    }

    public void put(String value) {
        KV.put(key, value);
    }

    public void putSafely(String value) {
        KV.putSafely(key, value);
    }
}
