package com.netease.mail.push.core.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the push module over one private preference file named by the subclass.
 * A missing string reads as null.
 */
public abstract class BaseBidaSharedPrefs {

    private final SharedPreferences mPreferences;

    protected BaseBidaSharedPrefs(Context context, String fileName) {
        mPreferences = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    protected String getString(String key) {
        return mPreferences.getString(key, null);
    }

    protected void setString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    protected void setBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
