// Stand-in for the IM SDK's internal LogWriter: the SDK's settings log, written to logcat.
package com.netease.nimlib.log.core.writer;

import android.util.Log;

public final class LogWriter {
    private LogWriter() {
    }

    public static void logSettings(String msg) {
        Log.i("NIM_SETTINGS", String.valueOf(msg));
    }
}
