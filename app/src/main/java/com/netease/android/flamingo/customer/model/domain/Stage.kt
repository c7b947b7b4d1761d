/*
 * Holds a stage record parsed by Gson through its @SerializedName keys; all four fields are
 * nullable, so absent keys stay null.
 */
package com.netease.android.flamingo.customer.model.domain

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class Stage(
    @SerializedName("name")
    val name: String?,
    @SerializedName("ratio")
    val ratio: Int?,
    @SerializedName("stage")
    val stage: Int?,
    @SerializedName("type")
    val type: Int?
): BaseModel
