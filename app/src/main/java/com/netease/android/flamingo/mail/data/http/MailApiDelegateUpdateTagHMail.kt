package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.netease.android.flamingo.mail.data.model.post.tag.UpdateTagPostModel

/**
 * Same model as updateTagCore, but sent through hMailTagApi instead.
 */
internal suspend fun MailApiDelegate.updateTagHMail(
    model: UpdateTagPostModel
): MailApiResponse<JsonElement> {
    return MailHttpClient.hMailTagApi.updateTag(model)
}
