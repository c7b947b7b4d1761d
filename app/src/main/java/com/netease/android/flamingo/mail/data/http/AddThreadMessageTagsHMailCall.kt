/*
 * Holds an AddTagsPostModel and passes it to hMailTagApi.addThreadMessageTags each time the
 * suspending call runs.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.tag.AddTagsPostModel

internal class AddThreadMessageTagsHMailCall(
    private val updateTagPostModel: AddTagsPostModel
) {
    suspend fun call() = MailHttpClient.hMailTagApi.addThreadMessageTags(updateTagPostModel)
}
