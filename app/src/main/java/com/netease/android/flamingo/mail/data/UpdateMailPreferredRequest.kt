/*
 * Sets the preferred attribute of messages on the server and, only if that call succeeds, writes
 * the same value to the local message table.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.db.MessageModule
import com.netease.android.flamingo.mail.data.db.entity.UpDateMessagePreferred
import com.netease.android.flamingo.mail.data.http.MailApiResponse
import com.netease.android.flamingo.mail.data.http.MailHttpClient
import com.netease.android.flamingo.mail.data.model.post.Attrs
import com.netease.android.flamingo.mail.data.model.post.MessageCommand

internal suspend fun updateMailPreferred(
    mailIdList: List<String>,
    preferred: Boolean
): IApiResponse<Boolean> {
    val attrs = Attrs(null)
    // Attrs is built with null, and preferred is the only field set here: true maps to 0 and false
    // maps to -1.
    attrs.preferred = if (preferred) 0 else -1
    val updateMessageInfo =
        MailHttpClient.hMailMailApi.updateMessageInfo(MessageCommand(mailIdList, attrs))
    if ((updateMessageInfo as MailApiResponse<*>).isSuccess()) {
        // The database stores the value as a string, so preferred true writes "0" for each id. On
        // failure the table is untouched, but the response is still returned.
        val updateList =
            mailIdList.map { UpDateMessagePreferred(it, if (preferred) "0" else "-1") }
        MessageModule.messageDao().updateMessagePreferred(updateList)
    }
    return updateMessageInfo
}
