/*
 * Holds one social platform entry parsed by Gson, with name, number and type as nullable strings
 * from matching keys.
 */
package com.netease.android.flamingo.customer.business.model

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class SocialPlatform(
        @SerializedName("name")
        val name: String?,
        @SerializedName("number")
        val number: String?,
        @SerializedName("type")
        val type:String?,
        ) : BaseModel
