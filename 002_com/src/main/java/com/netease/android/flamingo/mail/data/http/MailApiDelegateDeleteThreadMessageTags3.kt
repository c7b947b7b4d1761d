package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.netease.android.flamingo.mail.data.model.post.tag.DelTagsPostModel

/**
 * 删除邮件/会话标签关系
 */
internal class MailApiDelegateDeleteThreadMessageTags3(
    private val model: DelTagsPostModel
) {
    /**
     * Calls deleteThreadMessageTags on hMailTagApi, while the 2 variant calls deleteMessageTags
     * instead.
     */
    suspend operator fun invoke(): MailApiResponse<JsonElement> = MailHttpClient.hMailTagApi.deleteThreadMessageTags(model)
}
