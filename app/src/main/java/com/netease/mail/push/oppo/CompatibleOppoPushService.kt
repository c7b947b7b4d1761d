/*
 * Receives HeyTap data messages through the compatible callback service. It forwards each
 * message's content to BidaPushReceiverEventSender as a pass-through PushMessage of type OPPO. The
 * superclass runs first; a null context or message is then dropped without forwarding.
 */
package com.netease.mail.push.oppo

import android.content.Context
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService
import com.netease.mail.push.core.entity.PushMessage
import com.netease.mail.push.core.entity.PushType
import com.netease.mail.push.core.util.BidaPushReceiverEventSender

class CompatibleOppoPushService : CompatibleDataMessageCallbackService() {
    override fun processMessage(context: Context?, dataMessage: DataMessage?) {
        super.processMessage(context, dataMessage)
        if (context == null || dataMessage == null) {
            return
        }
        BidaPushReceiverEventSender.onPassthroughMessageArrived(
            PushMessage(
                type = PushType.OPPO,
                payload = dataMessage.content
            )
        )
    }
}
