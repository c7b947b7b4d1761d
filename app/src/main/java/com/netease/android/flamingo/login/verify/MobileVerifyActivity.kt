/*
 * Drives a login step that is confirmed by a code sent to the user's phone. onCreate registers the
 * account listener, reads the intent extras, wires the views and then clicks the countdown itself,
 * so a first code is requested as soon as the screen opens. fetchVerifyCode observes the send
 * result, and onVerifyCodeResult either starts the countdown or shows a tip. Submitting calls
 * verifyMobileCode without reading any result from it: the outcome comes back through
 * accountListener, which closes the screen and records the event. The fields filled from the
 * intent are shared by every request, so fetchDataFromIntent has to run before any of them.
 */
package com.netease.android.flamingo.login.verify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.cleanText
import com.netease.android.core.extension.highlight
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
import com.netease.android.flamingo.databinding.AppActivityMobileVerifyBinding
import com.netease.android.flamingo.login.ChangePwdActivity
import kotlin.LazyThreadSafetyMode

class MobileVerifyActivity : SiriusBindingTitleActivity<AppActivityMobileVerifyBinding>() {

    companion object {

        /**
         * Upper bound given to the countdown view in initView.
         */
        private const val MAX_WAIT_TIME = 60
        /**
         * These keys are written by start and read back by fetchDataFromIntent, so both must use
         * the same constants.
         */
        const val DOMAIN = "DOMAIN"
        const val ACCOUNT_NAME = "ACCOUNT_NAME"
        const val PHONE_NUMBERS = "PHONE_NUMBERS"
        const val SID = "SID"

        @JvmStatic
        fun start(
            context: Context?,
            domain: String,
            accountName: String,
            phoneNumbers: String,
            sid: String?,
        ) {
            // sid may be null here; fetchDataFromIntent turns a missing extra into an empty
            // string.
            val intent = Intent(context, MobileVerifyActivity::class.java)
                .putExtra(ACCOUNT_NAME, accountName)
                .putExtra(PHONE_NUMBERS, phoneNumbers)
                .putExtra(DOMAIN, domain)
                .putExtra(SID, sid)
            // With a null context nothing is started and the call does nothing.
            context?.startActivity(intent)
        }
    }

    /**
     * Set only in fetchDataFromIntent, which onCreate calls before initView and before any
     * request.
     */
    private lateinit var domainName: String
    private lateinit var accountName: String
    private lateinit var phoneNumber: String
    private lateinit var sid: String
    private val loginTipsHelper by lazy(LazyThreadSafetyMode.NONE) { LoginTipsHelper() }

    @Suppress("TooGenericExceptionCaught")
    private fun fetchDataFromIntent() {
        try {
            // The elvis fallback gives every lateinit field a value even when an extra is absent,
            // for example domainName becomes "" when DOMAIN was never put.
            domainName = intent?.getStringExtra(DOMAIN) ?: ""
            accountName = intent?.getStringExtra(ACCOUNT_NAME) ?: ""
            phoneNumber = intent?.getStringExtra(PHONE_NUMBERS) ?: ""
            sid = intent?.getStringExtra(SID) ?: ""
        } catch (e: Exception) {
            // ignore
        }
    }

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): AppActivityMobileVerifyBinding {
        return AppActivityMobileVerifyBinding.inflate(layoutInflater)
    }

    override fun titleText(): CharSequence {
        return ""
    }

    /**
     * Registered in onCreate with this activity as owner; login results for verifyMobileCode
     * arrive only through these callbacks.
     */
    private val accountListener = object : AccountListener {

        override fun onChangePassword(email: String) {
            dismissLoadingDialog()
            // The positive button opens the password-change screen for the given email, then
            // closes the dialog and finishes this activity.
            SiriusDialog.showDialog(
                this@MobileVerifyActivity,
                getString(R.string.app__s_change_password),
                getString(R.string.app__s_change_password_message),
                null,
                getString(R.string.app__s_go_change),
                false,
                false,
                null,
                { di, _ ->
                    ChangePwdActivity.start(this@MobileVerifyActivity, email)
                    di.dismiss()
                    this@MobileVerifyActivity.finish()
                }
            ).show()
        }

        override fun onUserChanged(currentUser: User, oldUser: User) {
            super.onUserChanged(currentUser, oldUser)
            dismissLoadingDialog()
            finish()
        }

        // The failure code is recorded as the tracking reason and chooses the tip. If showTips
        // returns a dialog, the finish waits until it is dismissed; if it returns null, the screen
        // stays open.
        override fun onLoginFail(code: String, message: String?, userInfo: UserInfo?) {
            super.onLoginFail(code, message, userInfo)
            dismissLoadingDialog()
            trackLoginResult(getString(R.string.app__s_again_verify_fail), code)
            loginTipsHelper.showTips(this@MobileVerifyActivity, code)?.apply {
                setOnDismissListener {
                    this@MobileVerifyActivity.finish()
                }
            }
        }

        // finish() does not end this method, so the success event is still tracked after it.
        override fun onLoginSuccess(user: User) {
            super.onLoginSuccess(user)
            dismissLoadingDialog()
            finish()
            trackLoginResult(getString(R.string.app__s_again_verify_success))
        }
    }

    /**
     * The loading dialog opened here is closed by whichever accountListener callback fires.
     */
    private fun performVerifyMobileCode() {
        showLoadingDialog(getString(R.string.app__logining), false, false)

        AccountManager.getAccountViewModel().verifyMobileCode(
            domainName,
            accountName,
            contentViewBinding.etVerify.text.toString(),
            sid
        )
        hideSoftInputFromWindow(this)
    }

    private fun fetchVerifyCode() {
        showLoadingDialog(getString(R.string.core__loading), false, false)
        val viewModel = AccountManager.getAccountViewModel()
        // Each tap on the countdown starts a new observation tied to this activity's lifecycle,
        // and every emission is passed to onVerifyCodeResult.
        viewModel.fetchMobileCode(domainName, accountName, sid).observe(this@MobileVerifyActivity) {
            onVerifyCodeResult(it)
        }
    }

    private fun onVerifyCodeResult(resource: Resource<SendVerifyCodeModel>) {
        // A SUCCESS status still needs data.code 200 before the countdown starts; any other code
        // shows a tip chosen by msgCode. ERROR uses resource.code for the tip and hides the "sent
        // to" label.
        if (resource.status == Status.SUCCESS) {
            if (resource.data?.code == 200) {
                showToast(getString(R.string.app__sent_verify_code_success))
                contentViewBinding.countDown.start()
            } else {
                loginTipsHelper.showTips(this@MobileVerifyActivity, resource.data?.msgCode)
                contentViewBinding.countDown.changeState(8)
            }
        } else if (resource.status == Status.ERROR) {
            loginTipsHelper.showTips(this@MobileVerifyActivity, resource.code)
            contentViewBinding.tvSendCodeLabel.visibility = View.INVISIBLE
        }
        // Reached for every emission, whatever its status, so the loading dialog from
        // fetchVerifyCode is closed here.
        dismissLoadingDialog()
    }

    private fun initPhoneNumberTips() {
        contentViewBinding.tvSendCodeLabel.visibility = View.VISIBLE
        // Fills the placeholder with the phone number, and the number inside the message is then
        // drawn in app_color.
        val tipsStr =
            String.format(getString(R.string.app__has_sent_verify_code_to), phoneNumber)
        contentViewBinding.tvSendCodeLabel.text =
            tipsStr.highlight(phoneNumber, ContextCompat.getColor(this, R.color.app_color), 15)
    }

    private fun initView() {
        contentViewBinding.countDown.setMaxCount(MAX_WAIT_TIME)
        contentViewBinding.btLog.setOnClickListener {
            performVerifyMobileCode()
        }
        // Enter submits only on key-up and only when the field is not empty, and that key is then
        // consumed. Returning false in other cases leaves the key to the field.
        contentViewBinding.etVerify.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER &&
                !TextUtils.isEmpty(contentViewBinding.etVerify.text)
            ) {
                performVerifyMobileCode()
                return@OnKeyListener true
            }
            false
        })
        contentViewBinding.countDown.setOnClickListener {
            fetchVerifyCode()
        }

        contentViewBinding.cleanCode.setOnClickListener {
            contentViewBinding.etVerify.cleanText()
        }

        // Keeps the submit button and the clear icon in step with whether the field is empty; for
        // example, deleting the last digit disables the button.
        contentViewBinding.etVerify.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                contentViewBinding.btLog.isEnabled = !TextUtils.isEmpty(s)
                contentViewBinding.cleanCode.autoVisibility(!TextUtils.isEmpty(s))
            }
        })
        contentViewBinding.etVerify.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                EventTracker.trackEvent("click_inputBox_verificationPage")
            }
        }

        initPhoneNumberTips()
        showSoftInputFromWindow(this, contentViewBinding.etVerify)
        EventTracker.trackEvent("view_verificationPage")
    }

    /**
     * The empty default is used for the success event, which has no failure reason.
     */
    private fun trackLoginResult(confirmResult: String, checkFalseReason: String = "") {
        EventTracker.trackEvent(
            "click_confirm_verificationPage",
            mapOf(
                "confirmResult" to confirmResult,
                "checkFalseReason" to checkFalseReason,
                "loginAccount" to "${accountName}@${domainName}",
                "loginAccountDomain" to domainName
            )
        )
    }

    private fun showToast(msg: String) {
        SiriusToast.Builder().setMessage(msg).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any request is sent, so no login callback can arrive before the
        // listener exists.
        AccountManager.addAccountListener(this, accountListener)
        fetchDataFromIntent()
        initView()

        // This runs the countdown's click listener set in initView, which is fetchVerifyCode, so
        // it must stay after initView.
        contentViewBinding.countDown.performClick()
    }
}
