/*
 * Maps a unit's id, name and path from snake_case JSON, and count stays mutable after parsing.
 * Inside this package the name shadows kotlin.Unit.
 */
package com.netease.android.flamingo.common.commweb.data

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class Unit (

    @SerializedName("unit_id") val unitId : String?,
    @SerializedName("unit_name") val unitName : String?,
    @SerializedName("unit_path") val unitPath : String?,

    var count: Int,
) : BaseModel
