/*
 * Gson model for one hit: the matched value and where it occurs.
 */
package com.netease.android.flamingo.im.yidun

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class HitInfo(
    @SerializedName("positions")
    val positions: List<Position>?,
    @SerializedName("value")
    val value: String?
):BaseModel
