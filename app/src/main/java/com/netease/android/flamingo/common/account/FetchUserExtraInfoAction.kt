/*
 * Loads user details through the repository's userDetailsApi with the given cookie and sid, then
 * returns only the payload that data() unwraps from the response.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.core.http.ApiResponse
import com.netease.android.flamingo.common.account.model.data.UserDetails

// 获取用户附加信息
internal class FetchUserExtraInfoAction(
    private val repository: AccountRepository,
    private val cookie: String?,
    private val sid: String?
) : suspend () -> UserDetails {
    override suspend fun invoke(): UserDetails {
        return repository.userDetailsApi.getUserDetails(cookie, sid).data()
    }
}
