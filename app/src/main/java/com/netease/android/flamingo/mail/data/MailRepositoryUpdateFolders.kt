/*
 * Wraps a single UpdateFolderInfo in a one-element list inside FolderPostModel and sends it
 * through MailApiDelegate, so each call carries exactly one folder update.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.post.FolderPostModel
import com.netease.android.flamingo.mail.data.model.post.UpdateFolderInfo

suspend fun MailRepository.updateFolders(updateFolderInfo: UpdateFolderInfo): IApiResponse<Any> {
    return MailApiDelegate.updateFolders(FolderPostModel(listOf(updateFolderInfo)))
}
