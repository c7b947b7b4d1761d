/*
 * Holds an EditPostModel and, when invoked, sends it through coreMailApi.editMessage, returning a
 * MailApiResponse of EditModel.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.EditModel
import com.netease.android.flamingo.mail.data.model.post.EditPostModel

/**
 * 编辑邮件
 * */
internal class MailApiDelegateEditMessageCore(
        private val model: EditPostModel
) {
    /**
     * Suspends until coreMailApi answers; the response is returned as is.
     */
    suspend operator fun invoke(
    ): MailApiResponse<EditModel> = MailHttpClient.coreMailApi.editMessage(model)
}
