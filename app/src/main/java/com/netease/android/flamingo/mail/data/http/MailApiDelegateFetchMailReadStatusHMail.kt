package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.MailReadStatusModel
import com.netease.android.flamingo.mail.data.model.post.FetchReadStatus

/**
 * 获取邮件已读状态
 * */
internal class MailApiDelegateFetchMailReadStatusHMail(
        private val status: FetchReadStatus
) {
    /**
     * Sends the same read-status query as the Core variant, routed through hMailMailApi instead of
     * coreMailApi.
     */
    suspend operator fun invoke(
    ): MailApiResponse<List<MailReadStatusModel>> = MailHttpClient.hMailMailApi.fetchMailReadStatus(status)
}
