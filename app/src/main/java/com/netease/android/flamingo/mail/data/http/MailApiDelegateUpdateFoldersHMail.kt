/*
 * Sends a folder update model through hMailMailApi and returns its response as is, with no checks
 * or conversion.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.FolderPostModel
import com.netease.android.flamingo.mail.data.model.post.UpdateFolderInfo

internal suspend fun MailApiDelegate.updateFoldersHMail(
    updateFolderPostBean: FolderPostModel<UpdateFolderInfo>
): MailApiResponse<Any> {
    // Nothing here catches failures, so any exception from the call reaches the caller.
    return MailHttpClient.hMailMailApi.updateFolders(updateFolderPostBean)
}
