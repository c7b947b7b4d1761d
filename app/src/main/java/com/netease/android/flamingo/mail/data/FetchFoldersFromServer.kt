/*
 * Requests the mail folder list from the server by passing the request model straight to
 * MailApiDelegate and returning its wrapped response unchanged.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.db.entity.Folder
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.post.ListFolderPostModel

suspend fun fetchFoldersFromServer(listFolderPostModel: ListFolderPostModel): IApiResponse<List<Folder>> {
    return MailApiDelegate.listFolders(listFolderPostModel)
}
