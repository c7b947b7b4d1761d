/*
 * Logs in one account in this order: check the name, pre-login, verify the pre-login model, call
 * realLogin, then hand the result to performCommonLogin. Failures are not thrown to the caller.
 * They are posted to viewModel._error, and LoginException supplies the error code, the user data
 * and a reason that is tracked.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.core.AppContext
import com.netease.android.core.extension.getString
import com.netease.android.core.http.LocalErrorCode
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.account.model.PreLoginModel
import kotlinx.coroutines.delay
import okhttp3.Cookie

internal class LoginBlock(
    private val viewModel: AccountViewModel,
    private val accountName: String,
    private val loginModel: PreLoginModel?,
    private val password: String?,
    private val code: String?,
    private val refreshToken: String?,
    private val isOtherUserLogin: Boolean,
    private val oldCookieList: List<Cookie>
) {

    suspend operator fun invoke() {
        // Every attempt waits two seconds first, including attempts that then stop at the account
        // check.
        delay(2000L)
        try {
            // Outside debug builds, an account that fails checkAccount ends the attempt here, and
            // this block posts no error.
            if (!AppContext.isDebug && !viewModel.checkAccount(accountName)) {
                return
            }

            // A model supplied by the caller skips the pre-login request.
            val model = loginModel ?: viewModel.preLogin(accountName)
            val verifyPreLogin = viewModel.verifyPreLoginModel(model)
            if (!verifyPreLogin) {
                throw LoginException(
                    "LOCAL__OTHER",
                    getString(R.string.common__login_fail),
                    "验证预登录返回参数失败"
                )
            }
            AccountTracker.track(model.toString())
            val loginResult = viewModel.realLogin(
                accountName,
                password,
                model!!,
                code = code,
                refreshToken = refreshToken
            )

            AccountTracker.track(loginResult.toString())
            // cPwd stays null when no password is given, for example in code or refresh-token
            // logins.
            val cPwd = password?.let {
                viewModel.generateToken(it)
            }

            val sid = loginResult.sid
            val mailType = MailType.fromShortName(model.sys)
            val token = loginResult.token
            // This shadows the constructor's refreshToken, so the value handed on is the one
            // returned by the login, not the one sent.
            val refreshToken = loginResult.refreshToken
            val userInfo = loginResult
            viewModel.performCommonLogin(
                userInfo,
                cPwd,
                mailType,
                isOtherUserLogin,
                oldCookieList,
                sid = sid,
                token = token,
                refreshToken = refreshToken,
                accountPass = password,
                preLoginModel = model
            )
        } catch (e: Exception) {
            when (e) {
                is LoginException -> {
                    // A null code becomes an empty string, and the user info from the exception
                    // travels as the error data.
                    viewModel._error.postValue(Resource.error(e.code ?: "", data = e.userInfo))

                    // 登录失败，判断是否为其他账号登录失败
                    if (isOtherUserLogin) {
                        // Cleanup runs only for a user already known to AccountManager; for an
                        // unknown name there is nothing to remove.
                        val otherUser = AccountManager.findUser(accountName)
                        if (otherUser != null) {
                            // 失败需要删除存在客户端的敏感数据
                            viewModel.cleanCookieAndTokenAndNotifyExpired(otherUser.email)
                        }
                    }
                    AccountTracker.track("登录失败：" + (e.realReason ?: "unknown"))
                }
                else -> {
                    AccountTracker.track("登录失败：${viewModel.getException(e)}")
                    // Any other exception is reported as NET_ERROR, whatever its type.
                    viewModel._error.postValue(Resource.error(LocalErrorCode.NET_ERROR.name))
                }
            }
        }
    }
}
