/*
 * Sends one message-info update whose attributes carry TrustMail(false) for all given message ids,
 * and returns the API response as is.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.post.Attrs
import com.netease.android.flamingo.mail.data.model.post.MessageCommand
import com.netease.android.flamingo.mail.data.model.post.TrustMail

internal suspend fun trustMailRequest(
    ids: List<String>
): IApiResponse<Boolean> {
    return MailApiDelegate.updateMessageInfo(MessageCommand(ids, Attrs(TrustMail(false))))
}
