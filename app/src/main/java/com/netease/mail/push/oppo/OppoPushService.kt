/*
 * Handles HeyTap data messages from DataMessageCallbackService. It forwards each message's content
 * to BidaPushReceiverEventSender as a pass-through PushMessage of type OPPO. Unlike the compatible
 * service, it logs every arrival. After the superclass runs, a null context or message ends the
 * call without forwarding.
 */
package com.netease.mail.push.oppo

import android.content.Context
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService
import com.netease.mail.push.core.entity.PushMessage
import com.netease.mail.push.core.entity.PushType
import com.netease.mail.push.core.util.BidaPushReceiverEventSender
import com.netease.mail.push.core.util.pushInfoLog

class OppoPushService : DataMessageCallbackService() {
    override fun processMessage(context: Context?, dataMessage: DataMessage?) {
        super.processMessage(context, dataMessage)
        pushInfoLog(TYPE, "on oppo push notification message arrived.")
        if (context == null || dataMessage == null) {
            return
        }
        BidaPushReceiverEventSender.onPassthroughMessageArrived(
            PushMessage(
                type = TYPE,
                payload = dataMessage.content
            )
        )
    }

    companion object {
        private val TYPE = PushType.OPPO
    }
}
