package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.netease.android.flamingo.mail.data.model.post.tag.UpdateTagPostModel

/**
 * Same model as updateTag3, but sent through coreMailTagApi instead.
 */
internal suspend fun MailApiDelegate.updateTag2(
    model: UpdateTagPostModel
): MailApiResponse<JsonElement> {
    return MailHttpClient.coreMailTagApi.updateTag(model)
}
