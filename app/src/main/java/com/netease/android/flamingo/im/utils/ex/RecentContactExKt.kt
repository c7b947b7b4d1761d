/*
 * Adds null-safe type checks to RecentContact. The image-text and mail team card checks read the
 * contact's own msgType and attachment. The read-ack check loads the message with the id
 * recentMessageId and defers to IMMessage.isReadAckTip.
 */
package com.netease.android.flamingo.im.utils.ex

import com.netease.android.flamingo.im.utils.MsgTypeUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact

fun RecentContact?.isReadAckTip(): Boolean {
    if (this == null) {
        return false
    }
    // Only tip entries reach the blocking message lookup; any other type returns false at once.
    if (msgType != MsgTypeEnum.tip) {
        return false
    }
    val list = NIMClient.getService(MsgService::class.java)
        .queryMessageListByUuidBlock(listOf(recentMessageId))
    // A null or empty lookup result counts as not a read-ack tip.
    return !list.isNullOrEmpty() && list[0].isReadAckTip()
}

fun RecentContact?.isLastMsgImgMix(): Boolean {
    if (this == null) {
        return false
    }
    return MsgTypeUtil.isImgTxtMix(msgType.value, attachment)
}

fun RecentContact?.isLastMsgMailTeamCard(): Boolean {
    if (this == null) {
        return false
    }
    return MsgTypeUtil.isMailTeamCard(msgType.value, attachment)
}
