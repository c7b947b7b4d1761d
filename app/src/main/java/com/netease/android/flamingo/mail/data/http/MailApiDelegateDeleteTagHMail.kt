package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.netease.android.flamingo.mail.data.model.post.tag.DeleteTagPostModel

/**
 * 删除标签
 */
internal class MailApiDelegateDeleteTagHMail(
    private val model: DeleteTagPostModel
) {
    /**
     * Sends the same request as the Core variant, routed through hMailTagApi instead of
     * coreMailTagApi.
     */
    suspend operator fun invoke(
    ): MailApiResponse<JsonElement> = MailHttpClient.hMailTagApi.deleteTag(model)
}
