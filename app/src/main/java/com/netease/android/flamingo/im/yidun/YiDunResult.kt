/*
 * Models a JSON response record for Gson, with every field nullable so missing keys become null.
 */
package com.netease.android.flamingo.im.yidun

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

/**
 * SerializedName fixes each JSON key independently of the property name.
 */
data class YiDunResult(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("ext")
    val ext: String?,
    @SerializedName("status")
    val status: Int?,
    @SerializedName("suggestion")
    val suggestion: Int?,
    @SerializedName("taskId")
    val taskId: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("version")
    val version: String?
) : BaseModel
