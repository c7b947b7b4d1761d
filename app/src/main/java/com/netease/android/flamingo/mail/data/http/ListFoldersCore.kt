/*
 * Passes the stored folder request model to coreMailApi.listFolders and returns the folder list
 * response it gives back.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.db.entity.Folder
import com.netease.android.flamingo.mail.data.model.post.ListFolderPostModel

class ListFoldersCore(private val listFolderPostBean: ListFolderPostModel) {
    /**
     * Called as listFoldersCore(), this suspends until the API call completes.
     */
    suspend operator fun invoke(): MailApiResponse<List<Folder>> = MailHttpClient.coreMailApi.listFolders(listFolderPostBean)
}
