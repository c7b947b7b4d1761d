/*
 * An IOException carrying a login failure's code, message, underlying reason and optional user
 * info.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.flamingo.common.account.model.data.UserInfo

import java.io.IOException

data class LoginException(
    val code: String?,
    val msg: String?,
    val realReason: String? = null,
    val userInfo: UserInfo? = null
) : IOException()
