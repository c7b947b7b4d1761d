/*
 * Takes no arguments and returns coreMailApi.getPOPAccount's MailApiResponse of DelegateAccount
 * entries directly.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.model.DelegateAccount

suspend fun getPOPAccountFromCoreMailApi(): MailApiResponse<List<DelegateAccount>> = MailHttpClient.coreMailApi.getPOPAccount()
