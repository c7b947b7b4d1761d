/*
 * Message header with content text plus background and content colors as strings, read from the
 * JSON keys bg_color and content_color.
 */
package com.netease.android.flamingo.im.custommsg.imgtxtmix

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class Header(
        val content: String?,
        @SerializedName("bg_color") val bgColor: String?,
        @SerializedName("content_color") val contentColor: String?
) : BaseModel
