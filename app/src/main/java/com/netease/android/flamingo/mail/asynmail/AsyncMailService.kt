package com.netease.android.flamingo.mail.asynmail

import android.content.Context

/**
 * Entry point the application uses to start the background mail sync once contacts are synced.
 * The sync itself runs in MailAsyncManager, after its default delay.
 */
object AsyncMailService {

    @Suppress("UNUSED_PARAMETER")
    fun asyncDelay(context: Context, fromTag: String) {
        MailAsyncManager.asyncDelay(fromTag)
    }
}
