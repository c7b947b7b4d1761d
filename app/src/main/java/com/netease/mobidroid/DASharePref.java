/*
 * Reads and writes string and long values through one process-wide instance, using private
 * SharedPreferences files chosen by name on each call.
 */
package com.netease.mobidroid;

import android.content.Context;
import android.content.SharedPreferences;

/** Small wrapper over SharedPreferences files: get/put(fileName, key, value). */
public class DASharePref {
    private static volatile DASharePref sInstance;
    private final Context mContext;

    private DASharePref(Context context) {
        // Keeps the application context when one is available, so the singleton does not hold on
        // to an activity passed in.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DASharePref getInstance(Context context) {
        // Double-checked locking on the volatile field creates a single instance; the context
        // passed on later calls is ignored.
        if (sInstance == null) {
            synchronized (DASharePref.class) {
                if (sInstance == null) {
                    sInstance = new DASharePref(context);
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences prefs(String name) {
        return mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String get(String name, String key, String defValue) {
        return prefs(name).getString(key, defValue);
    }

    public long get(String name, String key, long defValue) {
        return prefs(name).getLong(key, defValue);
    }

    public void put(String name, String key, String value) {
        prefs(name).edit().putString(key, value).apply();
    }

    public void put(String name, String key, long value) {
        prefs(name).edit().putLong(key, value).apply();
    }
}
