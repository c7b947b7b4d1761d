/*
 * Deletes folders by forwarding the caller-built post model to the mail API delegate and returning
 * its untyped response.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.post.DeleteFolderPostModel

internal suspend fun deleteFoldersRequest(
    deleteFolderPostModel: DeleteFolderPostModel
): IApiResponse<Any> {
    return MailApiDelegate.deleteFolders(deleteFolderPostModel)
}
