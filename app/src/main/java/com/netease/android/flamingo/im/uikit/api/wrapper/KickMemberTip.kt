/*
 * Builds the team-notification text shown when a member is removed, from the from/kick account and
 * nick entries of extra. The operator's name block starts at 0, and the removed member's starts at
 * the length of the operator name plus im__team_notify_jiang and two spaces. The text then appends
 * that name, a space and the remove-team suffix.
 */
package com.netease.android.flamingo.im.uikit.api.wrapper

import com.netease.android.core.AppContext
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.bean.NameBlock
import com.netease.android.flamingo.im.bean.TeamNotificationTxt

/**
 * 移出群成员
 */
object KickMemberTip {

    fun getKickMemberTipContent(extra: Map<String, Any>): TeamNotificationTxt {
        val content = TeamNotificationTxt()
        // A missing or non-String entry throws on one of the casts below and is swallowed, so the
        // returned TeamNotificationTxt has no name blocks or content added.
        try {
            val fromId: String = extra["from_account"] as String
            val toId: String = extra["kick_account"] as String
            val fromName: String = extra["from_nick"] as String
            val toName: String = extra["kick_nick"] as String
            content.addNameBlock(
                NameBlock.create(
                    start = 0,
                    name = fromName,
                    id = fromId
                )
            )
            val jiang: String =
                fromName + " " + getString(R.string.im__team_notify_jiang) + " "
            content.addNameBlock(
                NameBlock.create(
                    start = jiang.length,
                    name = toName,
                    id = toId
                )
            )
            content.content = jiang + toName + " " + getSuffix()
        } catch (_: Exception) {
        }
        return content
    }

    private fun getSuffix(): String {
        return AppContext.getString(R.string.im__team_notify_remove_team)
    }

}
