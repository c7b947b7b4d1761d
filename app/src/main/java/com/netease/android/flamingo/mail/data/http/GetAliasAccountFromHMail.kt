/*
 * Requests the alias account list from the HMail API, with no arguments.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.model.UserAliases

suspend fun getAliasAccountFromHMail(): MailApiResponse<List<UserAliases>> {
    return MailHttpClient.hMailMailApi.getAliasAccount()
}
