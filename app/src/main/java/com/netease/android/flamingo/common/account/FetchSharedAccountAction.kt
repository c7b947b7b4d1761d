/*
 * Fetches the shared-account relation for one domain through hMailApi and returns the raw API
 * response, so the caller decides how to handle failure.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.common.account.db.AccountRelation
import com.netease.android.flamingo.common.commweb.CommonWebHttpClient

// 获取共享账号信息
internal class FetchSharedAccountAction(private val domain: String) :
    suspend () -> IApiResponse<AccountRelation> {
    override suspend fun invoke(): IApiResponse<AccountRelation> {
        return CommonWebHttpClient.hMailApi.getSharedAccount(domain)
    }
}
