package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.ComposeMailPostModelForComposeID

/**
 * Sends the same compose ID request as the Core variant, through hMailMailApi instead of coreMailApi.
 */
internal class MailApiDelegateFetchComposeHMail(
    private val from: String,
    private val composeMailPostBean: ComposeMailPostModelForComposeID
) {
    // 获取composeID(草稿箱ID)
    suspend operator fun invoke(
    ): MailApiResponse<String> = MailHttpClient.hMailMailApi.fetchCompose(from,composeMailPostBean)
}
