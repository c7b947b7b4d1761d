/*
 * Shows a screen that offers to turn on second sign-in verification for the phone number from the
 * launching intent, shown with a "+86 " prefix. Tapping the open button shows a loading dialog. It
 * then asks the shared account view model to bind mobile auth for the domain from the intent and
 * observes the result on this activity. On success it toasts, records a tracking event and closes
 * the screen. On error it shows login tips for the result code and records a failure event, and a
 * network error only toasts.
 */
package com.netease.android.flamingo.login.verify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.netease.android.core.base.ui.activity.BaseTitleActivity
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.LoginTipsHelper
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.databinding.ActivityCompeleteSecondSignInBinding

class CompletionSecondSignInActivity : BaseTitleActivity() {
    override fun getContentLayoutResId(): Int {
        return R.layout.activity_compelete_second_sign_in
    }

    private val loginTipsHelper by lazy {
        LoginTipsHelper()
    }

    private lateinit var viewBinding: ActivityCompeleteSecondSignInBinding
    private lateinit var domain: String

    override fun titleText(): CharSequence {
        return ""
    }

    override fun onContentViewCreated(contentView: View) {
        super.onContentViewCreated(contentView)
        // onCreate reads viewBinding right after super.onCreate, so the base class must call this
        // hook during super.onCreate; otherwise the lateinit read throws.
        ActivityCompeleteSecondSignInBinding.bind(contentView)
            .apply { viewBinding = this }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing domain extra becomes an empty string, so the lateinit field is set before any
        // click can read it.
        domain = intent.getStringExtra(DOMAIN) ?: ""
        setStatusBarDarkText()
        intent?.getStringExtra(EXTRA_PHONE_NUMBER)?.let {
            // For example, an extra of "13800000000" is shown as "+86 13800000000". If the extra
            // is absent, the text is left as the layout defines it.
            viewBinding.tvPhone.text = "+86 $it"
        }
        viewBinding.btnOpen.setOnClickListener {
            bindMobileAuth()
        }
    }

    private fun bindMobileAuth() {
        showLoadingDialog()
        // Each tap starts a new request and registers another observer tied to this activity's
        // lifecycle.
        AccountManager.getAccountViewModel()
                .bindMobileAuth(domain)
                .observe(this) {
                    handleBindResult(it)
                }
    }

    private fun handleBindResult(resource: Resource<*>) {
        // The dialog is dismissed before the status is checked, so every result closes it,
        // including statuses that fall into the empty else branch.
        dismissLoadingDialog()
        when (resource.status) {
            Status.SUCCESS -> {
                toast(getString(R.string.app__s_open_success_please_login_verify))
                EventTracker.trackEvent("click_open_secondary_verification", mapOf(
                    "confirmResult" to getString(R.string.core__s_open_success)
                ))
                // Only success closes the screen. After an error the user stays here and can tap
                // again.
                finish()
            }

            Status.ERROR -> {
                loginTipsHelper.showTips(this, resource.code)
                EventTracker.trackEvent("click_open_secondary_verification", mapOf(
                    "confirmResult" to getString(R.string.core__s_open_fail)
                ))
            }

            Status.NET_ERROR -> {
                toastFailure(getString(R.string.core__s_net_exception_wait_retry))
            }

            else -> {}
        }
    }


    companion object {

        const val EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER"
        const val DOMAIN = "DOMAIN"

        /**
         * A null context makes this a no-op. phoneNumber may be null, and then onCreate leaves the
         * phone text unchanged.
         */
        fun start(context: Context?, phoneNumber: String?, domain: String) {
            context ?: return
            context.startActivity(
                Intent(context, CompletionSecondSignInActivity::class.java)
                    .putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
                    .putExtra(DOMAIN, domain)
            )
        }
    }
}
