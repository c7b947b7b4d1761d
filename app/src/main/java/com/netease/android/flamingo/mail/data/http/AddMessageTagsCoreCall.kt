/*
 * Holds a tag-adding request body and posts it through coreMailTagApi.addMessageTags each time
 * call runs.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.tag.AddTagsPostModel

internal class AddMessageTagsCoreCall(
    private val updateTagPostModel: AddTagsPostModel
) {
    suspend fun call() = MailHttpClient.coreMailTagApi.addMessageTags(updateTagPostModel)
}
