/*
 * Holds account fields as a BaseModel; every field is nullable except the boolean pass, so readers
 * must handle missing values.
 */
package com.netease.android.flamingo.common.account.model.data

import com.netease.android.core.model.BaseModel

data class UserInfoData(
    val redirect: String?,
    val uid: String?,
    val nickname: String?,
    val orgName: String?,
    val pass: Boolean,
    val location: String?,
    val cookieName: String?,
    val smsVerifySuccessPath: String?,
    val generalCode: String?,
    val mobile: String?
): BaseModel
