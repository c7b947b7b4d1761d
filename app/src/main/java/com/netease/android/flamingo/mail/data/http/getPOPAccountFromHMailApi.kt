/*
 * Takes no arguments and returns hMailMailApi.getPOPAccount's MailApiResponse of DelegateAccount
 * entries directly.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.model.DelegateAccount

suspend fun getPOPAccountFromHMailApi(): MailApiResponse<List<DelegateAccount>> = MailHttpClient.hMailMailApi.getPOPAccount()
