package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.netease.android.flamingo.mail.data.model.post.tag.DelTagsPostModel

/**
 * 删除邮件/会话标签关系
 */
internal class MailApiDelegateDeleteThreadMessageTagsCore(
    private val model: DelTagsPostModel
) {
    /**
     * Calls deleteMessageTags on coreMailTagApi, while the HMail variant calls
     * deleteThreadMessageTags.
     */
    suspend operator fun invoke(): MailApiResponse<JsonElement> = MailHttpClient.coreMailTagApi.deleteMessageTags(model)
}
