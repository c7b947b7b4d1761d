package com.netease.android.core.util.mmkv.config;

import com.netease.android.core.util.mmkv.KV;

/**
 * One long value in the KV store under a fixed key, read back as defaultValue until something is put.
 */
public class KVLong {
    private final String key;
    private final long defaultValue;

    public KVLong(String key, long defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public long get() {
        return KV.getLongSafely(key, defaultValue);
    }

    public void put(long value) {
        KV.put(key, value);
    }

    public void putSafely(long value) {
        KV.putSafely(key, value);
    }
}
