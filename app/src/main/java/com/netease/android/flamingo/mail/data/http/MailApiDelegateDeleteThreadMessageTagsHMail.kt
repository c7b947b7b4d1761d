package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.netease.android.flamingo.mail.data.model.post.tag.DelTagsPostModel

/**
 * 删除邮件/会话标签关系
 */
internal class MailApiDelegateDeleteThreadMessageTagsHMail(
    private val model: DelTagsPostModel
) {
    /**
     * Calls deleteThreadMessageTags on hMailTagApi, while the Core variant calls deleteMessageTags
     * instead.
     */
    suspend operator fun invoke(): MailApiResponse<JsonElement> = MailHttpClient.hMailTagApi.deleteThreadMessageTags(model)
}
