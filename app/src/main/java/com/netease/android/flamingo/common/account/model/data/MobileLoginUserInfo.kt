/*
 * Holds one mobile-login account entry, with Gson mapping the snake_case JSON keys onto camelCase
 * properties.
 */
package com.netease.android.flamingo.common.account.model.data

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

/**
 * token is the only property declared nullable; domain, status, mobile and area keep their JSON
 * names because they carry no SerializedName.
 */
data class MobileLoginUserInfo(
    @SerializedName("account_id") val accountId: Long,
    val domain: String,
    @SerializedName("account_name") val accountName: String,
    val status: Int,
    @SerializedName("account_exp") val accountExp: Boolean,
    @SerializedName("mobile_login_enable") val mobileLoginEnable: Boolean,
    @SerializedName("mobile_login_time") val mobileLoginTime: Long,
    val token: String?,
    val mobile: String,
    val area: String,
    @SerializedName("mailaccount") val mailAccount: Boolean
) : BaseModel
