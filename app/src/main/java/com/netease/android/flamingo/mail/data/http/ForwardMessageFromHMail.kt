/*
 * Forwards a message by posting the given model to the HMail API, returning its response directly.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.ForwardModel
import com.netease.android.flamingo.mail.data.model.post.ForwardPostModel

suspend fun forwardMessageFromHMail(
    forwardPostModel: ForwardPostModel
): MailApiResponse<ForwardModel> = MailHttpClient.hMailMailApi.forwardMessage(forwardPostModel)
