// Stand-in for the IM SDK's internal NimLog: the SDK's push log, written to logcat.
package com.netease.nimlib.log;

import android.util.Log;

public final class NimLog {
    private NimLog() {
    }

    public static void logPush(String msg) {
        Log.i("NIM_PUSH", String.valueOf(msg));
    }
}
