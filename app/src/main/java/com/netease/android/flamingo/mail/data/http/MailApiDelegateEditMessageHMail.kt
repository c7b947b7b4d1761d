package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.EditModel
import com.netease.android.flamingo.mail.data.model.post.EditPostModel

/**
 * 编辑邮件
 * */
internal class MailApiDelegateEditMessageHMail(
        private val model: EditPostModel
) {
    /**
     * Sends the same edit request as the Core variant through hMailMailApi rather than coreMailApi.
     */
    suspend operator fun invoke(
    ): MailApiResponse<EditModel> = MailHttpClient.hMailMailApi.editMessage(model)
}
