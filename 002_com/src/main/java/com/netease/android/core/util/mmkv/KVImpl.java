package com.netease.android.core.util.mmkv;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

/**
 * KVProxy backed by MMKV. sKV is static, so the last init on any instance wins for all of them,
 * and calls before init throw NullPointerException.
 */
public class KVImpl implements KVProxy {
    private static MMKV sKV;
    private Context context;


    public KVImpl(Context context) {
        this.context = context;
    }


    @Override
    public void init(String id) {
        // A null or empty id falls back to the fixed name "MMKV_ID", so all such callers share one
        // store.
        if (TextUtils.isEmpty(id)) {
            id = "MMKV_ID";
        }
        // Keep this call before MMKV.s.
        MMKV.p(context);
        sKV = MMKV.s(id);
    }

    public void put(String key, String value) {
        sKV.m(key, value);
    }

    /**
     * Argument order differs between these calls; some take the value first, and each must stay as
     * written.
     */
    public void put(String key, int value) {
        sKV.j(value, key);
    }

    public void put(String key, long value) {
        sKV.k(value, key);

    }

    public void put(String key, float value) {
        sKV.i(value, key);
    }

    public void put(String key, double value) {
        sKV.l(key, value);
    }

    public void put(String key, boolean value) {
        sKV.n(key, value);
    }

    public void put(String key, byte[] value) {
        sKV.o(key, value);
    }

    public boolean containsKey(String key) {
        return sKV.a(key);
    }

    public String getString(String key, String defaultValue) {
        return sKV.h(key, defaultValue);
    }

    public int getInteger(String key, int defaultValue) {
        return sKV.f(defaultValue, key);
    }

    public long getLong(String key, long defaultValue) {
        return sKV.g(defaultValue, key);
    }

    public float getFloat(String key, float defaultValue) {
        return sKV.e(defaultValue, key);
    }

    public double getDouble(String key, double defaultValue) {
        return sKV.d(key, defaultValue);
    }

    public boolean getBool(String key, boolean defaultValue) {
        return sKV.b(key, defaultValue);
    }

    public byte[] getBytes(String key) {
        return sKV.c(key);
    }
}
