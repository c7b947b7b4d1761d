/*
 * Passes the stored folder request model to hMailMailApi.listFolders and returns the folder list
 * response it gives back.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.db.entity.Folder
import com.netease.android.flamingo.mail.data.model.post.ListFolderPostModel

class ListFoldersHMail(private val listFolderPostBean: ListFolderPostModel) {
    /**
     * Called as listFoldersHMail(), this suspends until the API call completes.
     */
    suspend operator fun invoke(): MailApiResponse<List<Folder>> = MailHttpClient.hMailMailApi.listFolders(listFolderPostBean)
}
