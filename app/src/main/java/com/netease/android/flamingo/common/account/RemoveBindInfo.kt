/*
 * Cancels a binding by sending the given code to hMailApi's cancelBindInfo call, returning the
 * response wrapper untouched.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.common.commweb.CommonWebHttpClient
import com.netease.android.flamingo.common.commweb.data.BindResponse

suspend fun removeBindInfo(code: String): IApiResponse<BindResponse> {
    return CommonWebHttpClient.hMailApi.cancelBindInfo(code = code)
}
