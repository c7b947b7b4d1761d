/*
 * Holds one label parsed by Gson, mapping the snake_case keys label_id and label_name onto
 * nullable fields.
 */
package com.netease.android.flamingo.customer.business.model

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class Label(
        @SerializedName("label_id")
        val labelId: String?,
        @SerializedName("label_name")
        val labelName: String?,
) : BaseModel
