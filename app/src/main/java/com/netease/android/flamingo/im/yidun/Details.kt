/*
 * Gson model holding a nullable list of hit entries for a sub-label.
 */
package com.netease.android.flamingo.im.yidun

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class Details(
    @SerializedName("hitInfos")
    val hitInfos: List<HitInfo>?
):BaseModel
