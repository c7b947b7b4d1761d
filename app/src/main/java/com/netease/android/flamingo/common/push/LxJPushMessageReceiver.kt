/*
 * Push receiver that logs every callback with Log.e under the tag wtf. Only two callbacks do more
 * than log. Arrived notification messages are forwarded to MPush by type and payload, and clicked
 * messages are handed to PushNavigation through their payload. Passthrough messages are only
 * logged.
 */
package com.netease.android.flamingo.common.push

import android.content.Context
import android.util.Log
import com.netease.mail.push.core.entity.PushMessage
import com.netease.mail.push.core.exception.BidaPushException
import com.netease.mail.push.core.receiver.BasePushReceiver

class LxJPushMessageReceiver : BasePushReceiver() {

  override fun onErrorLog(context: Context, message: PushMessage) {
    Log.e("wtf", "onErrorLog: ${message.payload}")
  }

  override fun onException(context: Context, exception: BidaPushException) {
    Log.e("wtf", "onException: $exception")
  }

  override fun onInfoLog(context: Context, message: PushMessage) {
    Log.e("wtf", "onInfoLog: ${message.payload}")
  }

  override fun onNotificationMessageArrived(context: Context, message: PushMessage) {
    // Logs the whole message object rather than only its payload.
    Log.e("wtf", "onNotificationMessageArrived: $message")
    MPush.notifyMessageArrived(message.type, message.payload)
  }

  override fun onPassthroughMessageArrived(context: Context, message: PushMessage) {
    Log.e("wtf", "onPassthroughMessageArrived: ${message.payload}")
  }

  override fun onPushMessageClick(context: Context, message: PushMessage) {
    Log.e("wtf", "onPushMessageClick: ${message.payload}")
    // Click routing depends only on the payload, and the message type is not passed.
    PushNavigation.handlePush(message.payload)
  }
}
