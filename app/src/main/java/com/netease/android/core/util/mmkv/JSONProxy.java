/*
 * Converts between JSON strings and objects of a given class for KV's object storage.
 */
package com.netease.android.core.util.mmkv;

public interface JSONProxy {
    <T> T fromJson(String json, Class<T> classOfT);

    String toJson(Object obj);
}
