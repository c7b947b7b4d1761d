/*
 * Gson maps the JSON keys bigUrl and pendantUrl onto avatarUrl and decorateUrl, and either may be
 * null.
 */
package com.netease.android.flamingo.common.account.model.data

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class Avatar(
    @SerializedName("bigUrl") val avatarUrl: String?,
    @SerializedName("pendantUrl") val decorateUrl: String?
) : BaseModel
