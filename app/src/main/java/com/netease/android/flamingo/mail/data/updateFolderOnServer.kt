/*
 * Moves messages on the server by sending one update command whose attributes set the target
 * folder for all ids.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.post.Attrs
import com.netease.android.flamingo.mail.data.model.post.MessageCommand

suspend fun SingleMailOpRepository.updateFolderOnServer(
    ids: List<String>, toFolderId: Int
): IApiResponse<Boolean> {
    // Unlike the report call, no action tag or report type is passed.
    return MailApiDelegate.updateMessageInfo(
        MessageCommand(
            ids,
            Attrs(null).also {
                it.folderId = toFolderId
            })
    )
}
