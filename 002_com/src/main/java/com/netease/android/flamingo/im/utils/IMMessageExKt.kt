package com.netease.android.flamingo.im.utils

import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Every check here returns false for a null message instead of throwing, and resolves the type
 * from both msgType and attachment, not msgType alone.
 */
fun IMMessage?.isText(): Boolean =
    this?.run { MsgTypeUtil.isText(MsgTypeUtil.getMsgType(msgType, attachment)) } ?: false

fun IMMessage?.isCompat(): Boolean =
    this?.run { MsgTypeUtil.isCompat(MsgTypeUtil.getMsgType(msgType, attachment)) } ?: false

fun IMMessage?.isTip(): Boolean =
    this?.run { MsgTypeUtil.isTip(MsgTypeUtil.getMsgType(msgType, attachment)) } ?: false

fun IMMessage?.isFile(): Boolean =
    this?.run { MsgTypeUtil.isFile(MsgTypeUtil.getMsgType(msgType, attachment)) } ?: false

/**
 * Revoke is judged from msgType and content, not from the attachment.
 */
fun IMMessage?.isRevokeMsg(): Boolean =
    this?.run { MsgTypeUtil.isRevokeMsg(msgType, content) } ?: false

fun IMMessage?.isNotification(): Boolean =
    this?.run { MsgTypeUtil.isNotification(MsgTypeUtil.getMsgType(msgType, attachment)) } ?: false

fun IMMessage?.isImage(): Boolean =
    this?.run { MsgTypeUtil.isImage(MsgTypeUtil.getMsgType(msgType, attachment)) } ?: false

fun IMMessage?.isAssistant(): Boolean =
    this?.run { MsgTypeUtil.isAssistant(MsgTypeUtil.getMsgType(msgType, attachment)) } ?: false

fun IMMessage?.isCommonNotification(): Boolean =
    this?.run { MsgTypeUtil.isCommonNotification(MsgTypeUtil.getMsgType(msgType, attachment)) } ?: false

fun IMMessage?.isVideo(): Boolean =
    this?.run { MsgTypeUtil.isVideo(MsgTypeUtil.getMsgType(msgType, attachment)) } ?: false

fun IMMessage?.isEmoticon(): Boolean =
    this?.run { MsgTypeUtil.isEmoticon(MsgTypeUtil.getMsgType(msgType, attachment)) } ?: false

fun IMMessage?.isImgTxtMix(): Boolean =
    this?.run { MsgTypeUtil.isImgTxtMix(MsgTypeUtil.getMsgType(msgType, attachment)) } ?: false

fun IMMessage?.isSticker(): Boolean =
    this?.run { MsgTypeUtil.isSticker(MsgTypeUtil.getMsgType(msgType, attachment)) } ?: false

/**
 * Takes the raw msgType and attachment rather than a resolved type.
 */
fun IMMessage?.isCustomMsg(): Boolean =
    this?.run { MsgTypeUtil.isCustomMsg(msgType, attachment) } ?: false

fun IMMessage?.isTemplate(): Boolean =
    this?.run { MsgTypeUtil.isTemplate(MsgTypeUtil.getMsgType(msgType, attachment)) } ?: false

fun IMMessage?.isTemplate2(): Boolean =
    this?.run { MsgTypeUtil.isTemplate2(MsgTypeUtil.getMsgType(msgType, attachment)) } ?: false

fun IMMessage?.isQuestionnaire(): Boolean =
    this?.run { MsgTypeUtil.isQuestionnaire(MsgTypeUtil.getMsgType(msgType, attachment)) } ?: false

fun IMMessage?.isTodo(): Boolean =
    this?.run { MsgTypeUtil.isTodo(MsgTypeUtil.getMsgType(msgType, attachment)) } ?: false

fun IMMessage?.isUnknown(): Boolean =
    this?.run { MsgTypeUtil.isUnknown(MsgTypeUtil.getMsgType(msgType, attachment)) } ?: false

/**
 * Single-line summary for logs; a null message gives null. Output reads "IMMessage: id: …, time:
 * …, sessionId: …, from: …, msgType: …, att: …", and a missing attachment prints as "null".
 */
fun IMMessage?.toLxString(): String? {
    this ?: return null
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
        .append(MsgTypeUtil.getMsgType(this.msgType, this.attachment))
        .append(", att: ")
        .append(att)
        .toString()
}
