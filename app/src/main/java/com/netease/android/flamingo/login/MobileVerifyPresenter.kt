/*
 * Declares a presenter that holds the mobile-login layout binding.
 */
package com.netease.android.flamingo.login

import com.netease.android.flamingo.databinding.AppLayoutMobileLoginBinding

class MobileVerifyPresenter(private val binding: AppLayoutMobileLoginBinding)
