/*
 * Wraps a Callable and remembers its last value, status and call time. A call returns the stored
 * value only when the last run succeeded within the timeout window. Otherwise it runs the callable
 * again. A failure returns null but still timestamps the call.
 */
package com.netease.mobidroid.cache;

import com.netease.mobidroid.utils.LogUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class TimeoutCacheCallable<T> implements CacheCallable<T> {

    private static final String TAG = "DA.TCC";
    private static final int CALL_ST_FAILED = -1;
    private static final int CALL_ST_OK = 100;

    private Callable<T> callable;
    private long lastCallTime;
    private int timeout;
    private TimeUnit timeUnit;
    private T lastValue;
    /**
     * This starts at 0, which is neither status, so the first call always runs the callable.
     */
    private int lastStatus;
    private String key;

    @Override
    public T call() {

        // A new task has lastCallTime 0, so it is not fresh until its first run.
        if(isLastCallSuccess() && isFresh()) {
            LogUtil.i(TAG, key + " cache hint");
            return lastValue;
        }

        try {
            LogUtil.i(TAG, key + " miss cache");
            T value = callable.call();
            lastValue = value;
            setCallSuccess();
            return value;
        } catch (Exception e) {
            // The time is stamped on failure too, so the task counts as fresh and is not replaced
            // by the executor, yet each call retries because the status is not OK.
            setCallFailed();
            LogUtil.i(TAG, "cache failed ...", e);
            return null;
        }
    }

    public static <X> TimeoutCacheCallable<X> create(String key, Callable<X> callable, int timeout, TimeUnit timeUnit) {
        TimeoutCacheCallable<X> task = new TimeoutCacheCallable<>();
        task.callable = callable;
        task.timeout = timeout;
        task.timeUnit = timeUnit;
        task.key = key;
        return task;
    }

    private void setCallFailed() {
        this.lastCallTime = System.currentTimeMillis();
        lastStatus = CALL_ST_FAILED;
    }

    private void setCallSuccess() {
        this.lastCallTime = System.currentTimeMillis();
        lastStatus = CALL_ST_OK;
    }

    private boolean isLastCallSuccess() {
        return this.lastStatus == CALL_ST_OK;
    }

    public boolean isFresh() {
        // A timeout of 50 seconds becomes 50000 ms, so the task is fresh while no more than 50000
        // ms have passed since the last run.
        return (System.currentTimeMillis() - lastCallTime) <= timeUnit.toMillis(timeout);
    }
}
