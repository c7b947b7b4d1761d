/*
 * Forwards a message by posting the given model to the core API, returning its response directly.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.ForwardModel
import com.netease.android.flamingo.mail.data.model.post.ForwardPostModel

suspend fun forwardMessageFromCore(
    forwardPostModel: ForwardPostModel
): MailApiResponse<ForwardModel> = MailHttpClient.coreMailApi.forwardMessage(forwardPostModel)
