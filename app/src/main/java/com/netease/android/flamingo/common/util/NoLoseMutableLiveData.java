/*
 * A LiveData whose postValue queues each value as a separate main-thread setValue call, in post
 * order.
 */
package com.netease.android.flamingo.common.util;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

public class NoLoseMutableLiveData<T> extends MutableLiveData<T> {
    /**
     * Static and shared across instances; each constructor replaces it with a main-looper handler.
     */
    private static Handler mHandler;

    public NoLoseMutableLiveData() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 每个值都通过主线程Handler单独投递，避免连续post时丢失中间值
     */
    @Override
    public void postValue(final T value) {
        mHandler.post(() -> setValue(value));
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }


}
