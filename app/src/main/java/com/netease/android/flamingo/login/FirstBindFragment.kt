/*
 * Collects an email and password, keeps the login button enabled only while both fields hold text,
 * and on click starts activeLogin through the shared account view model while a loading dialog is
 * shown. The observed result either hands the returned domain, account name and token plus the
 * typed password to prepareCookieAndMobileTokenLogin, or shows a tip chosen by the failure code.
 * Click handlers are companion functions that take the fragment as self, so they reach its private
 * binding and tips helper directly.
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
import com.netease.android.core.extension.cleanText
import com.netease.android.core.http.Resource
import com.netease.android.core.util.hideSoftInput
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.LoginTipsHelper
import com.netease.android.flamingo.common.account.model.data.MobileLoginUserInfo
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.databinding.AppFragmentFirstBindBinding

class FirstBindFragment : BaseFragment() {

    /**
     * Created on first use, which happens only when a login result fails.
     */
    private val loginTipsHelper by lazy { LoginTipsHelper() }

    private val binding by viewBinding(AppFragmentFirstBindBinding::bind)

    override fun getLayoutResId(): Int {
        return R.layout.app__fragment_first_bind
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        binding.close.setOnClickListener { onBackClicked(this, it) }
        // Together with the pwd watcher, this enables login only when both fields are non-empty,
        // and clearing either field disables it; for example, email "a" with an empty pwd leaves
        // the button disabled.
        binding.email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) { // 用户名为空，禁用登录按钮
                    binding.login.isEnabled = false
                } else {
                    // 用户名不为空，检查密码是否为空
                    if (!binding.pwd.text.isNullOrEmpty()) {
                        binding.login.isEnabled = true
                    }
                }
            }
        })
        binding.pwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) { // 密码为空，禁用登录按钮
                    binding.login.isEnabled = false
                } else {
                    // 密码不为空，检查用户名是否为空
                    if (!binding.email.text.isNullOrEmpty()) {
                        binding.login.isEnabled = true
                    }
                }
            }
        })
        binding.cleanPwd.setOnClickListener { clearPassword(this, it) }
        binding.showPwd.setOnClickListener { togglePasswordVisibility(this, it) }
        binding.login.setOnClickListener { onLoginClicked(this, it) }

        // Starts disabled because the watchers react only to later edits, not to the initial empty
        // fields.
        binding.login.isEnabled = false

        // Logs a page-view event each time the view is inflated.
        EventTracker.trackEvent("bind_email_account_page", mapOf("target" to "绑定账号页面"))
    }

    companion object {

        @JvmStatic
        fun clearPassword(self: FirstBindFragment, view: View) {
            self.binding.pwd.cleanText()
        }

        @JvmStatic
        fun onBackClicked(self:FirstBindFragment, v: View) {
            self.parentFragmentManager.popBackStack()
        }

        @JvmStatic
        fun togglePasswordVisibility(self: FirstBindFragment, v: View) {
            // Only the visible HideReturns state is detected, so any other transformation,
            // including none, counts as masked and the first tap reveals the text.
            if (self.binding.pwd.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
                self.binding.pwd.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                self.binding.showPwd.setImageResource(R.drawable.gonggong_guanbiyulan_20)

                EventTracker.trackEvent("click_switch_password_visible_login");
            } else {
                self.binding.pwd.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                self.binding.showPwd.setImageResource(R.drawable.gonggong_guanbiyulan_20)
                EventTracker.trackEvent("click_switch_password_invisible_login")
            }
            // Puts the cursor after the last character once the transformation has changed.
            self.binding.pwd.setSelection(self.binding.pwd.length())
        }

        @JvmStatic
        fun onLoginResult(self: FirstBindFragment, resource: Resource<MobileLoginUserInfo>) {
            // Dismissed before branching, so the dialog closes on success and on failure alike.
            self.dismissLoadingDialog()
            if (resource.isSuccess) {
                val mobileInfo = resource.data
                // A success with null data ends here with no further action.
                mobileInfo?.let { info ->
                    val accountViewModel =
                        AccountManager.getAccountViewModel()
                    // The password is read from the field when the result arrives, not when login
                    // was clicked.
                    accountViewModel.prepareCookieAndMobileTokenLogin(
                        info.domain,
                        info.accountName,
                        self.binding.pwd.text.toString(),
                        info.token
                    )
                }
            } else {
                // The failure code selects which tip is shown.
                self.loginTipsHelper.showTips(self.requireActivity(), resource.code)
            }
        }

        @JvmStatic
        fun onLoginClicked(self: FirstBindFragment, v: View) {
            // Focus is cleared and the keyboard hidden before the loading dialog appears over the
            // form.
            self.binding.email.clearFocus()
            self.binding.pwd.clearFocus()
            hideSoftInput(self.binding.pwd.windowToken)
            self.showLoadingDialog(self.getString(R.string.app__s_binding))
            // Each click starts a new activeLogin request and registers a new observer with this
            // fragment as lifecycle owner, and every result goes to onLoginResult.
            AccountManager.getAccountViewModel()
                .activeLogin(self.binding.email.text.toString(), self.binding.pwd.text.toString())
                .observe(self) { onLoginResult(self, it) }
        }
    }

}
