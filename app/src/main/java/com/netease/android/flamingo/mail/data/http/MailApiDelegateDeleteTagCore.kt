/*
 * Holds a DeleteTagPostModel and sends it to coreMailTagApi.deleteTag when invoked.
 */
package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.netease.android.flamingo.mail.data.model.post.tag.DeleteTagPostModel

/**
 * 删除标签
 */
internal class MailApiDelegateDeleteTagCore(
    private val model: DeleteTagPostModel
) {
    /**
     * Returns the API response unchanged; the same stored model is sent again on each call.
     */
    suspend operator fun invoke(
    ): MailApiResponse<JsonElement> = MailHttpClient.coreMailTagApi.deleteTag(model)
}
