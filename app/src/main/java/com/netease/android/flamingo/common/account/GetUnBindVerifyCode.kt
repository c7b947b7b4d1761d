/*
 * Requests the verification code for unbinding a mobile number via hMailApi; the result is
 * returned as-is, with no error handling here.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.common.commweb.CommonWebHttpClient
import com.netease.android.flamingo.common.commweb.data.BindVerifyMessage

suspend fun getUnBindVerifyCode(mobile: String): IApiResponse<BindVerifyMessage> {
    return CommonWebHttpClient.hMailApi.getUnBindVerifyCode(mobile = mobile)
}
