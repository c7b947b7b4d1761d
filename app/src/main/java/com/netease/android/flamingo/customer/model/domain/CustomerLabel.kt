/*
 * Describes one label as Gson decodes it from snake_case JSON keys, and labelId is the only
 * non-null field.
 */
package com.netease.android.flamingo.customer.model.domain

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

/**
 * The company and contact counts are nullable Ints, and labelCreateTime stays a raw String, so
 * callers do any parsing or defaulting.
 */
data class CustomerLabel(
    @SerializedName("label_color")
    val labelColor: String?,
    @SerializedName("label_company_count")
    val labelCompanyCount: Int?,
    @SerializedName("label_contact_count")
    val labelContactCount: Int?,
    @SerializedName("label_create_time")
    val labelCreateTime: String?,
    @SerializedName("label_id")
    val labelId: String,
    @SerializedName("label_name")
    val labelName: String?,
    @SerializedName("label_type")
    val labelType: Int?
): BaseModel
