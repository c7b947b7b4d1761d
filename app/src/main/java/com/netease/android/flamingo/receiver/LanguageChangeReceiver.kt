/*
 * Restarts the whole app whenever the system locale changes, once registerLanguageReceive has
 * attached this single receiver instance to the application context.
 */
package com.netease.android.flamingo.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.netease.android.core.AppContext
import com.netease.android.core.util.AppUtils

@Suppress("ALL")
object LanguageChangeReceiver : BroadcastReceiver() {
    fun registerLanguageReceive() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_LOCALE_CHANGED)
        AppContext.application.registerReceiver(this, filter)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // The intent is ignored, so every locale broadcast triggers a relaunch.
        AppUtils.relaunchApp(true);
    }
}
