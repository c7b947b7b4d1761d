/*
 * Holds a file-private LoginTipsHelper that is created lazily on first access.
 */
package com.netease.android.flamingo.login

import com.netease.android.flamingo.common.account.LoginTipsHelper

private val loginFragmentLoginTipsHelper = lazy { LoginTipsHelper() }
