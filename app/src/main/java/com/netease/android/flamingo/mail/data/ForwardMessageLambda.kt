/*
 * Builds a forward request for one or more mails and sends it through MailApiDelegate.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.ForwardModel
import com.netease.android.flamingo.mail.data.model.post.Details
import com.netease.android.flamingo.mail.data.model.post.ForwardPostModel

internal suspend fun forwardMessageLambda(
    mode: String, mailIds: List<String>, isHtml: Boolean,
    account: String, htmlQuoteStart: String
): IApiResponse<ForwardModel> {
    val forwardDetails = Details(
        isHtml, account
    )
    // The quoted original is wrapped between the caller's htmlQuoteStart and a fixed closing
    // `</blockquote>`, so htmlQuoteStart must open a blockquote for the HTML to stay balanced.
    val forwardPostModel = ForwardPostModel(
        mode, mailIds, forwardDetails, htmlQuoteStart,
        "</blockquote>", true
    )
    return MailApiDelegate.forwardMessage(forwardPostModel)
}
