/*
 * Sends the RecallPostModel body through MailHttpClient.hMailMailApi.recallMessage2 and hands back
 * its MailApiResponse<RecallResponse> directly, adding no checks of its own.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.RecallPostModel
import com.netease.android.flamingo.mail.data.model.post.RecallResponse

suspend fun recallMessage2HMail(body: RecallPostModel): MailApiResponse<RecallResponse> {
    return MailHttpClient.hMailMailApi.recallMessage2(body)
}
