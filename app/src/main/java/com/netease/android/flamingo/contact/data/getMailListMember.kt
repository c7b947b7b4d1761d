/*
 * Passes the account name and domain to the HMail API's mail-list member call. It returns the raw
 * API response wrapping a MailGroup, without unwrapping it or handling errors.
 */
package com.netease.android.flamingo.contact.data

import com.netease.android.core.http.DataWrapper
import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.common.commweb.CommonWebHttpClient
import com.netease.android.flamingo.common.commweb.data.MailGroup

suspend fun getMailListMember(
    accountName: String,
    domain: String
): IApiResponse<DataWrapper<MailGroup>> = CommonWebHttpClient.getHMailApi().getMailListMember(
    accountName = accountName,
    domain = domain,
)
