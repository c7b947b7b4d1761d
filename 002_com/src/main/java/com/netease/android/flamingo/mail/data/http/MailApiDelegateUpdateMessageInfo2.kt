package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.MessageCommand

/**
 * Same command as updateMessageInfo3, but sent through coreMailApi instead.
 */
internal suspend fun MailApiDelegate.updateMessageInfo2(
    command: MessageCommand
): MailApiResponse<Boolean> {
    return MailHttpClient.coreMailApi.updateMessageInfo(command)
}
