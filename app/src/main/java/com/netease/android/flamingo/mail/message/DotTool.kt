/*
 * Reports marking or unmarking a mail as priority to the event tracker, first sorting the mail
 * into a type sent with the event.
 */
package com.netease.android.flamingo.mail.message

import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.data.model.MessageListModel

object DotTool {
    fun dotMailPrefer(currentListMessageInfo: MessageListModel, prefer: Boolean) {
        // True only if some attachment name ends in ics. A null list or null filename counts as no
        // match.
        val isDaily = currentListMessageInfo.attachments?.count {
            it.filename?.endsWith("ics") ?: false
        }?.let {
            it > 0
        } ?: false

        val isPrise = currentListMessageInfo.isPraise()

        val isRequest = currentListMessageInfo.isTask()

        // The first true check wins, so an ics mail that is also praise is reported as the ics
        // type.
        val mail_type = when {
            isDaily -> "日程邮件"
            isPrise -> "表扬邮件"
            isRequest -> "任务邮件"
            else -> "其他"
        }

        EventTracker.trackEvent(
            "mail_details_mark_messages_priority_action",
            mapOf(
                "action" to if (prefer) "标记优先" else "取消优先",
                "mail_type" to mail_type,
            )
        )
    }
}
