/*
 * Wraps the Android button direction, which Gson reads from the JSON key android_direction.
 */
package com.netease.android.flamingo.im.custommsg.imgtxtmix

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class Direction(
        @SerializedName("android_direction") val androidDirection: ButtonDirection?
) : BaseModel
