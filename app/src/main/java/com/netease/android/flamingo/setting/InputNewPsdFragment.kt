/*
 * Lets the user set a new password once the domain's password rules are loaded. startLoading
 * fetches the PwdRule for the current domain, passes it to the inherited rule view and rule
 * checker, and falls back to a retryable error page on any failure. doChange then submits the
 * typed password with the current user token and domain. onChangePwdResult turns the observed
 * result into a toast and closes the hosting activity on success.
 */
package com.netease.android.flamingo.setting

import android.os.Bundle
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.http.Resource
import com.netease.android.core.util.showSoftInputFromWindow
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.model.PwdRule
import com.netease.android.flamingo.common.ext.performLoad
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.login.ChangePwdFragment

class InputNewPsdFragment : ChangePwdFragment() {

    companion object {

        /**
         * Server result codes compared with Resource.code in onChangePwdResult; each known code
         * gets its own localized toast in place of the server message.
         */
        private const val ACCOUNT_PASS_AUTHFAIL = "ACCOUNT.PASS.AUTHFAIL"
        private const val ERR_PASS_INVALID = "ERR.PASS.INVALID"
        private const val ERR_PASSWRONG_EXCEED = "ERR.PASSWRONG.EXCEED"

        /**
         * Success shows a toast and finishes the hosting activity, so the whole change-password
         * screen closes. A failure with an unlisted code shows the server message, and shows
         * nothing at all if that message is null.
         */
        private fun onChangePwdResult(fragment: InputNewPsdFragment, result: Resource<*>) {
            if (result.isSuccess) {
                val tip = fragment.getString(R.string.app__s_change_psd_succ)
                toastSuccess(tip)
                fragment.requireActivity().finish()
            } else if (result.code == ACCOUNT_PASS_AUTHFAIL) {
                val tip = fragment.getString(R.string.app__s_change_psd_authfail)
                toastFailure(tip)
            } else if (result.code == ERR_PASS_INVALID) {
                val tip = fragment.getString(R.string.app__s_change_psd_invalid)
                toastFailure(tip)
            } else if (result.code == ERR_PASSWRONG_EXCEED) {
                val tip = fragment.getString(R.string.app__s_change_psd_exceed)
                toastFailure(tip)
            } else {
                result.message?.let {
                    toastFailure(it)
                }
            }
        }

        /**
         * Copies the signed-in email into the arguments under extra_email when the fragment is
         * created.
         */
        fun newInstance(): InputNewPsdFragment {
            val fragment = InputNewPsdFragment()
            fragment.arguments = Bundle().apply {
                putString("extra_email", AccountManager.email)
            }
            return fragment
        }
    }

    /**
     * With no current user token, nothing is sent and no feedback appears. A null domain is sent
     * as an empty string. The observer is tied to this fragment's lifecycle, so no result is
     * handled after it is destroyed.
     */
    override fun doChange() {
        val token = AccountManager.accountViewModel.currentUserToken
        if (token != null) {

            AccountManager.accountViewModel.updatePassword(viewBinding.pwd.text.toString(), token, domain ?: "")
                .observe(this) { onChangePwdResult(this, it) }
        }
    }

    /**
     * Each failure branch installs a retry action that calls startLoading again, so the page can
     * reload from its error state.
     */
    override fun startLoading() {
        performLoad<PwdRule>(
            liveData = { AccountManager.accountViewModel.getChangePwdCheckRule(domain ?: "") },
            onSuccess = { rule ->
                if (rule != null) {
                    // Posting to the view's queue defers the keyboard request until after the
                    // current UI work has finished.
                    viewBinding.pwd.post {
                        showSoftInputFromWindow(activity, viewBinding.pwd)
                    }
                    // initRuleView and initRule take the same ten rule fields in the same order,
                    // so their argument lists must change together.
                    initRuleView(
                        rule.charTypeNum,
                        rule.checkAccountName,
                        rule.checkNickName,
                        rule.checkRepeat,
                        rule.maxLen,
                        rule.minLen,
                        rule.seqCharLen,
                        rule.seqNumLen,
                        rule.seqSameChar,
                        rule.nickname
                    )
                    initRule(
                        rule.charTypeNum,
                        rule.checkAccountName,
                        rule.checkNickName,
                        rule.checkRepeat,
                        rule.maxLen,
                        rule.minLen,
                        rule.seqCharLen,
                        rule.seqNumLen,
                        rule.seqSameChar,
                        rule.nickname
                    )
                    showContent()
                } else {
                    // A successful response with a null rule is treated as an error but shows no
                    // toast.
                    showError(PageStatusConfig(action = {
                        startLoading()
                    }))
                }
            },
            onError = { _, message ->
                message?.let {
                    // The server message, if present, is toasted before the error page replaces
                    // the content.
                    toastFailure(it)
                }
                showError(PageStatusConfig(action = {
                    startLoading()
                }))
            },
            onNetError = {
                showNetError(PageStatusConfig(action = {
                    startLoading()
                }, tipsMsg = getString(R.string.core__s_net_unavailable)))
            }
        )
    }
}
