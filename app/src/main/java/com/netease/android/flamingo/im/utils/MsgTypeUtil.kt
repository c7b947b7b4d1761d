/*
 * Classifies NIM messages from their numeric MsgTypeEnum value and, for custom messages, from the
 * type carried by a BaseCustomAttachment. isCustomMsg is the gate for every custom-type check: it
 * confirms both the custom enum value and the attachment class before any cast is made. The robot
 * and image-text checks build on one another: isRobotMsg excludes stickers from custom messages,
 * isImgMixMsg also requires an ImgTxtMixAttachment, and isMailTeamCard narrows that further by
 * customMsgType. The tip checks match the tip enum value and then look at the attachment kind or
 * the text content. All members are stateless functions on a singleton.
 */
package com.netease.android.flamingo.im.utils

import com.netease.android.core.extension.getString
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.custommsg.BaseCustomAttachment
import com.netease.android.flamingo.im.custommsg.CustomMsgRegister
import com.netease.android.flamingo.im.custommsg.imgtxtmix.ImgTxtMixAttachment
import com.netease.android.flamingo.im.uikit.api.wrapper.MessageRevokeTip
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.NotificationType

object MsgTypeUtil {

    /**
     * 消息类型字符串，自定义消息时带上自定义类型，用于区分不同的消息体
     * */
    fun getMsgTypeStr(msgTypeEnumValue: Int, attachment: MsgAttachment?): String {
        // Gives custom messages a key that includes the attachment type, so different custom
        // bodies get different keys; for example, a custom message whose attachment type is 7
        // yields "custom-7". Any other message yields only its enum value as text, so every custom
        // message without a BaseCustomAttachment shares one key.
        return if (isCustomMsg(msgTypeEnumValue, attachment)) {
            "custom-${(attachment as BaseCustomAttachment).type}"
        } else {
            "${msgTypeEnumValue}"
        }
    }

    /**
     * 是否是电子秘书的消息
     * */
    fun isAssistant(msgTypeEnumValue: Int, attachment: MsgAttachment?): Boolean {
        if (isCustomMsg(msgTypeEnumValue, attachment)) {
            // The cast always succeeds because isCustomMsg has already confirmed the attachment is
            // a BaseCustomAttachment; the other custom-type checks below rely on the same order.
            if ((attachment as BaseCustomAttachment).type == CustomMsgRegister.PRIVILEGE.type) {
                return true
            }
        }
        return false
    }

    /**
     * 是否是通用通知类自定义消息
     * */
    fun isCommonNotification(msgTypeEnumValue: Int, attachment: MsgAttachment?): Boolean {
        if (isCustomMsg(msgTypeEnumValue, attachment)) {
            if ((attachment as BaseCustomAttachment).type == CustomMsgRegister.COMMON_NOTIFICATION.type) {
                return true
            }
        }
        return false
    }

    /**
     * 是否是兼容消息
     * */
    fun isCompat(msgTypeEnumValue: Int, attachment: MsgAttachment?): Boolean {
        if (isCustomMsg(msgTypeEnumValue, attachment)) {
            if ((attachment as BaseCustomAttachment).type == CustomMsgRegister.COMPAT.type) {
                return true
            }
        }
        return false
    }

    /**
     * 是否是视频消息
     * */
    fun isVideo(type: Int): Boolean {
        return MsgTypeEnum.video.value == type
    }

    /**
     * 是否是文件消息
     * */
    fun isFile(type: Int): Boolean {
        return MsgTypeEnum.file.value == type
    }

    /**
     * 是否是图片消息
     * */
    fun isImage(type: Int): Boolean {
        return MsgTypeEnum.image.value == type
    }

    /**
     * 是否是邮件点赞表情消息
     */
    fun isEmoticon(msgTypeEnumValue: Int, attachment: MsgAttachment?): Boolean {
        if (isCustomMsg(msgTypeEnumValue, attachment)) {
            if ((attachment as BaseCustomAttachment).type == CustomMsgRegister.MAIL_PRAISE.type) {
                return true
            }
        }
        return false
    }

    /**
     * 是否是摘要消息
     * */
    fun isImgMixMsg(msgTypeEnumValue: Int, attachment: MsgAttachment?): Boolean {
        // Requires a non-sticker custom message whose attachment is specifically an
        // ImgTxtMixAttachment, so it can be false where isImgTxtMix is true, and the reverse.
        return isRobotMsg(msgTypeEnumValue, attachment) && attachment is ImgTxtMixAttachment
    }

    /**
     * 是否是摘要消息
     * */
    fun isImgTxtMix(msgTypeEnumValue: Int, attachment: MsgAttachment?): Boolean {
        if (isCustomMsg(msgTypeEnumValue, attachment)) {
            if ((attachment as BaseCustomAttachment).type == CustomMsgRegister.IMG_TXT_MIX.type) {
                return true
            }
        }
        return false
    }

    /**
     * 是否是邮件名片
     */
    fun isMailTeamCard(msgTypeEnumValue: Int, attachment: MsgAttachment?): Boolean {
        if (isImgMixMsg(msgTypeEnumValue, attachment)) {
            // The cast holds because isImgMixMsg implies isCustomMsg; the match is on
            // customMsgType equal to 2000, not on the registered attachment type.
            if ((attachment as BaseCustomAttachment).customMsgType == 2000) {
                return true
            }
        }
        return false
    }

    /**
     * 是否是未知消息
     * */
    fun isUnknown(msgTypeEnumValue: Int, attachment: MsgAttachment?): Boolean {
        return MsgTypeEnum.undef.value == msgTypeEnumValue
    }

    fun isCustomMsg(type: Int, attachment: MsgAttachment?): Boolean {
        // Both conditions are required: a custom enum value with a null attachment or a
        // non-BaseCustomAttachment attachment is not treated as custom.
        return type == MsgTypeEnum.custom.value && attachment is BaseCustomAttachment
    }

    /**
     * Every custom message except a STICKER one counts here, so a newly registered custom type
     * becomes a robot message unless it is excluded.
     */
    fun isRobotMsg(type: Int, attachment: MsgAttachment?) =
        isCustomMsg(type, attachment) && !isSticker(type, attachment)

    fun isText(type: Int): Boolean {
        return MsgTypeEnum.text.value == type
    }

    fun isNotification(type: Int): Boolean {
        return MsgTypeEnum.notification.value == type
    }

    fun isTip(type: Int): Boolean {
        return MsgTypeEnum.tip.value == type
    }

    fun isKickTip(type: Int, attachment: MsgAttachment?): Boolean {
        // A kick tip is a tip-type message whose NotificationAttachment is either a normal-team or
        // a super-team kick; other notification types return false.
        return isTip(type) && ((attachment is NotificationAttachment && attachment.type == NotificationType.KickMember) || (attachment is NotificationAttachment && attachment.type == NotificationType.SUPER_TEAM_KICK))
    }

    fun isRevokeTip(type: Int, content: String?): Boolean {
        // A revoke tip is recognized from its text alone, by containing the revoke suffix; null or
        // empty content returns false before contains is called.
        return isTip(type) && !content.isNullOrEmpty() && content.contains(MessageRevokeTip.getSuffix())
    }

    fun isReadAckTip(type: Int, content: String?): Boolean {
        // The text must equal the localized read-ack string exactly, so a tip stored under another
        // locale string does not match.
        return isTip(type) && content == getString(R.string.im__read_ack_tip)
    }

    fun isTemplate(msgTypeEnumValue: Int, attachment: MsgAttachment?): Boolean {
        if (isCustomMsg(msgTypeEnumValue, attachment)) {
            if ((attachment as BaseCustomAttachment).type == CustomMsgRegister.TEMPLATE.type) {
                return true
            }
        }
        return false
    }

    fun isTemplate2(msgTypeEnumValue: Int, attachment: MsgAttachment?): Boolean {
        if (isCustomMsg(msgTypeEnumValue, attachment)) {
            if ((attachment as BaseCustomAttachment).type == CustomMsgRegister.TEMPLATE2.type) {
                return true
            }
        }
        return false
    }

    fun isSticker(msgTypeEnumValue: Int, attachment: MsgAttachment?): Boolean {
        if (isCustomMsg(msgTypeEnumValue, attachment)) {
            if ((attachment as BaseCustomAttachment).type == CustomMsgRegister.STICKER.type) {
                return true
            }
        }
        return false
    }

    fun isQuestionnaire(msgTypeEnumValue: Int, attachment: MsgAttachment?): Boolean {
        if (isCustomMsg(msgTypeEnumValue, attachment)) {
            if ((attachment as BaseCustomAttachment).type == CustomMsgRegister.QUESTIONNAIRE.type) {
                return true
            }
        }
        return false
    }

    fun isTodo(msgTypeEnumValue: Int, attachment: MsgAttachment?): Boolean {
        if (isCustomMsg(msgTypeEnumValue, attachment)) {
            if ((attachment as BaseCustomAttachment).type == CustomMsgRegister.TODO.type) {
                return true
            }
        }
        return false
    }
}
