/*
 * Forwards the red-priority count request to MailApiDelegate and returns the raw API response
 * without changing it.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.MailCountResponse
import com.netease.android.flamingo.mail.data.model.RedPriorityMailCount

internal suspend fun fetchMailCountLambda(
    mailCountModel: RedPriorityMailCount,
): IApiResponse<MailCountResponse> {
    return MailApiDelegate.fetchMailCount(mailCountModel)
}
