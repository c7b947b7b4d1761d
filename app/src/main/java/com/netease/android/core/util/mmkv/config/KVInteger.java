package com.netease.android.core.util.mmkv.config;

import com.netease.android.core.util.mmkv.KV;

/**
 * One int value in the KV store under a fixed key, read back as defaultValue until something is put.
 */
public class KVInteger {
    private final String key;
    private final int defaultValue;

    public KVInteger(String key, int defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public int get() {
        return KV.getIntegerSafely(key, defaultValue);
    }

    public void put(int value) {
        KV.put(key, value);
    }

    public void putSafely(int value) {
        KV.putSafely(key, value);
    }
}
