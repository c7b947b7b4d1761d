package com.netease.framework.oxpecker

import android.util.Log

/**
 * The tracker's own log lines, written to logcat under one tag.
 */
internal object OxLogger {

    private const val TAG = "Oxpecker"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
