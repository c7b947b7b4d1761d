/*
 * Requests a bind verification code for the given mobile number by forwarding it to hMailApi,
 * returning the wrapped response unchanged.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.common.commweb.CommonWebHttpClient
import com.netease.android.flamingo.common.commweb.data.BindVerifyMessage

suspend fun getBindVerifyCode(mobile: String): IApiResponse<BindVerifyMessage> {
    return CommonWebHttpClient.hMailApi.getBindVerifyCode(mobile = mobile)
}
