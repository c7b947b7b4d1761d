/*
 * Holds a folder creation body typed with CreateFolderInfo and submits it through
 * hMailMailApi.createFolders each time call is invoked.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.CreateFolderInfo
import com.netease.android.flamingo.mail.data.model.post.FolderPostModel

internal class CreateFoldersHMailCall(
    private val createFolderPostBean: FolderPostModel<CreateFolderInfo>
) {
    suspend fun call() = MailHttpClient.hMailMailApi.createFolders(createFolderPostBean)
}
