/*
 * Fetches pre-login data for an account and domain, returning a Resource whose error code and
 * message depend on which check failed.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.core.extension.getString
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.account.model.PreLoginModel

internal suspend fun AccountViewModel.preLoginResource(
    accountName: String, domain: String
): Resource<PreLoginModel> {
    // A null response yields a local LOCAL__OTHER error with the generic login-failure text.
    val response = accountRepo.preLogin(accountName, domain, null, 0) ?: return Resource.error(
        "LOCAL__OTHER", getString(R.string.common__login_fail)
    )
    if (!response.isSuccess()) {
        // The message code is preferred, with the string code as fallback.
        return Resource.error(response.messageCode() ?: response.stringCode(),
            response.messageCodeDesc())
    }
    val preLoginModel = response.data ?: return Resource.error(
        response.stringCode(), response.messageCodeDesc()
    )
    // Data that arrived must also pass verifyPreLoginModel.
    if (!verifyPreLoginModel(preLoginModel)) {
        return Resource.error(response.stringCode(), response.messageCodeDesc())
    }
    return Resource.success(preLoginModel)
}
