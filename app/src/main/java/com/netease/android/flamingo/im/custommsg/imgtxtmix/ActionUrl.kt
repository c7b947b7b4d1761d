/*
 * Holds a link target with a separate URL for each platform plus a UrlType, mapped from snake_case
 * JSON keys through SerializedName.
 */
package com.netease.android.flamingo.im.custommsg.imgtxtmix

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class ActionUrl(
        @SerializedName("url_type")
        val urlType: UrlType?,
        @SerializedName("pc_url")
        val pcUrl: String?,
        @SerializedName("android_url")
        val androidUrl: String?,
        @SerializedName("ios_url")
        val iosUrl: String?
) : BaseModel
