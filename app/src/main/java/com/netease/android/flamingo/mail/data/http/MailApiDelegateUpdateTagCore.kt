package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.netease.android.flamingo.mail.data.model.post.tag.UpdateTagPostModel

/**
 * Same model as updateTagHMail, but sent through coreMailTagApi instead.
 */
internal suspend fun MailApiDelegate.updateTagCore(
    model: UpdateTagPostModel
): MailApiResponse<JsonElement> {
    return MailHttpClient.coreMailTagApi.updateTag(model)
}
