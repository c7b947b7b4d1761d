/*
 * Reports messages on the server with one update command that sets folder 5 for all ids, tagged
 * "spam" and carrying the caller's report type.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.post.Attrs
import com.netease.android.flamingo.mail.data.model.post.MessageCommand

suspend fun SingleMailOpRepository.reportMessageOnServer(
    ids: List<String>,
    reportType: Int
): IApiResponse<Boolean> {
    // Local rows are not changed here.
    return MailApiDelegate.updateMessageInfo(
        MessageCommand(
            ids,
            Attrs(null).also {
                it.folderId = 5
            },
            "spam",
            reportType
        )
    )
}
