/*
 * Sends a FetchReadStatus model through coreMailApi and gets back a response holding a list of
 * MailReadStatusModel.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.MailReadStatusModel
import com.netease.android.flamingo.mail.data.model.post.FetchReadStatus

/**
 * 获取邮件已读状态
 * */
internal class MailApiDelegateFetchMailReadStatusCore(
        private val status: FetchReadStatus
) {
    /**
     * The list comes straight from the API response; nothing here filters or reorders it.
     */
    suspend operator fun invoke(
    ): MailApiResponse<List<MailReadStatusModel>> = MailHttpClient.coreMailApi.fetchMailReadStatus(status)
}
