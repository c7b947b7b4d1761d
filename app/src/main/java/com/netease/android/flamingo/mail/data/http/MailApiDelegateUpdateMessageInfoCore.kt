package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.MessageCommand

/**
 * Same command as updateMessageInfoHMail, but sent through coreMailApi instead.
 */
internal suspend fun MailApiDelegate.updateMessageInfoCore(
    command: MessageCommand
): MailApiResponse<Boolean> {
    return MailHttpClient.coreMailApi.updateMessageInfo(command)
}
