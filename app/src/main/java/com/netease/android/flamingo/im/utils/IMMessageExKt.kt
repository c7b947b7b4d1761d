/*
 * Null-safe predicates on IMMessage that pass the raw message type value, plus the attachment or
 * content where the check needs it, to MsgTypeUtil. A null receiver always yields false, so
 * callers can test messages without their own null checks. toLxString builds a single-line
 * description of a message for logging.
 */
package com.netease.android.flamingo.im.utils

import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Checks the type value alone; the variants that also pass the attachment apply to custom
 * messages, where the type value by itself cannot tell the kinds apart.
 */
fun IMMessage?.isText(): Boolean =
    this?.run { MsgTypeUtil.isText(msgType.value) } ?: false

fun IMMessage?.isCompat(): Boolean =
    this?.run { MsgTypeUtil.isCompat(msgType.value, attachment) } ?: false

fun IMMessage?.isTip(): Boolean =
    this?.run { MsgTypeUtil.isTip(msgType.value) } ?: false

fun IMMessage?.isFile(): Boolean =
    this?.run { MsgTypeUtil.isFile(msgType.value) } ?: false

/**
 * Revoke tips are recognised from the message content together with the type, not from an
 * attachment.
 */
fun IMMessage?.isRevokeMsg(): Boolean =
    this?.run { MsgTypeUtil.isRevokeTip(msgType.value, content) } ?: false

fun IMMessage?.isNotification(): Boolean =
    this?.run { MsgTypeUtil.isNotification(msgType.value) } ?: false

fun IMMessage?.isImage(): Boolean =
    this?.run { MsgTypeUtil.isImage(msgType.value) } ?: false

fun IMMessage?.isAssistant(): Boolean =
    this?.run { MsgTypeUtil.isAssistant(msgType.value, attachment) } ?: false

fun IMMessage?.isCommonNotification(): Boolean =
    this?.run { MsgTypeUtil.isCommonNotification(msgType.value, attachment) } ?: false

fun IMMessage?.isVideo(): Boolean =
    this?.run { MsgTypeUtil.isVideo(msgType.value) } ?: false

fun IMMessage?.isEmoticon(): Boolean =
    this?.run { MsgTypeUtil.isEmoticon(msgType.value, attachment) } ?: false

fun IMMessage?.isImgTxtMix(): Boolean =
    this?.run { MsgTypeUtil.isImgTxtMix(msgType.value, attachment) } ?: false

fun IMMessage?.isSticker(): Boolean =
    this?.run { MsgTypeUtil.isSticker(msgType.value, attachment) } ?: false

fun IMMessage?.isCustomMsg(): Boolean =
    this?.run { MsgTypeUtil.isCustomMsg(msgType.value, attachment) } ?: false

fun IMMessage?.isTemplate(): Boolean =
    this?.run { MsgTypeUtil.isTemplate(msgType.value, attachment) } ?: false

fun IMMessage?.isTemplate2(): Boolean =
    this?.run { MsgTypeUtil.isTemplate2(msgType.value, attachment) } ?: false

fun IMMessage?.isQuestionnaire(): Boolean =
    this?.run { MsgTypeUtil.isQuestionnaire(msgType.value, attachment) } ?: false

fun IMMessage?.isTodo(): Boolean =
    this?.run { MsgTypeUtil.isTodo(msgType.value, attachment) } ?: false

fun IMMessage?.isUnknown(): Boolean =
    this?.run { MsgTypeUtil.isUnknown(msgType.value, attachment) } ?: false

/**
 * Returns null for a null message instead of the text "null", so a caller can tell a missing
 * message from an empty description.
 */
fun IMMessage?.toLxString(): String? {
    this ?: return null
    // The attachment is written through its own toString, so how much detail appears depends on
    // the attachment class; the message type is shown as the readable name from MsgTypeUtil.
    val att = this.attachment
    return StringBuilder("IMMessage: ")
        .append("id: ")
        .append(this.uuid)
        .append(", time: ")
        .append(this.time)
        .append(", sessionId: ")
        .append(this.sessionId)
        .append(", from: ")
        .append(this.fromAccount)
        .append(", msgType: ")
        .append(MsgTypeUtil.getMsgTypeStr(this.msgType.value, this.attachment))
        .append(", att: ")
        .append(att)
        .toString()
}
