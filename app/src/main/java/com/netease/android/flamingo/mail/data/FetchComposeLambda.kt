/*
 * Asks the server for a compose ID for a new outgoing mail. The account type chooses the client:
 * CoreMail accounts call the CoreMail API directly, and other accounts go through MailApiDelegate.
 * Both branches send the same body, built from the action string and the compose attributes, with
 * the send type's `type` value as the first argument.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.http.MailApiResponse
import com.netease.android.flamingo.mail.data.http.MailHttpClient
import com.netease.android.flamingo.mail.data.model.post.ComposeAttrsForComposeID
import com.netease.android.flamingo.mail.data.model.post.ComposeMailPostModelForComposeID
import com.netease.android.flamingo.mail.data.model.post.SendActionType
import com.netease.android.flamingo.mail.data.model.post.SendMailType

internal suspend fun fetchComposeLambda(
    sendMailType: SendMailType,
    action: SendActionType,
    mailAttrs: ComposeAttrsForComposeID
): MailApiResponse<String> {
    // Only the client differs between the branches, so a change to the request body has to be made
    // in both of them.
    return if (AccountManager.isCoreMailAccount()) {
        MailHttpClient.coreMailApi.fetchCompose(
            sendMailType.type,
            ComposeMailPostModelForComposeID(action.action, mailAttrs)
        )
    } else {
        MailApiDelegate.fetchCompose(
            sendMailType.type,
            ComposeMailPostModelForComposeID(action.action, mailAttrs)
        )
    }
}
