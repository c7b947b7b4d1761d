/*
 * Sends one message-info update that sets the top-marking flag to the given value for every listed
 * message id, and returns the API response unchanged.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.post.Attrs
import com.netease.android.flamingo.mail.data.model.post.MarkTop
import com.netease.android.flamingo.mail.data.model.post.MessageCommand

internal suspend fun stickTopRequest(
    ids: List<String>,
    top: Boolean
): IApiResponse<Boolean> {
    return MailApiDelegate.updateMessageInfo(MessageCommand(ids, Attrs(MarkTop(top))))
}
