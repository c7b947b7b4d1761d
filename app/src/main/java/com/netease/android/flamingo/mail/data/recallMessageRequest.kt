/*
 * Asks the server to recall one mail by wrapping its id in a post model, and returns the response
 * unchanged for the caller to check.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.post.RecallPostModel
import com.netease.android.flamingo.mail.data.model.post.RecallResponse

suspend fun SingleMailOpRepository.recallMessageRequest(mailId: String): IApiResponse<RecallResponse> {
    val model = RecallPostModel(mailId)
    return MailApiDelegate.recallMessage2(model)
}
