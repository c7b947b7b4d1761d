/*
 * Describes one account linked to a mobile number, as parsed by Gson from JSON. Fields whose JSON
 * keys use underscores get SerializedName mappings, and the rest are matched by their Kotlin
 * names.
 */
package com.netease.android.flamingo.common.commweb.data

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class MobileRelationAccount constructor(
    @SerializedName("account_id")
    val accountId: String,
    @SerializedName("account_name")
    val accountName: String,
    val area: String,
    val domain: String,
    @SerializedName("domain_id")
    val domainId: Long,
    val mobile: String,
    @SerializedName("mobile_login_enable")
    val mobileLoginEnable: Boolean,
    @SerializedName("mobile_login_time")
    val mobileLoginTime: Long,
    val nickname: String,
    val status: Int
) : BaseModel
