/*
 * Gson model for one hit label: numeric label, level and optional sub-labels.
 */
package com.netease.android.flamingo.im.yidun

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class Label(
    @SerializedName("label")
    val label: Int?,
    @SerializedName("level")
    val level: Int?,
    @SerializedName("subLabels")
    val subLabels: List<SubLabel>?
):BaseModel
