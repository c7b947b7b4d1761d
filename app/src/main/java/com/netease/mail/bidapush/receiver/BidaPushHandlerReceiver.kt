/*
 * Receives push events from the base receiver and acts only on notification clicks; every other
 * callback does nothing. On a click, the payload is logged and parsed as JSON. A non-empty "t"
 * value is then passed to BidaStatisticsManager as the trace of a read-click event. Parse failures
 * are logged as errors, so a bad payload never escapes the callback.
 */
package com.netease.mail.bidapush.receiver

import android.content.Context
import com.netease.mail.bidapush.statistics.BidaStatisticsManager
import com.netease.mail.push.core.entity.PushMessage
import com.netease.mail.push.core.exception.BidaPushException
import com.netease.mail.push.core.receiver.BasePushReceiver
import com.netease.mail.push.core.util.BidaPushReceiverEventSender
import org.json.JSONObject

class BidaPushHandlerReceiver : BasePushReceiver() {

    override fun onInfoLog(context: Context, message: PushMessage) {
    }

    override fun onErrorLog(context: Context, message: PushMessage) {

    }

    override fun onException(context: Context, exception: BidaPushException) {
    }

    override fun onNotificationMessageArrived(context: Context, message: PushMessage) {
    }

    override fun onPushMessageClick(context: Context, message: PushMessage) {
        BidaPushReceiverEventSender.i("on push message clicked, ${message.payload}")

        try {
            // Throws when the payload is not JSON object text, and the catch below handles it.
            val payloadJson = JSONObject(message.payload)
            // optString gives an empty string when "t" is missing, so the check below skips
            // recording.
            val traceStr = payloadJson.optString("t")
            if (!traceStr.isNullOrEmpty()) {
                BidaStatisticsManager.recordReadPushClick(traceStr)
            }
        } catch (e : Exception) {
            BidaPushReceiverEventSender.e("parse trace info failed, err:${e.message}")
        }
    }

    override fun onPassthroughMessageArrived(context: Context, message: PushMessage) {
    }

}
