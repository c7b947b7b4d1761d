/*
 * Runs the SMS verification-code login step for one account on one domain, both taken from the
 * launching intent. When the screen opens it requests a code at once by clicking the countdown
 * view, and the result of that request drives a toast, the countdown or an error tip. Submitting
 * the typed code starts a login through the shared account view model. The login outcome is not
 * read from that call: it comes back through the registered account listener, which closes the
 * loading dialog and either finishes the screen, shows a failure tip or offers a password change.
 */
package com.netease.android.flamingo.login.verify

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.cleanText
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.simple_listener.SimpleTextWatcher
import com.netease.android.core.util.hideSoftInputFromWindow
import com.netease.android.core.util.showSoftInputFromWindow
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.LoginTipsHelper
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.account.model.data.SendVerifyCodeModel
import com.netease.android.flamingo.common.account.model.data.UserInfo
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.dialog.SiriusToast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.databinding.AppActivityCertMobileVerifyBinding
import com.netease.android.flamingo.login.ChangePwdActivity

/**
 * 获取短信验证码
 */
class CertMobileVerifyActivity : SiriusBindingTitleActivity<AppActivityCertMobileVerifyBinding>() {

    companion object {

        private const val MAX_WAIT_TIME = 60
        const val PHONE_NUMBERS = "PHONE_NUMBERS"
        const val SID = "SID"
        const val DOMAIN = "DOMAIN"
        const val ACCOUNT_NAME = "ACCOUNT_NAME"

        /**
         * Only the account name and domain are set as extras; a null context starts nothing.
         */
        @JvmStatic
        fun start(context: Context?, domain: String, accountName: String) {
            context?.startActivity(Intent(context, CertMobileVerifyActivity::class.java)
                .putExtra(ACCOUNT_NAME, accountName)
                .putExtra(DOMAIN, domain))
        }
    }

    /**
     * Built on first use; it shows the error tips for both the code request and the login.
     */
    private val loginTipsHelper by lazy(LazyThreadSafetyMode.NONE) { LoginTipsHelper() }


    // 域名
    private lateinit var domainName: String

    // 账号
    private lateinit var accountName: String

    /**
     * Receives login results for this screen; it is registered in onCreate with the activity as
     * owner.
     */
    private val accountListener = ActivityAccountListener()

    override fun provideContentViewBinding(
        layoutInflater: LayoutInflater
    ): AppActivityCertMobileVerifyBinding = AppActivityCertMobileVerifyBinding.inflate(layoutInflater)

    override fun titleText(): CharSequence = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any request is sent, so a login result cannot arrive before the
        // listener is in place.
        AccountManager.addAccountListener(this, accountListener)

        fetchDataFromIntent()
        initView()
        // The click listener set in initView calls fetchVerifyCode, so this line sends the first
        // code request. It must come after initView and fetchDataFromIntent, or nothing is sent or
        // the request has no account.
        contentViewBinding.countDown.performClick() // 倒计时，重用
    }

    private fun fetchDataFromIntent() {
        try {
            // A missing extra becomes an empty string, so later requests send empty values rather
            // than null.
            domainName = intent?.getStringExtra(DOMAIN).orEmpty()
            accountName = intent?.getStringExtra(ACCOUNT_NAME).orEmpty()
        } catch (ignore: Exception) {
        }
    }

    private fun initView() {
        contentViewBinding.countDown.setMaxCount(MAX_WAIT_TIME)
        contentViewBinding.btLog.setOnClickListener {
            performVerifyMobileCode()
        }
        // Only a released Enter key with non-empty text submits. Returning false for every other
        // key lets the field handle it normally.
        contentViewBinding.etVerify.setOnKeyListener { _, keyCode, event ->
            var handled = false
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER &&
                !TextUtils.isEmpty(contentViewBinding.etVerify.text)
            ) {
                performVerifyMobileCode()
                handled = true
            }
            handled
        }
        //点击发送认证码
        contentViewBinding.countDown.setOnClickListener {
            fetchVerifyCode()
        }
        contentViewBinding.cleanCode.setOnClickListener {
            contentViewBinding.etVerify.cleanText()
        }
        // The login button is enabled and the clear icon shown only while the field has text; an
        // empty field turns both off.
        contentViewBinding.etVerify.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                contentViewBinding.btLog.isEnabled = !TextUtils.isEmpty(editable)
                contentViewBinding.cleanCode.autoVisibility(!TextUtils.isEmpty(editable))
            }
        })
        contentViewBinding.etVerify.onFocusChangeListener =
            View.OnFocusChangeListener { view: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    EventTracker.trackEvent("click_inputBox_verificationPage")
                }
            }
        showSoftInputFromWindow(this@CertMobileVerifyActivity, contentViewBinding.etVerify)
        EventTracker.trackEvent("view_verificationPage")
    }

    /**
     * The loading dialog is shown non-cancelable, and onVerifyCodeResult closes it. Each call adds
     * a new observer tied to this activity's lifecycle.
     */
    private fun fetchVerifyCode() {
        showLoadingDialog(getString(R.string.core__loading), false, false)
        AccountManager.accountViewModel.fetchVerifyCodeForCustomer(domainName, accountName)
            .observe(this) { onVerifyCodeResult(it) }
    }

    /**
     * A success status with a model whose code is 200 confirms the send and starts the countdown.
     * A success status with any other code, or no model, shows that model's message code and
     * description. An error status shows a tip for the resource code and hides the send label. The
     * loading dialog is dismissed for every status, including ones that match neither branch.
     */
    private fun onVerifyCodeResult(resource: Resource<*>) {
        if (Status.SUCCESS == resource.status) {
            val model = resource.data as SendVerifyCodeModel?
            if (model != null && model.code == 200) {
                val msg = getString(R.string.app__sent_verify_code_success)
                showToast(msg)
                contentViewBinding.countDown.start()
            } else {
                loginTipsHelper.showTips(
                    this, (resource.data as SendVerifyCodeModel?)?.msgCode,
                    (resource.data as SendVerifyCodeModel?)?.msgCodeDesc
                )
                contentViewBinding.countDown.changeState(8)
            }
        } else if (Status.ERROR == resource.status) {
            loginTipsHelper.showTips(this, resource.code)
            contentViewBinding.tvSendCodeLabel.visibility =
                View.INVISIBLE
        }
        dismissLoadingDialog()
    }

    private fun performVerifyMobileCode() {
        showLoadingDialog(getString(R.string.app__logining), false, false)
        // The return value is ignored; the result is delivered to ActivityAccountListener.
        AccountManager.accountViewModel.customizationVerifyCodeLogin(
            domainName,
            accountName,
            contentViewBinding.etVerify.text.toString(),
            null
        )
        hideSoftInputFromWindow(this@CertMobileVerifyActivity)
    }


    private fun showToast(msg: String) {
        SiriusToast.Builder().setMessage(msg).show()
    }


    private inner class ActivityAccountListener : AccountListener {


        /**
         * A user switch also ends this screen.
         */
        override fun onUserChanged(newUser: User, oldUser: User) {
            super.onUserChanged(newUser, oldUser)
            dismissLoadingDialog()
            finish()
        }

        /**
         * The screen is finished before tracking; trackLoginResult only reads the stored account
         * fields, so the order has no effect on the event.
         */
        override fun onLoginSuccess(user: User) {
            super.onLoginSuccess(user)
            dismissLoadingDialog()
            finish()
            trackLoginResult(getString(R.string.app__s_again_verify_success))
        }

        /**
         * The failure is tracked with the code as the reason. The screen closes only when the tip
         * returns a dialog: its dismissal cancels the pending login and finishes. With no dialog
         * the screen stays open so the user can retry.
         */
        override fun onLoginFail(code: String, errorMsg: String?, userInfo: UserInfo?) {
            super.onLoginFail(code, errorMsg, userInfo)
            dismissLoadingDialog()
            trackLoginResult(getString(R.string.app__s_again_verify_fail), code)
            val dialog: Dialog? = loginTipsHelper.showTips(
                this@CertMobileVerifyActivity,  // 验证码登录
                code
            )
            dialog?.setOnDismissListener {
                AccountManager.notifyCancelLogin()
                finish()
            }
        }

        /**
         * The dialog has only a positive button. It opens the password change screen for the given
         * email, then closes the dialog and this screen.
         */
        override fun onChangePassword(email: String) {
            dismissLoadingDialog()
            val title = getString(R.string.app__s_change_password)
            val message = getString(R.string.app__s_change_password_message)
            val positive = getString(R.string.app__s_go_change)

            SiriusDialog.showDialog(
                this@CertMobileVerifyActivity,
                title,
                message,
                null,
                positive,
                false,
                false,
                null,
                // 弹框选择后去修改密码
                DialogInterface.OnClickListener { di, _ ->
                    ChangePwdActivity.start(this@CertMobileVerifyActivity, email)
                    di.dismiss()
                    finish() // 要finish掉
                },
                0,
                0,
                false
            ).show()
        }


    }

    private fun trackLoginResult(confirmResult: String, checkFalseReason: String = "") {
        EventTracker.trackEvent(
            eventID = "click_confirm_verificationPage",
            eventAttr = mapOf(
                "confirmResult" to confirmResult,
                "checkFalseReason" to checkFalseReason,
                "loginAccount" to "${accountName}@${domainName}",
                "loginAccountDomain" to domainName
            )
        )
    }
}
