/*
 * Fetches the editable form of an existing message by its id, wrapping the id in an edit post
 * model for the mail API delegate.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.EditModel
import com.netease.android.flamingo.mail.data.model.post.EditPostModel

internal suspend fun editMessageRequest(id: String): IApiResponse<EditModel> {
    return MailApiDelegate.editMessage(EditPostModel(id))
}
