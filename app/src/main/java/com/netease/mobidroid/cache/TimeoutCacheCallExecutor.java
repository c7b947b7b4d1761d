/*
 * Caches results of callables per key for a time window. Each key is prefixed, then looked up in
 * one static concurrent map shared by all callers. A missing or stale task is replaced by a new
 * one. The task is then called, and it may return its cached value. Afterwards every stale entry
 * is swept from the map.
 */
package com.netease.mobidroid.cache;

import com.netease.mobidroid.utils.HbObjectUtil;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class TimeoutCacheCallExecutor {
    /**
     * With the default unit this is 50 seconds, or 50000 ms.
     */
    private static final int DEFAULT_TIMEOUT = 50;
    private static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.SECONDS;
    private static final String KEY_PREFIX = "Da.Hubble.";
    private static final Map<String, TimeoutCacheCallable<?>> TASKS = new ConcurrentHashMap<>();

    public static <T> T execute(String key, Callable<T> callable) {
        return execute(key, callable, DEFAULT_TIMEOUT, DEFAULT_TIME_UNIT);
    }

    public static <T> T execute(String key, Callable<T> callable, int timeout, TimeUnit timeUnit) {
        key = keyOf(key);

        TimeoutCacheCallable<?> task = TASKS.get(key);

        // While a task is fresh it keeps its first callable and timeout, so a later call with a
        // different callable under the same key gets the old task's result.
        if (HbObjectUtil.isNull(task) || !task.isFresh()) {
            task = TimeoutCacheCallable.create(key, callable, timeout, timeUnit);
            TASKS.put(key, task);
        }

        @SuppressWarnings("unchecked")
        T result = (T)task.call();

        gc();

        return result;
    }

    private static void gc() {

        // Removing entries from a ConcurrentHashMap while iterating its key set does not throw,
        // because the iterator is weakly consistent.
        for (String key : TASKS.keySet()) {
            TimeoutCacheCallable<?> task = TASKS.get(key);
            if(task != null && !task.isFresh()) {
                TASKS.remove(key);
            }
        }
    }

    private static String keyOf(String key) {
        return KEY_PREFIX + key;
    }
}
