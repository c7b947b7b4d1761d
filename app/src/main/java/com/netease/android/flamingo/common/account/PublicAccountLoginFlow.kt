/*
 * Logs a shared mailbox in under a default account. The default account is checked and pre-logged
 * in, then the shared mailbox logs in with its password or token. The result goes through the
 * common login path with the old cookies and MailType.HMAIL.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.R
import okhttp3.Cookie

/**
 * 共享成员邮箱账号登录，失败时登出该账号并清理其 cookie 与 token
 */
internal suspend fun AccountViewModel.publicAccountLoginFlow(
    defaultAccount: String,
    publicMailAccount: String,
    publicMailPass: String?,
    publicMailToken: String?,
    oldCookies: MutableList<Cookie>
) {
    try {
        // An invalid default account ends the flow quietly, without the logout and cleanup in
        // catch.
        if (!checkAccount(defaultAccount)) return
        // Pre-login is done for the default account, not for the shared mailbox.
        val preLoginModel = preLogin(defaultAccount)
        if (!verifyPreLoginModel(preLoginModel)) {
            throw LoginException("LOCAL__OTHER", getString(R.string.common__login_fail))
        }
        val loginModel = realLogin(
            accountName = publicMailAccount,
            accountPass = publicMailPass,
            preLoginModel = preLoginModel!!,
            defaultAccount = defaultAccount,
            token = publicMailToken
        )

        // The state is derived from the password, so it is null when only a token is given.
        val state = publicMailPass?.generateToken()
        performCommonLogin(
            loginModel = loginModel,
            state = state,
            mailType = MailType.HMAIL,
            transferLogin = false,
            cookies = oldCookies,
            defaultAccount = defaultAccount,
            sid = loginModel.sid,
            token = loginModel.token,
            refreshToken = loginModel.refreshToken,
            accountPass = publicMailPass,
            preLoginModel = preLoginModel
        )
    } catch (e: Exception) {
        AccountManager.logoutPublicUser(publicMailAccount, defaultAccount, true)
        cleanCookieAndTokenAndNotifyExpired(publicMailAccount)
    }
}
