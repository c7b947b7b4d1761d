package com.netease.android.flamingo.im.uikit.business.session.helper

import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.im.uikit.api.wrapper.MessageRevokeTip
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.msg.model.IMMessage

object MessageHelper {

    /** Revoke tips already saved, by the uuid of the revoked message. */
    private val revokeTips = HashMap<String, IMMessage>()

    /**
     * Puts a local tip in place of a revoked message: from the revoking account, the revoke suffix
     * as its text, at the revoked message's time, with an Attach naming the revoked message and its
     * thread root. It is saved without unread count or push, and the receive observers hear of it.
     * A message revoked again gets the tip it already has.
     */
    @Synchronized
    fun onRevokeMessage(revoked: IMMessage, revokeAccount: String?): IMMessage {
        revokeTips[revoked.uuid]?.let { return it }
        val message = MessageBuilder.createTipMessage(revoked.sessionId, revoked.sessionType)
        message.content = MessageRevokeTip.getSuffix()
        message.fromAccount = revokeAccount
        val attach = Attach(revoked.uuid, revoked.threadOption?.threadMsgIdClient)
        message.localExtension = mutableMapOf<String, Any>("attach" to EasyJson.toJson(attach))
        message.config = CustomMessageConfig().apply {
            enableUnreadCount = false
            enablePush = false
        }
        revokeTips[revoked.uuid] = message
        NIMClient.getService(MsgService::class.java).saveMessageToLocalEx(message, true, revoked.time)
        return message
    }
}
