/*
 * Suspending pass-through that hands a mail detail request model unchanged to
 * MailHttpClient.hMailMailApi.getMailDetail and returns its MailApiResponse.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.MailDetailsModel
import com.netease.android.flamingo.mail.data.model.post.MailDetailPostModel

suspend fun getMailDetailFromHMailApi(model: MailDetailPostModel): MailApiResponse<MailDetailsModel> =
    MailHttpClient.hMailMailApi.getMailDetail(model)
