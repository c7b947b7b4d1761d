package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.netease.android.flamingo.mail.data.model.post.tag.UpDataTagsPostModel

/**
 * Same model as updateMessageTags3, but sent through coreMailTagApi instead.
 */
internal suspend fun MailApiDelegate.updateMessageTags2(
    model: UpDataTagsPostModel
): MailApiResponse<JsonElement> {
    return MailHttpClient.coreMailTagApi.updateMessageTags(model)
}
