/*
 * Describes one colleague parsed from JSON by Gson, with a single email next to the allEmail list
 * and the unitIds list.
 */
package com.netease.android.flamingo.customer.model.domain

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

/**
 * The JSON key iconUrl is read into avatarUrl, the only non-nullable property here.
 */
data class ColleagueDomainModel(
    @SerializedName("accId") val accId: String?,
    @SerializedName("allEmail") val allEmail: List<String>?,
    @SerializedName("email") val email: String?,
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("unitIds") val unitIds: List<String>?,
    @SerializedName("iconUrl") val avatarUrl: String
) : BaseModel
