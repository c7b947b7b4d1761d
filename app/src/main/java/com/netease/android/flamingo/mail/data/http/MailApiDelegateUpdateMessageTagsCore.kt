package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.netease.android.flamingo.mail.data.model.post.tag.UpDataTagsPostModel

/**
 * Same model as updateMessageTagsHMail, but sent through coreMailTagApi instead.
 */
internal suspend fun MailApiDelegate.updateMessageTagsCore(
    model: UpDataTagsPostModel
): MailApiResponse<JsonElement> {
    return MailHttpClient.coreMailTagApi.updateMessageTags(model)
}
