/*
 * Holds a folder creation body typed with CreateFolderInfo and submits it through
 * coreMailApi.createFolders each time call is invoked.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.CreateFolderInfo
import com.netease.android.flamingo.mail.data.model.post.FolderPostModel

internal class CreateFoldersCoreCall(
    private val createFolderPostBean: FolderPostModel<CreateFolderInfo>
) {
    suspend fun call() = MailHttpClient.coreMailApi.createFolders(createFolderPostBean)
}
