/*
 * Marks all mail as read through the core mail API.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.MarkAllRead
import com.netease.android.flamingo.mail.data.model.post.toCMailData

/**
 * core域名
 * 设置全部邮件已读状态
 */
suspend fun coreUpdateAllRead(markAllRead: MarkAllRead): MailApiResponse<Boolean> {
    // Converts the request with toCMailData before sending, while the hMail counterpart sends
    // MarkAllRead without conversion.
    return MailHttpClient.coreMailApi.updateAllRead(markAllRead.toCMailData())
}
