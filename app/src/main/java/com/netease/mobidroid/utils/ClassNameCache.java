/*
 * Caches canonical class names, computing one with getCanonicalName on a miss and evicting
 * least-recently-used entries beyond maxSize.
 */
package com.netease.mobidroid.utils;

import android.util.LruCache;

/**
 * LRU cache of canonical class names.
 */
public class ClassNameCache extends LruCache<Class<?>, String> {
    @Override
    public String create(Class<?> key) {
        return key.getCanonicalName();
    }

    public ClassNameCache(int maxSize) {
        super(maxSize);
    }
}
