/*
 * Immutable result of an action; message and code both default to empty strings.
 */
package com.netease.android.flamingo.im

data class ActionResult(
    val success: Boolean,
    val message: String = "",   // 提示用户的结果描述
    val code: String? = ""  // 错误码
)
