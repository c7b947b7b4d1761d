/*
 * Callbacks for push events: a notification click, passthrough or notification message arrival,
 * exceptions, and info or error logs, with the logs arriving wrapped as a PushMessage alongside a
 * Context.
 */
package com.netease.mail.push.core.delegate

import android.content.Context
import com.netease.mail.push.core.entity.PushMessage
import com.netease.mail.push.core.exception.BidaPushException

interface IPushHandler {
    fun onPushMessageClick(context: Context, message: PushMessage)
    fun onPassthroughMessageArrived(context: Context, message: PushMessage)
    fun onNotificationMessageArrived(context: Context, message: PushMessage)
    fun onException(context: Context, exception: BidaPushException)
    fun onInfoLog(context: Context, infoLog: PushMessage)
    fun onErrorLog(context: Context, errorLog: PushMessage)
}
