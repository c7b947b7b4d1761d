/*
 * Holds an AddTagsPostModel and passes it to coreMailTagApi.addMessageTags each time the
 * suspending call runs.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.tag.AddTagsPostModel

internal class AddThreadMessageTagsCoreCall(
    private val updateTagPostModel: AddTagsPostModel
) {
    suspend fun call() = MailHttpClient.coreMailTagApi.addMessageTags(updateTagPostModel)
}
