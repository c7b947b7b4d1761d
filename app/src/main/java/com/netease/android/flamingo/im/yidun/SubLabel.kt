/*
 * Gson model for a sub-label name with its optional hit details.
 */
package com.netease.android.flamingo.im.yidun

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class SubLabel(
    @SerializedName("details")
    val details: Details?,
    @SerializedName("subLabel")
    val subLabel: String?
):BaseModel
