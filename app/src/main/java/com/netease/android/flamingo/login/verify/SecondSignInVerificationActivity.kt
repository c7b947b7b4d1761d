/*
 * Collects a phone number and an SMS code for the second sign-in check of a domain. The domain
 * arrives as an extra from start() and is read in onCreate before initView wires the listeners.
 * Resend validates the number and requests a code, starting the countdown on success. Submit, by
 * button or Enter, sends the number, code and domain to bindPhone. An accepted result opens
 * CompletionSecondSignInActivity and finishes this screen. Both requests are observed with this
 * activity as lifecycle owner, and each result handler dismisses the loading dialog that its
 * request opened.
 */
package com.netease.android.flamingo.login.verify

import android.content.Context
import android.content.Intent
import android.os.Bundle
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
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.LoginTipsHelper
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.common.util.PhoneVerifier
import com.netease.android.flamingo.databinding.ActivityOpenSecondSignInVerificationBinding
import kotlin.jvm.JvmStatic

/**
 * 绑定手机页
 */
class SecondSignInVerificationActivity : SiriusBindingTitleActivity<ActivityOpenSecondSignInVerificationBinding>() {

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): ActivityOpenSecondSignInVerificationBinding =
        ActivityOpenSecondSignInVerificationBinding.inflate(layoutInflater)

    override fun titleText(): CharSequence = ""

    /**
     * Created on first use by an ERROR result, which it turns into a tip from the response code.
     */
    private val loginTipsHelper by lazy {
        LoginTipsHelper()
    }

    /**
     * Empty string when the extra is missing; it is sent with both the code request and the bind
     * request.
     */
    private lateinit var domain: String

    companion object {
        const val DOMAIN = "DOMAIN"
        /**
         * Upper count handed to the countdown view, which is started only after a code is sent
         * successfully.
         */
        private const val MAX_WAIT_TIME = 60
        /**
         * At 1, any non-empty code passes the length check.
         */
        private const val MIN_VERIFY_CODE_LENGTH = 1

        @JvmStatic
        fun start(context: Context, domain: String) {
            val intent = Intent(context, SecondSignInVerificationActivity::class.java)
            intent.putExtra(DOMAIN, domain)
            context.startActivity(intent)
        }
    }

    private fun initView() {
        contentViewBinding.countDown.setMaxCount(MAX_WAIT_TIME)

        contentViewBinding.btLog.setOnClickListener { onVerifyClick() }
        contentViewBinding.etVerify.setOnKeyListener { _, keyCode, event -> onVerifyKeyEvent(keyCode, event) }
        contentViewBinding.countDown.setOnClickListener { onResendClick() }
        contentViewBinding.cleanCode.setOnClickListener { onCleanCodeClick() }

        contentViewBinding.etVerify.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                changeButtonNextEnableStatus(s)
                contentViewBinding.cleanCode.autoVisibility(!TextUtils.isEmpty(s))
            }
        })

        contentViewBinding.etVerify.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                EventTracker.trackEvent("click_inputBox_verificationPage")
            }
        }

        // Focus starts on the phone number, since a code must be requested before one can be
        // typed.
        showSoftInputFromWindow(this, contentViewBinding.phoneNumber)
        EventTracker.trackEvent("view_verificationPage")
    }

    /**
     * Runs on every code edit and also re-validates the phone number, so typing a code can reveal
     * the phone error tip. Example: the number fails the verifier and the code is "1234", so the
     * button is disabled and errorTips is visible.
     */
    private fun changeButtonNextEnableStatus(input: CharSequence?) {
        contentViewBinding.btLog.isEnabled = input != null && input.length >= MIN_VERIFY_CODE_LENGTH && checkPhoneNumber()
    }

    private fun checkPhoneNumber(): Boolean {
        // Null text is checked as an empty string.
        val verifyMobile = PhoneVerifier().verify(contentViewBinding.phoneNumber.text ?: "")
        if (verifyMobile) {
            contentViewBinding.errorTips.visibility = View.GONE
            return true
        } else {
            contentViewBinding.errorTips.visibility = View.VISIBLE
            return false
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.domain = intent.getStringExtra(DOMAIN) ?: ""
        initView()

        EventTracker.trackEvent("view_connect_mobile_page")
    }

    private fun onVerifyKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        // Only Enter on key-up with a code typed submits. Other keys, Enter's key-down, and Enter
        // on an empty code field return false so the field handles them normally.
        if (event.action != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_ENTER ||
            TextUtils.isEmpty(contentViewBinding.etVerify.text)
        ) {
            return false
        }

        performVerifyMobileCode()
        return true
    }

    private fun onCleanCodeClick() {
        contentViewBinding.etVerify.cleanText()
    }

    /**
     * An invalid number shows the error tip and sends no request.
     */
    private fun onResendClick() {
        if (checkPhoneNumber()) {
            fetchVerifyCode()
        }
    }

    private fun onVerifyClick() {
        performVerifyMobileCode()
    }

    private fun onVerifyCodeResult(res: Resource<*>) {
        // dismissLoadingDialog below runs for every status this observer receives.
        when (res.status) {
            Status.SUCCESS -> {
                toast(getString(R.string.app__sent_verify_code_success),)
                showSoftInputFromWindow(this, contentViewBinding.etVerify)
                // The countdown starts only after a successful send, and the keyboard moves to the
                // code field.
                contentViewBinding.countDown.start()
            }

            Status.ERROR -> {
                loginTipsHelper.showTips(this, res.code)
            }

            Status.NET_ERROR -> {
                toast(getString(R.string.core__s_net_exception_wait_retry),)
            }

            else -> {

            }
        }
        dismissLoadingDialog()
    }

    private fun onBindPhoneResult(mobile: String, res: Resource<*>) {
        when (res.status) {
            Status.SUCCESS -> {

                // SUCCESS can still be a rejection: the message "false" or "ctcode is not correct"
                // keeps the user here with a toast. Any other message counts as bound.
                if (res.message == "false") {
                    toast(getString(R.string.app__s_verification_code_verify_fail),)
                } else if (res.message == "ctcode is not correct") {
                    toast("ctcode is not correct",)
                } else {
                    // Passes the number captured at submit time, not the field's current text.
                    CompletionSecondSignInActivity.start(this, mobile, domain)
                    finish()
                }
            }
            Status.ERROR -> {
                loginTipsHelper.showTips(this, res.code)
            }
            Status.NET_ERROR -> {
                toastFailure(getString(R.string.core__s_net_exception_wait_retry),)
            }
            else -> {

            }
        }
        dismissLoadingDialog()
    }

    private fun performVerifyMobileCode() {
        // The dialog is closed in onBindPhoneResult. The button path has no empty-code check here
        // and relies on the button's enabled state.
        showLoadingDialog(getString(R.string.app__verifying))
        // Captured once, so the result handler uses the number that was actually submitted.
        val mobile = contentViewBinding.phoneNumber.text.toString()
        AccountManager.accountViewModel.bindPhone(mobile, contentViewBinding.etVerify.text.toString(), domain)
            .observe(this) { onBindPhoneResult(mobile, it) }
        // The keyboard is hidden as soon as the request is started, before any result arrives.
        hideSoftInputFromWindow(this)
    }

    private fun fetchVerifyCode() {
        // The dialog is closed in onVerifyCodeResult once the request reports back.
        showLoadingDialog(getString(R.string.core__loading), false, false)

        AccountManager.accountViewModel.getSecondSignInVerifyCode(
            contentViewBinding.phoneNumber.text.toString(), domain
        ).observe(this) { onVerifyCodeResult(it) }
    }
}
