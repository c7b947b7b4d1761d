/*
 * Has the same per-platform link fields as ActionUrl, plus a value field read from the JSON key of
 * the same name, for use by Button.
 */
package com.netease.android.flamingo.im.custommsg.imgtxtmix

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class ActionUrlForButton(
        @SerializedName("url_type")
        val urlType: UrlType?,
        @SerializedName("pc_url")
        val pcUrl: String?,
        @SerializedName("android_url")
        val androidUrl: String?,
        @SerializedName("ios_url")
        val iosUrl: String?,
        val value: String?
) : BaseModel
