/*
 * Holds phone-binding state parsed by Gson; the two login fields read snake_case JSON keys, while
 * the other fields match their Kotlin names directly.
 */
package com.netease.android.flamingo.common.commweb.data

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class MobileBindInfo constructor(
    val mobile: String, // 绑定的手机号
    val mobileAuthStatus: Boolean,
    val recoverStatus: Boolean,
    val forwardStatus: Boolean,
    @SerializedName("mobile_login_time")
    val mobileLoginTime: Long,
    @SerializedName("mobile_login_enable")
    val mobileLoginEnable: Boolean
) : BaseModel
