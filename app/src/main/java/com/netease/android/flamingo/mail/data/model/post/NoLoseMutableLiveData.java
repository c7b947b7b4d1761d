/*
 * Makes each postValue call queue its own main-thread Runnable that calls setValue, so observers
 * get the posted values in posting order.
 */
package com.netease.android.flamingo.mail.data.model.post;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

// Posts every value to the main thread individually instead of coalescing pending values.
public class NoLoseMutableLiveData<T> extends MutableLiveData<T> {

    /**
     * Static, so it is shared by all instances, and each constructor call replaces it with a new
     * Handler that is also bound to the main looper.
     */
    public static Handler mHandler;

    public NoLoseMutableLiveData() {
        super();
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void postValue(final T value) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
