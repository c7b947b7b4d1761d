/*
 * Push receiver that reports each callback to LinkTracker under the push tag, as the callback name
 * followed by the payload, or by the exception for errors. Arrived notifications are forwarded to
 * MPush with type and payload, and clicks are routed by PushNavigation from the payload.
 * Passthrough, info and error callbacks are only tracked.
 */
package com.netease.android.flamingo.common.push

import android.content.Context
import com.netease.android.core.log.LinkTracker
import com.netease.mail.push.core.entity.PushMessage
import com.netease.mail.push.core.exception.BidaPushException
import com.netease.mail.push.core.receiver.BasePushReceiver

class LxMPushMessageReceiver : BasePushReceiver() {
  override fun onErrorLog(context: Context, message: PushMessage) {
    LinkTracker.track("push", buildString {
      append("onErrorLog,")
      append("payload: ")
      append(message.payload)
    })
  }

  override fun onInfoLog(context: Context, message: PushMessage) {
    LinkTracker.track("push", buildString {
      append("onInfoLog,")
      append("payload: ")
      append(message.payload)
    })
  }

  override fun onNotificationMessageArrived(context: Context, message: PushMessage) {
    LinkTracker.track("push", buildString {
      append("onNotificationMessageArrived,")
      append("payload: ")
      append(message.payload)
    })
    // Tracking runs before forwarding, so the event is recorded even if forwarding throws.
    MPush.notifyMessageArrived(message.type, message.payload)
  }

  override fun onPassthroughMessageArrived(context: Context, message: PushMessage) {
    LinkTracker.track("push", buildString {
      append("onPassthroughMessageArrived,")
      append("payload: ")
      append(message.payload)
    })
  }

  override fun onPushMessageClick(context: Context, message: PushMessage) {
    LinkTracker.track("push", buildString {
      append("onPushMessageClick,")
      append("payload: ")
      append(message.payload)
    })
    PushNavigation.handlePush(message.payload)
  }

  override fun onException(context: Context, exception: BidaPushException) {
    LinkTracker.track("push", buildString {
      // Exception entries use a colon format with no payload part, unlike the other entries.
      append("onException: ")
      append(exception)
    })
  }

  companion object{
    const val TAG = "LxMPushMessageReceiver"
  }
}
