/*
 * Logs in with a mobile login token: it rejects an empty token, calls mobileTokenLogin, and on
 * success passes the returned info to performCommonLogin. Failures are posted to viewModel._error,
 * not thrown, and nothing is tracked or cleaned up.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.core.extension.getString
import com.netease.android.core.http.LocalErrorCode
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.R

internal class MobileTokenLoginBlock(
    private val loginToken: String?,
    private val viewModel: AccountViewModel,
    private val domain: String,
    private val accountName: String,
    private val pwd: String?
) {

    suspend operator fun invoke() {
        try {
            // An empty or null token fails locally before any request is made.
            if (loginToken=="" || loginToken == null) {
                throw LoginException(
                    "LOCAL__OTHER",
                    getString(R.string.common__login_fail),
                    "mobile_login_token_empty"
                )
            }
            val response =
                viewModel.accountRepo.mobileTokenLogin(domain, accountName, loginToken)

            if (response == null) {
                throw LoginException(
                    "LOCAL__OTHER",
                    getString(R.string.common__login_fail),
                    "mobile_login_response_empty"
                )
            }

            // The password token is derived before the success check, so it is computed even when
            // the login then fails.
            val cPwd = pwd?.let { viewModel.generateToken(it) }

            if (response.isSuccess()) {
                val info = response.data
                // A successful response without data ends silently: nothing is stored and no error
                // is posted.
                if (info != null) {
                    // The mail type is read from the view model's current pre-login model, not
                    // from this response.
                    val mailType = MailType.fromType(viewModel.currentPreLoginModel?.sys)
                    viewModel.performCommonLogin(
                        info,
                        cPwd,
                        mailType,
                        token = info.token,
                        refreshToken = info.refreshToken
                    )
                }
            } else {
                // The server's description serves as both the message and the reason.
                throw LoginException(
                    response.messageCode(),
                    response.messageCodeDesc(),
                    response.messageCodeDesc()
                )
            }
        } catch (e: Exception) {
            when (e) {
                is LoginException -> {
                    viewModel._error.postValue(Resource.error(e.code ?: "", e.msg, null))
                }
                else -> {
                    viewModel._error.postValue(Resource.error(LocalErrorCode.NET_ERROR.name))
                }
            }
        }
    }
}
