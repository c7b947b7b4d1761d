/*
 * Pairs the unq_code string with a list of accounts, and unlike its elements it does not implement
 * BaseModel.
 */
package com.netease.android.flamingo.common.account.model.data

import com.google.gson.annotations.SerializedName

data class MobileLoginVerifyCodeResponse(
    @SerializedName("unq_code") val unqCode: String,
    val accounts: List<MobileLoginUserInfo>
)
