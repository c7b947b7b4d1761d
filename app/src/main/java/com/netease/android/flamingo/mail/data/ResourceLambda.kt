/*
 * Fetches the details of one mail by ID, with an optional content encoding.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.MailDetailsModel
import com.netease.android.flamingo.mail.data.model.post.MailDetailPostModel

internal suspend fun resourceLambda(id: String, encode: String?): IApiResponse<MailDetailsModel> =
    MailApiDelegate.getMailDetail(MailDetailPostModel(id = id).apply {
        // A null `encode` leaves `encoding` at the model's default value and does not clear it.
        encode?.let { encoding = it }
    })
