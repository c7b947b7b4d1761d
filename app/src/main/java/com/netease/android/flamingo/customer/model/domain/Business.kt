/*
 * Holds one business record parsed from JSON by Gson; each SerializedName maps a snake_case key
 * such as deal_at onto a camelCase property such as dealAt.
 */
package com.netease.android.flamingo.customer.model.domain

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

/**
 * Only id is non-nullable, so any other key left out of the JSON reads as null; money values such
 * as estimate and turnover stay strings, and stage is parsed as a nested Stage object.
 */
data class Business(
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("currency_code")
    val currencyCode: String?,
    @SerializedName("currency_name")
    val currencyName: String?,
    @SerializedName("deal_at")
    val dealAt: String?,
    @SerializedName("deal_info")
    val dealInfo: String?,
    @SerializedName("estimate")
    val estimate: String?,
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String?,
    @SerializedName("number")
    val number: String?,
    @SerializedName("product")
    val product: String?,
    @SerializedName("remark")
    val remark: String?,
    @SerializedName("source")
    val source: String?,
    @SerializedName("source_name")
    val sourceName: String?,
    @SerializedName("stage")
    val stage: Stage?,
    @SerializedName("turnover")
    val turnover: String?
) : BaseModel
