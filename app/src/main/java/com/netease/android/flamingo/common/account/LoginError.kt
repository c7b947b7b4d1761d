/*
 * Holds a login failure's numeric type, message and optional title.
 */
package com.netease.android.flamingo.common.account

data class LoginError(
    val type: Int,
    val message: String,
    val title: String? = null
)
