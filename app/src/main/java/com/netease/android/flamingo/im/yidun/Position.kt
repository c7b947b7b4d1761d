/*
 * Gson model for one hit span, giving the field name plus start and end positions.
 */
package com.netease.android.flamingo.im.yidun

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class Position(
    @SerializedName("endPos")
    val endPos: Int?,
    @SerializedName("fieldName")
    val fieldName: String?,
    @SerializedName("startPos")
    val startPos: Int?
):BaseModel
