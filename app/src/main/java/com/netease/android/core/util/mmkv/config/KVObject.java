package com.netease.android.core.util.mmkv.config;

import com.netease.android.core.util.mmkv.KV;

/**
 * One object in the KV store under a fixed key, kept as JSON of defaultValue's class. A missing or
 * unreadable value reads back as defaultValue.
 */
public class KVObject<T> {
    private final String key;
    private final T defaultValue;

    public KVObject(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        T value = null;
        if (KV.containsKey(key)) {
            Class<?> cls = defaultValue instanceof Enum
                    ? ((Enum<?>) defaultValue).getDeclaringClass() : defaultValue.getClass();
            value = KV.getObjSync(key, (Class<T>) cls);
        }
        return value != null ? value : defaultValue;
    }

    public void put(T value) {
        KV.putObjSync(key, value);
    }

    public void putSafely(T value) {
        try {
            KV.putObjSync(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
