/*
 * Handles login tab selection. The first selected index becomes currentTab and picks the view
 * switcher child. Tab 0 is the mail form with the find-password link, and any other index is the
 * mobile form with that link hidden.
 */
package com.netease.android.flamingo.login

import android.view.View

class LoginFragmentOnInflatedTabSelectListener(private val loginFragment: LoginFragment) : (Int, List<Int>, Boolean, Boolean) -> Unit {

    override fun invoke(position: Int, selectIndexList: List<Int>, flag: Boolean, otherFlag: Boolean) {
        // first() throws on an empty list, and position and both flags are ignored.
        loginFragment.currentTab = selectIndexList.first()
        loginFragment.binding.viewSwitcher.displayedChild = loginFragment.currentTab
        if (loginFragment.currentTab == 0) {
            loginFragment.binding.findPassword.visibility = View.VISIBLE
            // The login button is enabled only when both fields of the form now shown are
            // non-empty.
            loginFragment.binding.fadeLogin.isEnabled =
                !loginFragment.mailLoginBinding.pwd.text.isNullOrEmpty() &&
                        !loginFragment.mailLoginBinding.email.text.isNullOrEmpty()
        } else {
            loginFragment.binding.findPassword.visibility = View.INVISIBLE
            loginFragment.binding.fadeLogin.isEnabled =
                !loginFragment.mobileLoginBinding.etPhone.text.isNullOrEmpty() &&
                        !loginFragment.mobileLoginBinding.etVerify.text.isNullOrEmpty()
        }
    }

}
