/*
 * Gives IMMessage null-safe type checks and a log description by forwarding the message's type
 * value, plus its attachment or content where needed, to MsgTypeUtil. Every predicate returns
 * false for a null receiver, so callers can test a possibly absent message without a separate null
 * check. toLxString returns null in that case instead.
 */
package com.netease.android.flamingo.im.utils.ex

import com.netease.android.flamingo.im.utils.MsgTypeUtil
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Checks that also pass the attachment let MsgTypeUtil judge the payload. Checks that pass only
 * msgType.value, such as isTip, isText, isImage, isFile, isVideo and isNotification, decide from
 * the type value alone.
 */
fun IMMessage?.isCompat(): Boolean {
    if (this == null) {
        return false
    }
    return MsgTypeUtil.isCompat(msgType.value, attachment)
}

fun IMMessage?.isTip(): Boolean {
    if (this == null) {
        return false
    }
    return MsgTypeUtil.isTip(msgType.value)
}

fun IMMessage?.isImgTxtMix(): Boolean {
    if (this == null) {
        return false
    }
    return MsgTypeUtil.isImgTxtMix(msgType.value, attachment)
}

fun IMMessage?.isMailTeamCard(): Boolean {
    if (this == null) {
        return false
    }
    return MsgTypeUtil.isMailTeamCard(msgType.value, attachment)
}

fun IMMessage?.isTodo(): Boolean {
    if (this == null) {
        return false
    }
    return MsgTypeUtil.isTodo(msgType.value, attachment)
}

fun IMMessage?.isKickTip(): Boolean {
    if (this == null) {
        return false
    }
    // A kick tip also needs a local extension. A message that MsgTypeUtil accepts as a kick tip
    // still gives false while localExtension is null.
    return MsgTypeUtil.isKickTip(msgType.value, attachment) && localExtension != null
}

fun IMMessage?.isRevokeTip(): Boolean {
    if (this == null) {
        return false
    }
    // Revoke tips are judged from the message content rather than the attachment, and isReadAckTip
    // below does the same.
    return MsgTypeUtil.isRevokeTip(msgType.value, content)
}

fun IMMessage?.isText(): Boolean {
    if (this == null) {
        return false
    }
    return MsgTypeUtil.isText(msgType.value)
}

fun IMMessage?.isImage(): Boolean {
    if (this == null) {
        return false
    }
    return MsgTypeUtil.isImage(msgType.value)
}

fun IMMessage?.isAssistant(): Boolean {
    if (this == null) {
        return false
    }
    return MsgTypeUtil.isAssistant(msgType.value, attachment)
}

fun IMMessage?.isSticker(): Boolean {
    if (this == null) {
        return false
    }
    return MsgTypeUtil.isSticker(msgType.value, attachment)
}

fun IMMessage?.isEmoticon(): Boolean {
    if (this == null) {
        return false
    }
    return MsgTypeUtil.isEmoticon(msgType.value, attachment)
}

fun IMMessage?.isFile(): Boolean {
    if (this == null) {
        return false
    }
    return MsgTypeUtil.isFile(msgType.value)
}

fun IMMessage?.isReadAckTip(): Boolean {
    if (this == null) {
        return false
    }
    return MsgTypeUtil.isReadAckTip(msgType.value, content)
}

fun IMMessage?.isVideo(): Boolean {
    if (this == null) {
        return false
    }
    return MsgTypeUtil.isVideo(msgType.value)
}

fun IMMessage?.isTemplate2(): Boolean {
    if (this == null) {
        return false
    }
    return MsgTypeUtil.isTemplate2(msgType.value, attachment)
}

fun IMMessage?.isTemplate(): Boolean {
    if (this == null) {
        return false
    }
    return MsgTypeUtil.isTemplate(msgType.value, attachment)
}

fun IMMessage?.isUnknown(): Boolean {
    if (this == null) {
        return false
    }
    return MsgTypeUtil.isUnknown(msgType.value, attachment)
}

fun IMMessage?.isNotification(): Boolean {
    if (this == null) {
        return false
    }
    return MsgTypeUtil.isNotification(msgType.value)
}

fun IMMessage?.isQuestionnaire(): Boolean {
    if (this == null) {
        return false
    }
    return MsgTypeUtil.isQuestionnaire(msgType.value, attachment)
}

fun IMMessage?.isRobotMsg(): Boolean {
    if (this == null) {
        return false
    }
    return MsgTypeUtil.isRobotMsg(msgType.value, attachment)
}

fun IMMessage?.isCommonNotification(): Boolean {
    if (this == null) {
        return false
    }
    return MsgTypeUtil.isCommonNotification(msgType.value, attachment)
}

fun IMMessage?.isCustomMsg(): Boolean {
    if (this == null) {
        return false
    }
    return MsgTypeUtil.isCustomMsg(msgType.value, attachment)
}

/**
 * Builds one line of the form "IMMessage: id: …, time: …, sessionId: …, from: …, msgType: …, att:
 * …" for logging. The attachment is appended through its string form.
 */
fun IMMessage?.toLxString(): String? {
    if (this == null) {
        return null
    }
    return buildString {
        append("IMMessage: ")
        append("id: ")
        append(uuid)
        append(", ")
        append("time: ")
        append(time)
        append(", ")
        append("sessionId: ")
        append(sessionId)
        append(", ")
        append("from: ")
        append(fromAccount)
        append(", ")
        append("msgType: ")
        // The type label is built from both the type value and the attachment, not from the enum
        // name alone.
        append(MsgTypeUtil.getMsgTypeStr(msgType.value, attachment))
        append(", ")
        append("att: ")
        append(attachment)
    }
}
