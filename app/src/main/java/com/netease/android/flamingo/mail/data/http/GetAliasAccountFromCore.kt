/*
 * Requests the alias account list from the core API and returns the response as is.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.AccountId
import com.netease.android.flamingo.mail.model.UserAliases

suspend fun getAliasAccountFromCore(): MailApiResponse<List<UserAliases>> {
    return MailHttpClient.coreMailApi.getAliasAccount(AccountId(""))
}
