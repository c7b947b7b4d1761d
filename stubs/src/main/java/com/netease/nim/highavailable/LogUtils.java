// Stand-in for the IM SDK's high-availability LogUtils: its log, written to logcat.
package com.netease.nim.highavailable;

import android.util.Log;

final class LogUtils {
    private LogUtils() {
    }

    static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
