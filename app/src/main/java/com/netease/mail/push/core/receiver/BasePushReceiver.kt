/*
 * Receives the broadcasts that BidaPushReceiverEventSender builds and turns each one into a call
 * on the IPushHandler methods that a subclass supplies. onReceive checks the context, the intent,
 * the nested bundle keyed by the app's package name and the PushMessage inside that bundle, and
 * reports each missing piece through onErrorLog. It then routes the message by intent action.
 * Exception broadcasts carry a JSON payload, which is rebuilt here into a BidaPushException before
 * it reaches the handler.
 */
package com.netease.mail.push.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.netease.mail.push.core.delegate.IPushHandler
import com.netease.mail.push.core.entity.PushMessage
import com.netease.mail.push.core.exception.BidaPushException

import org.json.JSONObject

/**
 * 推送广播接收基类
 */
abstract class BasePushReceiver : BroadcastReceiver(), IPushHandler {

    /**
     * Rebuilds the exception from the JSON written by the sender's onException. Absent fields fall
     * back to code 0 and an empty message, and an empty payload produces no callback at all.
     */
    private fun onException(context: Context, message: PushMessage) {
        if (message.payload.isNotEmpty()) {
            try {
                val json = JSONObject(message.payload)
                val code = json.optInt("PUSH_EXCEPTION_CODE", 0)
                val exp = json.optString("PUSH_EXCEPTION_MSG", "")
                val exception = BidaPushException(code, exp)
                onException(context, exception)
            } catch (e: Exception) {
                // A payload that is not a JSON object, for example plain text, is still reported,
                // as code 1 with the raw payload in the message.
                val exception =
                    BidaPushException(1, "parse exception info failed, payload: ${message.payload}")
                onException(context, exception)
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return

        if (intent == null) {
            onErrorLog(context, PushMessage(type = "bidapush", payload = "on receive push message, but intent is null."))
            return
        }

        // The message sits two levels deep. For package com.example.app the outer key is
        // com.example.app.PUSH_BUNDLE_KEY, and inside that bundle the PushMessage is stored under
        // PUSH_EXTRA_KEY.
        val bundle = intent.extras
        if (bundle == null ||
            bundle.containsKey(context.packageName + ".PUSH_BUNDLE_KEY").not()
        ) {
            onErrorLog(
                context,
                PushMessage(
                    type = "bidapush",
                    payload = "on receive push message, but extras does not contain key: ${context.packageName}.PUSH_BUNDLE_KEY"
                )
            )
            return
        }

        val pushBundle = intent.getBundleExtra(context.packageName + ".PUSH_BUNDLE_KEY")
        val payload = pushBundle?.getParcelable<PushMessage>("PUSH_EXTRA_KEY")
        if (payload == null) {
            onErrorLog(
                context,
                PushMessage(type = "bidapush", payload = "on receive push message, but get push message from extras is null.")
            )
            return
        }

        // An action not listed here is dropped without a callback. The arrival and click cases log
        // an info line first and then hand the unchanged message to the handler.
        when (intent.action) {
            "com.netease.mail.PUSH_INFO_LOG" -> {
                onInfoLog(context, payload)
            }
            "com.netease.mail.PUSH_ERROR_LOG" -> {
                onErrorLog(context, payload)
            }
            "com.netease.mail.PUSH_EXCEPTION" -> {
                onException(context, payload)
            }
            "com.netease.mail.PASSTHROUGH_MESSAGE_ARRIVED" -> {
                onInfoLog(context, PushMessage(payload.type, "on pass through message arrived, " + payload.payload))
                onPassthroughMessageArrived(context, payload)
            }
            "com.netease.mail.NOTIFICATION_MESSAGE_ARRIVED" -> {
                onInfoLog(context, PushMessage(payload.type, "on notification message arrived, " + payload.payload))
                onNotificationMessageArrived(context, payload)
            }
            "com.netease.mail.PUSH_PUSH_MESSAGE_CLICK" -> {
                onInfoLog(context, PushMessage(payload.type, "on push message clicked, " + payload.payload))
                onPushMessageClick(context, payload)
            }
        }
    }
}
