/*
 * Shows a screen that offers to open mobile code verification for the phone number from the
 * launching intent, shown unchanged. Tapping the open button shows a loading dialog with a working
 * message. It then asks the shared account view model to bind mobile auth for the intent's domain
 * and observes the result on this activity. On success it toasts, tracks the outcome and finishes.
 * On error it shows login tips for the result code and tracks a failure, and a network error only
 * toasts, so the user can retry.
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
import com.netease.android.flamingo.databinding.ActivityOpenMobileCodeVerifyBinding

class SecondSignInActivity : BaseTitleActivity() {
    private lateinit var domain: String
    override fun getContentLayoutResId(): Int {
        return R.layout.activity_open_mobile_code_verify
    }

    private val loginTipsHelper by lazy {
        LoginTipsHelper()
    }

    private lateinit var viewBinding: ActivityOpenMobileCodeVerifyBinding

    override fun titleText(): CharSequence {
        return ""
    }

    override fun onContentViewCreated(contentView: View) {
        super.onContentViewCreated(contentView)
        // onCreate uses viewBinding right after super.onCreate, so the base class has to invoke
        // this hook inside super.onCreate, or the lateinit read throws.
        ActivityOpenMobileCodeVerifyBinding.bind(contentView)
            .apply { viewBinding = this }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()
        // A missing domain extra falls back to an empty string, so bindMobileAuth never reads an
        // unset lateinit field.
        domain = intent?.getStringExtra(DOMAIN) ?: ""
        intent?.getStringExtra(EXTRA_PHONE_NUMBER)?.let {
            // The number is shown exactly as passed, with no country prefix. Without the extra,
            // the layout's own text stays.
            viewBinding.tvPhone.text = it
        }
        viewBinding.btnOpen.setOnClickListener {
            bindMobileAuth()
        }
    }

    private fun bindMobileAuth() {
        showLoadingDialog(getString(R.string.app__s_working_for_you_open))
        // Every tap sends a fresh request and adds another observer bound to this activity's
        // lifecycle.
        AccountManager.getAccountViewModel()
                .bindMobileAuth(domain)
                .observe(this) {
                    handleBindResult(it)
                }
    }

    private fun handleBindResult(resource: Resource<*>) {
        // Dismissing before the status check means every delivered result closes the dialog, even
        // statuses ignored by the else branch.
        dismissLoadingDialog()
        when (resource.status) {
            Status.SUCCESS -> {
                toast(getString(R.string.app__s_open_success_please_login_verify))
                EventTracker.trackEvent("click_open_secondary_verification", mapOf(
                    "confirmResult" to getString(R.string.core__s_open_success)
                ))
                // Finishing happens only on success. Error and network-error results keep the
                // screen open for another attempt.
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
         * Returns without starting anything when context is null. A null phoneNumber simply leaves
         * the phone field as laid out.
         */
        fun start(context: Context?, phoneNumber: String?, domain: String) {
            context ?: return
            context.startActivity(
                Intent(context, SecondSignInActivity::class.java)
                    .putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
                    .putExtra(DOMAIN, domain)
            )
        }
    }
}
