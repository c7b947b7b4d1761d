/*
 * Receives Xiaomi push callbacks and passes them on to BidaPushReceiverEventSender as PushMessage
 * objects tagged XIAOMI. It handles arrived notifications, pass-through messages, clicks and
 * registration results. The arrival, click and pass-through handlers log, call the superclass, and
 * return without passing anything on when the context or message is null. Clicks are parsed with
 * safeParseNotifyPayloadBody first, while arrivals and pass-through messages send the raw content.
 */
package com.netease.mail.push.xiaomi

import android.content.Context

import com.netease.mail.push.core.entity.PushMessage
import com.netease.mail.push.core.entity.PushType
import com.netease.mail.push.core.util.BidaPushReceiverEventSender
import com.netease.mail.push.core.util.pushInfoLog
import com.netease.mail.push.core.util.pushRegisterFailedLog
import com.netease.mail.push.core.util.safeParseNotifyPayloadBody
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

class MiPushReceiver : PushMessageReceiver() {
    override fun onCommandResult(context: Context?, message: MiPushCommandMessage?) {
        // The message may be null here. Kotlin's nullable toString then logs the text null instead
        // of throwing.
        pushInfoLog(PushType.XIAOMI, "on xiaomi command result, msg:" + message.toString())
        super.onCommandResult(context, message)
    }

    override fun onNotificationMessageArrived(context: Context?, miPushMessage: MiPushMessage?) {
        pushInfoLog(PushType.XIAOMI, "on xiaomi notification message arrived")
        super.onReceivePassThroughMessage(context, miPushMessage)
        if (context == null || miPushMessage == null) return
        BidaPushReceiverEventSender.onNotificationMessageArrived(PushMessage(PushType.XIAOMI, miPushMessage.content))
    }

    override fun onNotificationMessageClicked(context: Context?, miPushMessage: MiPushMessage?) {
        pushInfoLog(PushType.XIAOMI, "on xiaomi notification message clicked")
        super.onNotificationMessageClicked(context, miPushMessage)
        if (context == null || miPushMessage == null) return
        // A null parse result becomes an empty body, so the click is still reported.
        val body = safeParseNotifyPayloadBody(PushType.XIAOMI, miPushMessage.content, miPushMessage.content)
        BidaPushReceiverEventSender.onPushMessageClick(PushMessage(PushType.XIAOMI, body ?: ""))
    }

    override fun onReceivePassThroughMessage(context: Context?, miPushMessage: MiPushMessage?) {
        pushInfoLog(PushType.XIAOMI, "on xiaomi receive pass through message")
        super.onReceivePassThroughMessage(context, miPushMessage)
        if (context == null || miPushMessage == null) return
        BidaPushReceiverEventSender.onPassthroughMessageArrived(PushMessage(PushType.XIAOMI, miPushMessage.content))
    }

    /**
     * Unlike the message handlers, this method passes the context along to the sender, and it logs
     * only the success or failure outcome.
     */
    override fun onReceiveRegisterResult(context: Context?, miPushCommandMessage: MiPushCommandMessage?) {
        if (context == null || miPushCommandMessage == null) {
            return
        }
        val command = miPushCommandMessage.command
        val arguments = miPushCommandMessage.commandArguments
        // The registration ID is the first command argument. A null or empty argument list leaves
        // regId null, and the result is then dropped with no log.
        val regId = if ((arguments != null && arguments.size > 0)) arguments[0] else null
        // Only the register command is handled; other commands that reach this method are ignored.
        if ("register" == command && regId != null) {
            // Only a result code of 0 counts as success. Any other code is logged as a failed
            // registration and nothing is passed on.
            if (miPushCommandMessage.resultCode == 0L) {
                pushInfoLog(PushType.XIAOMI, "on xiaomi receive register result, regId is $regId")
                BidaPushReceiverEventSender.onReceiveRegisterResult(context, PushMessage(PushType.XIAOMI, regId))
            } else {
                pushRegisterFailedLog(PushType.XIAOMI, "register xiaomi push failed, code is " + miPushCommandMessage.resultCode)
            }
        }
    }
}
