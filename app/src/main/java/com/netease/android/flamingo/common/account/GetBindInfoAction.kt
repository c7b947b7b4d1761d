/*
 * Takes no arguments; each call suspends on the hMailApi getBindInfo request and returns its
 * response wrapper unchanged for the caller to inspect.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.common.commweb.CommonWebHttpClient
import com.netease.android.flamingo.common.commweb.data.BindInfoResponse

internal class GetBindInfoAction : suspend () -> IApiResponse<BindInfoResponse> {
    override suspend fun invoke(): IApiResponse<BindInfoResponse> {
        return CommonWebHttpClient.hMailApi.getBindInfo()
    }
}
