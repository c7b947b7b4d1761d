/*
 * Fetches the accounts related to a mobile number through hMailApi, passing the response wrapper
 * back to the suspending caller without inspecting it.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.common.commweb.CommonWebHttpClient
import com.netease.android.flamingo.common.commweb.data.MobileRelationAccountResponse

suspend fun getMobileBindList(mobile: String): IApiResponse<MobileRelationAccountResponse> {
    return CommonWebHttpClient.hMailApi.getMobileBindList(mobile = mobile)
}
