/*
 * Marks all mail as read through the hMail API, sending the MarkAllRead model directly without
 * converting it.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.MarkAllRead

/**
 * hMail域名
 * 设置全部邮件已读状态
 */
suspend fun hMailUpdateAllRead(markAllRead: MarkAllRead): MailApiResponse<Boolean> {
    return MailHttpClient.hMailMailApi.updateAllRead(markAllRead)
}
