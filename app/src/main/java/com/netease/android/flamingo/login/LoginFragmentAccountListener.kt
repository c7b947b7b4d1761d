/*
 * Turns account login callbacks into actions on a LoginFragment: it switches its loading dialog,
 * shows dialogs, toasts and verification screens, and closes its activity. Most callbacks close
 * the loading dialog. The DOUBLE_CHECK path with a usable address leaves it open while the
 * fragment fetches bind info. onLoginFail sets the fragment's goVerifyCode flag when it opens a
 * verification screen, and onChangePassword consumes that flag. loginModel, which onLoginCancel
 * clears, supplies the tempSid and the verify-code refetch.
 */
package com.netease.android.flamingo.login

import android.content.DialogInterface
import com.netease.android.core.AppContext
import com.netease.android.flamingo.MainActivity
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.account.model.LoginContentLocation
import com.netease.android.flamingo.common.account.model.data.UserInfo
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.login.verify.CertMobileVerifyActivity
import com.netease.android.flamingo.login.verify.MobileVerifyActivity

/**
 * Every callback works on the fragment directly, and calls such as requireContext throw if the
 * fragment is no longer attached.
 */
class LoginFragmentAccountListener(private val loginFragment: LoginFragment) : AccountListener {

    override fun onAuthExpired(email: String) {
        super.onAuthExpired(email)
        // After the default handling, the fragment's stored login info is cleared.
        loginFragment.cleanLoginInfo()
    }

    override fun onChangePassword(email: String) {
        // Set before the early return, so the password-change state is recorded even when no
        // dialog is shown.
        loginFragment.isChangedPwd = true
        loginFragment.dismissLoadingDialog()
        // A verification screen opened by onLoginFail suppresses this prompt once. The flag is
        // reset here, so the next call shows the dialog.
        if (loginFragment.goVerifyCode) {
            // 处于二次认证界面
            loginFragment.goVerifyCode = false
            return
        }
        // The dialog cannot be cancelled, so the only way out is the button that opens
        // ChangePwdActivity for this email.
        SiriusDialog.showDialog(
            loginFragment.requireContext(),
            loginFragment.getString(R.string.app__s_change_password),
            loginFragment.getString(R.string.app__s_change_password_message),
            btnPositiveText = loginFragment.getString(R.string.app__s_go_change),
            cancelable = false,
            positiveListener = DialogInterface.OnClickListener { dialog, _ ->
                ChangePwdActivity.start(loginFragment.context, email)
                dialog.dismiss()
            }
        ).show()
    }

    override fun onContinueLogin() {
        super.onContinueLogin()
        loginFragment.showLoadingDialog(loginFragment.getString(R.string.app__logining))
    }

    /**
     * With loginModel null, a later VERIFYCODE.ERROR skips the refetch and MobileVerifyActivity
     * receives a null tempSid.
     */
    override fun onLoginCancel() {
        super.onLoginCancel()
        loginFragment.loginModel = null
        loginFragment.dismissLoadingDialog()
    }

    /**
     * Each failure code takes one branch: MAUTH, CUSTCERT2FA, DOUBLE_CHECK, ERR.DO.NOT.SUPPORT, or
     * a generic branch for every other code. Every branch then ends in cleanLoginInfo.
     */
    override fun onLoginFail(code: String, message: String?, userInfo: UserInfo?) {
        super.onLoginFail(code, message, userInfo)
        if (code == LoginContentLocation.MAUTH.value) {
            val email = userInfo?.uid
            val mail = EmailHelper.getLocalPartFromEmailAddress(email)
            val domain = EmailHelper.getDomainFromEmailAddress(email)
            val mobile = userInfo?.mobile
            // The mobile screen needs all three values. If any one is null or empty, the user only
            // sees a login-failed toast, and the dialog closes in both cases.
            if (!mail.isNullOrEmpty() && !mobile.isNullOrEmpty() && !domain.isNullOrEmpty()) {
                // Marks that a verification screen is up, so an onChangePassword arriving next
                // does not stack the password dialog on top.
                loginFragment.goVerifyCode = true
                MobileVerifyActivity.start(
                    loginFragment.requireContext(),
                    domain,
                    mail,
                    mobile,
                    loginFragment.loginModel?.tempSid
                )
                loginFragment.trackLoginResult(
                    loginFragment.getString(R.string.common__login_fail),
                    email,
                    loginFragment.getString(R.string.app__s_enter_secode_verify)
                )
            } else {
                toast(loginFragment.getString(R.string.common__login_fail))
            }
            loginFragment.dismissLoadingDialog()
        } else if (code == LoginContentLocation.CUSTCERT2FA.value) {
            val email = userInfo?.uid
            val mail = EmailHelper.getLocalPartFromEmailAddress(email)
            val domain = EmailHelper.getDomainFromEmailAddress(email)
            if (!mail.isNullOrEmpty() && !domain.isNullOrEmpty()) {
                loginFragment.goVerifyCode = true
                CertMobileVerifyActivity.start(loginFragment.requireContext(), domain, mail)
                loginFragment.trackLoginResult(
                    loginFragment.getString(R.string.common__login_fail),
                    email,
                    loginFragment.getString(R.string.app__s_enter_secode_verify)
                )
            } else {
                toast(loginFragment.getString(R.string.common__login_fail))
            }
            loginFragment.dismissLoadingDialog()
        } else if (code == LoginContentLocation.DOUBLE_CHECK.value) {
            val email = userInfo?.uid
            val mail = EmailHelper.getLocalPartFromEmailAddress(email)
            val domain = EmailHelper.getDomainFromEmailAddress(email)
            if (!mail.isNullOrEmpty() && !domain.isNullOrEmpty()) {
                // The loading dialog stays open here because getBindInfo continues the flow. It is
                // closed only when the address is unusable.
                loginFragment.getBindInfo(domain, mail)
            } else {
                toast(loginFragment.getString(R.string.common__login_fail))
                loginFragment.dismissLoadingDialog()
            }
        } else if (code == "ERR.DO.NOT.SUPPORT") {
            loginFragment.dismissLoadingDialog()
            // Shows the server message as the dialog text, or an empty string when the message is
            // null.
            SiriusDialog.showDialog(
                loginFragment.requireContext(),
                message.orEmpty(),
                btnPositiveText = loginFragment.getString(R.string.app__confirm),
                positiveListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
            ).show()
        } else {
            // A wrong verification code fetches a new one for the email currently typed, but only
            // while a loginModel exists.
            if (code == "VERIFYCODE.ERROR") {
                loginFragment.loginModel?.let {
                    loginFragment.fetchVerifyCode(it, loginFragment.mailLoginBinding.email.text.toString())
                }
            }
            loginFragment.dismissLoadingDialog()
            // Tips are shown only while the fragment is resumed, and the failure is tracked either
            // way.
            if (loginFragment.isResumed) {
                loginFragment.loginTipsHelper.showTips(
                    loginFragment.requireActivity(),
                    code,
                    userInfo?.blockIp,
                    message
                )
            }
            loginFragment.trackLoginResult(
                loginFragment.getString(R.string.common__login_fail),
                userInfo?.uid,
                code
            )
        }
        // Runs after every branch, including ones that just opened a verification screen.
        loginFragment.cleanLoginInfo()
    }

    override fun onLoginSuccess(user: User) {
        super.onLoginSuccess(user)
        loginFragment.dismissLoadingDialog()
        // The home screen is matched by its fully qualified class name. The toast and launch
        // happen only when it is not already running.
        if (!AppContext.isActivityRunning("com.netease.android.flamingo.MainActivity")) {
            // 首页未在运行时打开首页
            toast(loginFragment.getString(R.string.app__login_success))
            MainActivity.start(loginFragment.context)
        }
        // The hosting activity is finished in both cases, and nothing happens if the fragment has
        // no activity.
        loginFragment.activity?.finish()
        loginFragment.trackLoginResult(
            loginFragment.getString(R.string.app__login_success),
            user.email
        )
    }

    override fun onRisk(riskUrl: String?) {
        loginFragment.dismissLoadingDialog()
        // There is no super call here. A null URL only closes the dialog, and the risk screen is
        // started from the application context rather than the fragment's.
        riskUrl?.let { LoginRiskActivity.start(AppContext.application, it) }
    }

    override fun onUserChanged(currentUser: User, oldUser: User) {
        super.onUserChanged(currentUser, oldUser)
        loginFragment.dismissLoadingDialog()
        // A user switch closes the login screen after the loading dialog is dismissed.
        loginFragment.activity?.finish()
    }
}
