/*
 * Holds one module of an image-text mixed message: its order, kind, text, image and size, click
 * actions and button elements. SerializedName maps snake_case JSON keys to these properties, and
 * every field is nullable, so a missing key stays null.
 */
package com.netease.android.flamingo.im.custommsg.imgtxtmix

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

@Keep
data class Module(
    val order: Int?,
    @SerializedName("module_type") val moduleType: ModuleName?,
    val content: String?,
    @SerializedName("action_urls") val actionUrls: HashMap<String, ActionUrl>?,
    @SerializedName("img_url") val imgUrl: ImageUrl?,
    val width: Int?,
    val height: Int?,
    val action: ImgClickAction?,
    @SerializedName("action_url") val actionUrl: ActionUrl?,
    @SerializedName("hover_tips") val hoverTips: String?,
    val interactive: Boolean?,
    @SerializedName("status_url") val statusUrl: String?,
    @SerializedName("status_field") val statusField: String?,
    val elements: List<ButtonElement>?
) : BaseModel
