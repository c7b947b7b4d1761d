package com.netease.android.flamingo.customer.model.domain

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

// 社交平台
data class SocialPlatform(
    @SerializedName("name")
    val name: String?,
    @SerializedName("number")
    val number: String?,
    @SerializedName("type")
    val type: String?
) : BaseModel
