package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.MessageCommand

/**
 * Same command as updateMessageInfo2, but sent through hMailMailApi instead.
 */
internal suspend fun MailApiDelegate.updateMessageInfo3(
    command: MessageCommand
): MailApiResponse<Boolean> {
    return MailHttpClient.hMailMailApi.updateMessageInfo(command)
}
