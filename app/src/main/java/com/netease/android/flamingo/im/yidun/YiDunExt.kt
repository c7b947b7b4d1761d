/*
 * Gson root of the extension payload, wrapping the optional antispam result.
 */
package com.netease.android.flamingo.im.yidun

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class YiDunExt(
    @SerializedName("antispam")
    val antispam: Antispam?
):BaseModel
