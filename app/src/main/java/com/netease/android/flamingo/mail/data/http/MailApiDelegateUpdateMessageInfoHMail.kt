package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.MessageCommand

/**
 * Same command as updateMessageInfoCore, but sent through hMailMailApi instead.
 */
internal suspend fun MailApiDelegate.updateMessageInfoHMail(
    command: MessageCommand
): MailApiResponse<Boolean> {
    return MailHttpClient.hMailMailApi.updateMessageInfo(command)
}
