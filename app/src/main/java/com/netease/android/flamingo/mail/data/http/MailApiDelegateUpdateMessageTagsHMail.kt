package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.netease.android.flamingo.mail.data.model.post.tag.UpDataTagsPostModel

/**
 * Same model as updateMessageTagsCore, but sent through hMailTagApi instead.
 */
internal suspend fun MailApiDelegate.updateMessageTagsHMail(
    model: UpDataTagsPostModel
): MailApiResponse<JsonElement> {
    return MailHttpClient.hMailTagApi.updateMessageTags(model)
}
