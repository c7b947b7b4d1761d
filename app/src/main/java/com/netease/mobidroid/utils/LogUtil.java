/*
 * Logging wrapper whose output depends on one process-wide flag, which stays off until
 * enableLog(true) is called. When the flag is on, e, i and w forward non-empty messages to
 * android.util.Log and pass along any throwable for its stack trace.
 */
package com.netease.mobidroid.utils;

import android.text.TextUtils;
import android.util.Log;

public final class LogUtil {
    /**
     * Static and unsynchronized, so a single enableLog call affects every caller.
     */
    private static boolean sDebug = false;

    // Debug and verbose output is suppressed.
    public static void d(String tag, String msg) {
        if (sDebug) {
            TextUtils.isEmpty(msg);
        }
    }

    public static void e(String tag, String msg) {
        // Empty or null messages are dropped even when logging is on.
        if (sDebug && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sDebug && !TextUtils.isEmpty(msg)) {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (sDebug) {
            TextUtils.isEmpty(msg);
        }
    }

    public static void w(String tag, String msg) {
        if (sDebug && !TextUtils.isEmpty(msg)) {
            Log.w(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (sDebug) {
            TextUtils.isEmpty(msg);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (sDebug) {
            TextUtils.isEmpty(msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (sDebug && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg, tr);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (sDebug && !TextUtils.isEmpty(msg)) {
            Log.i(tag, msg, tr);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (sDebug && !TextUtils.isEmpty(msg)) {
            Log.w(tag, msg, tr);
        }
    }

    public static void enableLog(boolean enabled) {
        sDebug = enabled;
    }
}
