/*
 * Holds one entry read by Gson from the JSON keys label, parentValue and value; all three are
 * nullable, so a missing key leaves null.
 */
package com.netease.android.flamingo.customer.business.model

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class CompanyLevel(
    @SerializedName("label")
    val label: String?,
    @SerializedName("parentValue")
    val parentValue: String?,
    @SerializedName("value")
    val value: String?
) : BaseModel
