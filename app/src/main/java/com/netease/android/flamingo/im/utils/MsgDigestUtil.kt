/*
 * Turns messages into one-line summary text: Session builds it for a RecentContact and Chat for a
 * single IMMessage, and both use getDigestOfAttachment for custom attachments. In Session,
 * getLastMsg calls descOfMsg, which picks a source by message type and falls back step by step,
 * ending in getDefaultDigest and then getBaseDigest. getLastMsg then either swaps in a revoke tip,
 * or, for non-P2P sessions, prefixes the sender name and adds an @-mention alert. Several Session
 * steps look up the stored message by recentMessageId through a synchronous query of the local
 * message store.
 */
package com.netease.android.flamingo.im.utils

import com.netease.android.core.AppContext
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.util.last
import com.netease.android.flamingo.common.util.lastSatisfy
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.custommsg.BaseCustomAttachment
import com.netease.android.flamingo.im.uikit.api.wrapper.MessageRevokeTip
import com.netease.android.flamingo.im.uikit.business.ait.helper.RecentAitHelper
import com.netease.android.flamingo.im.uikit.business.session.helper.TeamNotificationHelper
import com.netease.android.flamingo.im.uikit.business.uinfo.UserInfoHelper
import com.netease.android.flamingo.im.utils.ex.isImgTxtMix
import com.netease.android.flamingo.im.utils.ex.isLastMsgImgMix
import com.netease.android.flamingo.im.utils.ex.isReadAckTip
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact

object MsgDigestUtil {
    /**
     * 获取自定义消息的文案
     * @param attachment MsgAttachment
     * @return String? 具体文案
     */
    private fun getDigestOfAttachment(attachment: MsgAttachment?) : String? {
        // Only BaseCustomAttachment subclasses supply their own digest; any other attachment, and
        // null, yields null, so callers fall through to their own defaults.
        if (attachment is BaseCustomAttachment) {
            return attachment.attachmentDigest
        }
        return null
    }

    object Session {

        /**
         *  会话页面描述生成
         * @param recent RecentContact
         * @return String
         */
        private fun descOfMsg(recent: RecentContact) : String {
            //文本消息
            if (recent.msgType == MsgTypeEnum.text) {
                // Text messages use the recent contact's content as it is, with no bracketed
                // label.
                return recent.content
            } else if (recent.msgType == MsgTypeEnum.tip) {
                //tip 消息
                val digestOfTipMsg = getDigestOfTipMsg(recent)
                //如果有对应文案，显示对应文案，没有显示默认文案
                return if (digestOfTipMsg.isNullOrEmpty()) getDefaultDigest(recent) else digestOfTipMsg
            } else {
                // Any other type needs an attachment: without one the summary is the bracketed
                // unknown label. With one, the sources below are tried in order and the first
                // non-empty result wins. For example, a custom message whose stored copy is not an
                // image-text mix but whose BaseCustomAttachment digest is X yields X.
                return recent.attachment?.let {
                    //图文混合消息，获取本地消息的文案
                    var digest : String? = null
                    if (recent.isLastMsgImgMix()) {
                        // The stored message's content is used only for the image-text mix case.
                        digest = getDigestOfImgTxtMixMsg(recent)
                    }
                    //获取自定义消息的文案显示 getAttachmentDigest
                    if (digest.isNullOrEmpty()) {
                        digest = getDigestOfAttachment(recent.attachment)
                    }
                    //仍然没有文案时，显示默认文案
                    if (digest.isNullOrEmpty()) {
                        digest = getDefaultDigest(recent)
                    }
                    digest
                } ?: String.format(getString(R.string.core__t_square_brackets_with_str), getString(R.string.im__msg_digest_unknown))
            }
        }

        /**
         * 获取基础文案
         * @param recent RecentContact
         * @return String
         */
        private fun getBaseDigest(recent: RecentContact) : String {
            // Most types map to a bracketed label built from the shared square-bracket format.
            // Text, notification and tip return real content instead, and unlisted types such as
            // custom and avchat get the unsupported-type string.
            return when (recent.msgType) {
                MsgTypeEnum.text -> recent.content
                MsgTypeEnum.image -> String.format(getString(R.string.core__t_square_brackets_with_str), getString(R.string.core__t_image))
                MsgTypeEnum.video -> String.format(getString(R.string.core__t_square_brackets_with_str), getString(R.string.core__t_video))
                // The file branch assumes the attachment is a FileAttachment; the cast throws on any other type.
                MsgTypeEnum.audio -> String.format(getString(R.string.core__t_square_brackets_with_str), getString(R.string.im__msg_digest_voice))
                MsgTypeEnum.location -> String.format(getString(R.string.core__t_square_brackets_with_str), getString(R.string.core__t_location))
                // The result is the bracketed file label, then a space, then the attachment's
                // display name.
                MsgTypeEnum.file -> String.format(getString(R.string.core__t_square_brackets_with_str), getString(R.string.core__t_file)) + " " + (recent.attachment as FileAttachment).displayName
                MsgTypeEnum.notification -> {
                    val helper = TeamNotificationHelper
                    // The contact id and the sender account are passed to TeamNotificationHelper
                    // to render the notification; null content becomes an empty string.
                    helper.getTeamNotificationText(recent.contactId, recent.fromAccount,
                            recent.attachment as NotificationAttachment).content ?: ""
                }
                MsgTypeEnum.robot -> String.format(getString(R.string.core__t_square_brackets_with_str), getString(R.string.im__msg_digest_robot))
                //回执等tips
                MsgTypeEnum.tip -> {
                    // Only index 0 is read, because the query is made with the single
                    // recentMessageId.
                    val localMsgList = NIMClient.getService(MsgService::class.java).queryMessageListByUuidBlock(listOf(recent.recentMessageId))
                    //优先显示本地消息的内容，查不到或是已读回执时显示通知文案
                    if (!(localMsgList.isNullOrEmpty()) && !localMsgList[0].isReadAckTip()) {
                        localMsgList[0].content
                    } else {
                        String.format(getString(R.string.core__t_square_brackets_with_str), getString(R.string.im__msg_digest_notification))
                    }
                }
                else -> AppContext.getString(R.string.im__unsupported_msg_type)
            }
        }

        /**
         * 兜底文案
         * @param recent RecentContact
         * @return String
         */
        private fun getDefaultDigest(recent: RecentContact) : String {
            // getAvDigest returns null, so this currently always resolves to getBaseDigest.
            val avDitigest = getAvDigest(recent)
            return if (avDitigest.isNullOrEmpty()) {
                getBaseDigest(recent)
            } else {
                avDitigest
            }
        }

        /**
         * 当前始终返回 null
         * @param recent RecentContact
         * @return String?
         */
        private fun getAvDigest(recent: RecentContact) : String? {
            return null
        }

        /**
         * 获取图文混合消息的文案
         * @param recent RecentContact
         * @return String?
         */
        private fun getDigestOfImgTxtMixMsg(recent: RecentContact) : String? {
            // Returns the stored copy's content only when the query finds the message and the
            // content is non-empty. Otherwise it returns null, and descOfMsg moves on to the
            // attachment digest.
            val localMsgList = NIMClient.getService(MsgService::class.java).queryMessageListByUuidBlock(listOf(recent.recentMessageId))
            if (!localMsgList.isNullOrEmpty()) {
                if (!(localMsgList[0].content.isNullOrEmpty())) {
                    return localMsgList[0].content
                }
            }
            return null
        }

        /**
         * 获取Tip 消息的文案
         * @param recent RecentContact
         * @return String?
         */
        private fun getDigestOfTipMsg(recent: RecentContact) : String? {
            val localMsgList = NIMClient.getService(MsgService::class.java).queryMessageListByUuidBlock(listOf(recent.recentMessageId))
            if (!localMsgList.isNullOrEmpty()) {
                if (!(localMsgList[0].remoteExtension.isNullOrEmpty())) {
                    // The tip text is stored in the remote extension map under the key content. A
                    // map without that key gives null, and descOfMsg then uses the default digest.
                    return localMsgList[0].remoteExtension["content"] as String?
                }
            }
            return null
        }


        /**
         * This is the public entry point for the recent-contact list text. It computes the base
         * description once, then decorates it.
         */
        fun getLastMsg(recent: RecentContact) : String {
            var msgString = descOfMsg(recent)

            //确认recent msg 是撤回消息的提示，显示撤回提示文案
            if (MsgTypeUtil.isRevokeTip(recent.msgType.value, msgString)) {
                return MessageRevokeTip.getRevokeTipContent(msgString, recent.fromAccount).content ?: msgString
            }

            // The sender prefix is added only when the session is not P2P, the sender is known,
            // the attachment is not a notification and the message is not a read receipt. For
            // example, in a team, nickname N and text hi give N: hi.
            val fromAccount = recent.fromAccount
            //非 p2p 聊天，加入发信人昵称：消息展示为“昵称：文案”
            if (SessionTypeEnum.P2P != recent.sessionType
                && !fromAccount.isNullOrEmpty()
                && recent.attachment !is NotificationAttachment
                && !recent.isReadAckTip()
            ) {
                msgString = "${UserInfoHelper.getUserName(fromAccount)}: $msgString"

                //在@类型的未读消息加提醒处理
                val mentionAitMap = RecentAitHelper.getAitRecentExtension(recent)
                if (mentionAitMap != null) {
                    // With no unread messages, the stored @ marker is cleared and the text is left
                    // without an alert.
                    if (recent.unreadCount == 0) {
                        RecentAitHelper.clearRecentContactAited(recent)
                    } else {
                        // The entry with aitType equal to 2 is preferred; when none matches, the
                        // map's last entry is used instead.
                        val entry = mentionAitMap.lastSatisfy { _, bean ->
                            bean.aitType == 2
                        } ?: mentionAitMap.last()
                        // entry may be null, so getAitAlertString can receive a null bean together
                        // with the prefixed text.
                        msgString = RecentAitHelper.getAitAlertString(entry?.value, msgString)
                    }
                }
            }

            return msgString
        }
    }

    object Chat {
        /**
         * Unlike Session, this reads straight from the message without querying the store. Text,
         * avchat and tip return content as it is, and file shows only the label with no name.
         */
        fun getMsgDigest(msg: IMMessage) : String {
            return when (msg.msgType) {
                MsgTypeEnum.text -> msg.content
                MsgTypeEnum.image -> String.format(getString(R.string.core__t_square_brackets_with_str), getString(R.string.core__t_image))
                MsgTypeEnum.video -> String.format(getString(R.string.core__t_square_brackets_with_str), getString(R.string.core__t_video))
                MsgTypeEnum.audio -> String.format(getString(R.string.core__t_square_brackets_with_str), getString(R.string.im__msg_digest_voice))
                MsgTypeEnum.location -> String.format(getString(R.string.core__t_square_brackets_with_str), getString(R.string.core__t_location))
                MsgTypeEnum.file ->  String.format(getString(R.string.core__t_square_brackets_with_str), getString(R.string.core__t_file))
                MsgTypeEnum.avchat -> msg.content
                MsgTypeEnum.tip -> msg.content
                MsgTypeEnum.custom -> {
                    val originContent = msg.content
                    // An image-text mix with empty content falls back to the attachment digest,
                    // and then to the bracketed unknown label.
                    if (msg.isImgTxtMix() && !originContent.isNullOrEmpty()) {
                        originContent
                    } else {
                        getDigestOfAttachment(msg.attachment) ?: String.format(getString(R.string.core__t_square_brackets_with_str), getString(R.string.im__msg_digest_unknown))
                    }
                    }
                MsgTypeEnum.notification -> {
                    val helper = TeamNotificationHelper
                    // The message's sessionId takes the place that Session fills with the contact
                    // id.
                    helper.getTeamNotificationText(msg.sessionId, msg.fromAccount,
                            msg.attachment as NotificationAttachment).content ?: ""
                }
                MsgTypeEnum.robot -> String.format(getString(R.string.core__t_square_brackets_with_str), getString(R.string.im__msg_digest_robot))
                else -> String.format(getString(R.string.core__t_square_brackets_with_str), getString(R.string.im__msg_digest_unknown))
            }!!
        }
    }
}
