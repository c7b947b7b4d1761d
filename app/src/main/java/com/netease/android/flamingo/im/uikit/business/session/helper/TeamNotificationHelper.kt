/*
 * Builds the text of a team notification: the sender's team display name, then wording chosen by
 * notification type. Each shown name is recorded as a NameBlock with its start offset and account,
 * so the text can later get click spans. The first two overloads unpack a message; the second
 * returns only the content, or an empty string when it is null.
 */
package com.netease.android.flamingo.im.uikit.business.session.helper

import com.netease.android.core.extension.getString
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.bean.NameBlock
import com.netease.android.flamingo.im.bean.TeamNotificationTxt
import com.netease.android.flamingo.im.utils.TeamHelperEx
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment
import com.netease.nimlib.sdk.msg.constant.NotificationType
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment

/**
 * 群通知消息的文案：成员名字用群名片，名字所在区间记为 NameBlock 以便高亮
 */
object TeamNotificationHelper {

    /**
     * The message's session id serves as the team id; the attachment must be a
     * NotificationAttachment or the cast throws.
     */
    fun getTeamNotificationText(message: IMMessage): TeamNotificationTxt =
        getTeamNotificationText(message.sessionId, message.fromAccount, message.attachment as NotificationAttachment)

    @JvmStatic
    fun getTeamNotificationText(message: IMMessage, tid: String?): String =
        getTeamNotificationText(tid, message.fromAccount, message.attachment as NotificationAttachment).content ?: ""

    fun getTeamNotificationText(tid: String?, fromAccount: String?, attachment: NotificationAttachment): TeamNotificationTxt {
        val txt = TeamNotificationTxt()
        val fromName = TeamHelperEx.getTeamMemberDisplayName(tid, fromAccount)
        // The sender is always the first block, at offset 0.
        txt.addNameBlock(NameBlock.create(start = 0, name = fromName, id = fromAccount))
        val builder = StringBuilder(fromName).append(' ')
        when (attachment.type) {
            NotificationType.KickMember, NotificationType.SUPER_TEAM_KICK -> {
                builder.append(getString(R.string.im__team_notify_jiang)).append(' ')
                (attachment as? MemberChangeAttachment)?.targets?.forEachIndexed { index, target ->
                    if (index > 0) {
                        // Targets after the first are separated by a single '、'.
                        builder.append('、')
                    }
                    val name = TeamHelperEx.getTeamMemberDisplayName(tid, target)
                    // The start is read before the name is appended, so it is the offset where the
                    // name begins: with sender "Ann", the first target starts at 4 plus the
                    // connecting word's length plus 1.
                    txt.addNameBlock(NameBlock.create(start = builder.length, name = name, id = target))
                    builder.append(name)
                }
                builder.append(' ').append(getString(R.string.im__team_notify_remove_team))
            }
            NotificationType.UpdateTeam -> builder.append(getString(R.string.im__team_notify_update_team))
            else -> builder.append(getString(R.string.im__team_notify_unknown))
        }
        // Every branch appends the type's wording, so the content always has more than the
        // sender's name.
        txt.content = builder.toString()
        return txt
    }
}
