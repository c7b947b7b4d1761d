/*
 * Runs the password step for a first-time login: the account email arrives in the fragment
 * arguments, is shown in `currentAccount`, and is sent together with the typed password when the
 * login button is pressed. `onLoginClick` shows a loading dialog and observes the result of
 * `activeLogin`. `onLoginResult` always dismisses that dialog. On success with data, it hands the
 * returned domain, account name and token, plus the password still in the field, to
 * `prepareCookieAndMobileTokenLogin`; on failure it shows a tip for the result code. Both outcomes
 * are tracked as analytics events.
 */
package com.netease.android.flamingo.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.cleanText
import com.netease.android.core.http.Resource
import com.netease.android.core.util.hideSoftInput
import com.netease.android.core.util.showSoftInput
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.LoginTipsHelper
import com.netease.android.flamingo.common.account.model.data.MobileLoginUserInfo
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.databinding.AppFragmentFirstLoginVerifyBinding

class FirstLoginVerifyFragment : BaseFragment() {

    /**
     * Built lazily, so the helper is only created the first time a failed login needs a tip.
     */
    private val loginTipsHelper by lazy { LoginTipsHelper() }
    private val binding by viewBinding<AppFragmentFirstLoginVerifyBinding>()
    /**
     * Stays empty when the fragment has no arguments or the arguments lack `EXTRA_EMAIL`.
     */
    private var email = ""

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            // `orEmpty` turns a missing or null extra into an empty string, so the account label
            // never shows null.
            email = it.getString(EXTRA_EMAIL).orEmpty()
        }

        binding.apply {
            close.setOnClickListener { onBackClick(it) }
            currentAccount.text = email
            pwd.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        // The clear button is shown only while the field has text; deleting the
                        // last character hides it again.
                        cleanPwd.autoVisibility(s.length > 0)
                    }
                }

            })
            // Focus comes before `showSoftInput`, so the keyboard opens on the password field and
            // the user can type at once.
            pwd.requestFocus()
            showSoftInput(pwd)
            cleanPwd.setOnClickListener { onClearPasswordClick(it) }
            showPwd.setOnClickListener { togglePasswordVisibility(it) }
            login.setOnClickListener { onLoginClick(it) }
        }

        EventTracker.trackEvent("phone_firs_validation_page", mapOf("target" to "首次验证页"))
    }

    private fun togglePasswordVisibility(view: View) {
        // Only the shared `HideReturnsTransformationMethod` instance counts as "password visible",
        // which switches the field back to masked. Any other state, including the field's initial
        // one, goes to visible.
        if (binding.pwd.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
            binding.pwd.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.showPwd.setImageResource(R.drawable.gonggong_guanbiyulan_20)
            EventTracker.trackEvent("click_switch_password_visible_login")
        } else {
            binding.pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
            binding.showPwd.setImageResource(R.drawable.gonggong_guanbiyulan_20)
            EventTracker.trackEvent("click_switch_password_invisible_login")
        }

        // Moves the caret to the end of the text after the switch, for example to position 8 for
        // an eight-character password, so further typing appends.
        binding.pwd.setSelection(binding.pwd.length())
    }

    private fun onLoginClick(view: View?) {
        // Focus is cleared and the keyboard hidden before the loading dialog appears over the
        // screen.
        binding.pwd.clearFocus()
        hideSoftInput(binding.pwd.windowToken)
        showLoadingDialog(getString(R.string.app__s_binding))
        // The account is read from the label, which holds the argument email, not from a separate
        // field.
        AccountManager.getAccountViewModel().activeLogin(binding.currentAccount.text.toString(), binding.pwd.text.toString())
            .observe(this) { onLoginResult(it) }
    }

    private fun onLoginResult(resource: Resource<MobileLoginUserInfo>) {
        dismissLoadingDialog()
        // A success whose data is null skips the token login but is still tracked as a success
        // below.
        if (resource.isSuccess) {
            val token = resource.data
            if (token != null) {
                AccountManager.getAccountViewModel().run {
                    // The password is read from the field again when the result arrives, not
                    // captured at click time.
                    prepareCookieAndMobileTokenLogin(
                        token.domain,
                        token.accountName,
                        binding.pwd.text.toString(),
                        token.token
                    )
                }
            }

            EventTracker.trackEvent("phone_firs_validation_page_login",
                mapOf(
                    "loginResult" to "登录成功",
                    "loginFalseReason" to "登录成功"
                ))
        } else {
            // The helper picks the message from the failure code and shows it on the hosting
            // activity.
            loginTipsHelper.showTips(requireActivity(), resource.code)

            EventTracker.trackEvent("phone_firs_validation_page_login",
                mapOf(
                    "loginResult" to "登录失败",
                    "loginFalseReason" to "登录失败"
                ))
        }
    }

    private fun onBackClick(view: View?) {
        // Only pops this fragment off the parent's back stack; the activity stays open.
        parentFragmentManager.popBackStack()
    }

    private fun onClearPasswordClick(view: View?) {
        binding.pwd.cleanText()
    }


    override fun getLayoutResId(): Int {
        return R.layout.app__fragment_first_login_verify
    }

    companion object {
        /**
         * Argument key the caller must use when putting the email into this fragment's bundle.
         */
        const val EXTRA_EMAIL = "extra|email"
    }

}
