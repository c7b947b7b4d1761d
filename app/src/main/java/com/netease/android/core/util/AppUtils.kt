package com.netease.android.core.util

import android.content.Intent
import android.os.Process
import com.netease.android.core.AppContext
import kotlin.system.exitProcess

object AppUtils {

    /**
     * Starts the launcher activity in a fresh task; with killProcess the current process then ends,
     * so the app comes back up from a clean state.
     */
    fun relaunchApp(killProcess: Boolean) {
        val context = AppContext.application
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        if (killProcess) {
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }
    }
}
