package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.post.Attrs
import com.netease.android.flamingo.mail.data.model.post.MarkAsRead
import com.netease.android.flamingo.mail.data.model.post.MessageCommand

/**
 * Server side only: one command sets the read flag on every id, and local rows are updated
 * elsewhere.
 */
suspend fun markReadStatusUpdate(ids: List<String>, isRead: Boolean) = MailApiDelegate.updateMessageInfo(
    MessageCommand(
        ids = ids,
        attrs = Attrs(
            flags = MarkAsRead(isRead)
        )
    )
)
