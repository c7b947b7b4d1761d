/*
 * Asks coreMailApi for a compose ID, passing the from string and the post model given at
 * construction.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.ComposeMailPostModelForComposeID

/**
 * Both constructor values stay unchanged and are passed in the same order on every invoke.
 */
internal class MailApiDelegateFetchComposeCore(
    private val from: String,
    private val composeMailPostBean: ComposeMailPostModelForComposeID
) {
    // 获取composeID(草稿箱ID)
    suspend operator fun invoke(
    ): MailApiResponse<String> = MailHttpClient.coreMailApi.fetchCompose(from,composeMailPostBean)
}
