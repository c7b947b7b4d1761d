/*
 * Wraps one bind request as a suspendable function object; each call sends the stored code to
 * addBindInfo.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.common.commweb.CommonWebHttpClient
import com.netease.android.flamingo.common.commweb.data.BindResponse

internal class AddBindInfoAction(private val code: String) :
    suspend () -> IApiResponse<BindResponse> {

    override suspend fun invoke(): IApiResponse<BindResponse> {
        // The API response is returned unchanged for the caller to inspect.
        return CommonWebHttpClient.hMailApi.addBindInfo(code = code)
    }
}
