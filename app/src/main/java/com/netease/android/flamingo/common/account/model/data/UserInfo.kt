/*
 * Holds account and token fields as a Kotlin data class that implements BaseModel.
 */
package com.netease.android.flamingo.common.account.model.data

import com.netease.android.core.model.BaseModel

/**
 * Only redirect, uid and location are non-null. The fields from accessToken onward are var, so
 * they can be reassigned after construction, and any such change also changes equals and hashCode.
 */
data class UserInfo(
    val redirect: String,
    val uid: String,
    val nickname: String?,
    val orgName: String?,
    val pass: Boolean?,
    val location: String,
    val cookieName: String?,
    val smsVerifySuccessPath: String?,
    val generalCode: String?,
    val mobile: String?,
    val sid: String?,
    val token: String?,
    val refreshToken: String?,
    val refreshTokenExpire: String?,
    var accessToken: String?,
    var accessSecret: String?,
    var nonce: String?,
    var blockIp: String?,
    var secCertInfo: SecCertInfo?,
    var riskVerify: String?,
    var msgCode: String?
) : BaseModel
