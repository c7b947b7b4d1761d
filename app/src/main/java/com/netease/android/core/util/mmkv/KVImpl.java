/*
 * Implements KVProxy on one MMKV instance: init starts MMKV for the context and opens the instance
 * named by id, then every put encodes and every get decodes through it.
 */
package com.netease.android.core.util.mmkv;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class KVImpl implements KVProxy {
    /**
     * Static, so all KVImpl objects share the instance that the latest init opened; it is null
     * before any init, and calls then throw NullPointerException.
     */
    private static MMKV sKV;
    private Context context;


    public KVImpl(Context context) {
        this.context = context;
    }


    @Override
    public void init(String id) {
        // A null or empty id falls back to a fixed instance name, so init always opens some
        // instance.
        if (TextUtils.isEmpty(id)) {
            id = "MMKV_ID";
        }
        // Keep this call before MMKV.mmkvWithID.
        MMKV.initialize(context);
        sKV = MMKV.mmkvWithID(id);
    }

    public void put(String key, String value) {
        sKV.encode(key, value);
    }

    public void put(String key, int value) {
        sKV.encode(key, value);
    }

    public void put(String key, long value) {
        sKV.encode(key, value);

    }

    public void put(String key, float value) {
        sKV.encode(key, value);
    }

    public void put(String key, double value) {
        sKV.encode(key, value);
    }

    public void put(String key, boolean value) {
        sKV.encode(key, value);
    }

    public void put(String key, byte[] value) {
        sKV.encode(key, value);
    }

    public boolean containsKey(String key) {
        return sKV.containsKey(key);
    }

    /**
     * Returns defaultValue when MMKV has no value for the key.
     */
    public String getString(String key, String defaultValue) {
        return sKV.decodeString(key, defaultValue);
    }

    public int getInteger(String key, int defaultValue) {
        return sKV.decodeInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return sKV.decodeLong(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return sKV.decodeFloat(key, defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        return sKV.decodeDouble(key, defaultValue);
    }

    public boolean getBool(String key, boolean defaultValue) {
        return sKV.decodeBool(key, defaultValue);
    }

    /**
     * No default is passed, so the result for a missing key is MMKV's own.
     */
    public byte[] getBytes(String key) {
        return sKV.decodeBytes(key);
    }
}
