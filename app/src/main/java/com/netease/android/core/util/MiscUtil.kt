package com.netease.android.core.util

import android.app.Activity

object MiscUtil {

    /**
     * True when the activity is null, finishing or already destroyed.
     */
    fun isFinish(activity: Activity?): Boolean {
        return activity == null || activity.isFinishing || activity.isDestroyed
    }
}
