/*
 * Gson model of one footer item, where several snake_case or hyphenated JSON keys are renamed to
 * camelCase properties.
 */
package com.netease.android.flamingo.im.custommsg.template2

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class FooterActionElementItem(
        val text: String?,
        val type: String?,
        @SerializedName("alt_text") val altText: String?,
        val style: String?,
        val action: String?,
        @SerializedName("req_type") val reqType: String?,
        // 特殊字段,特殊命名(与接口返回命名不同)
        @SerializedName("status") val respField: String?,
        val form: String?,
        val link: String?,
        @SerializedName("button-type") val buttonType: String?,
        @SerializedName("button-size") val buttonSize: String?
): BaseModel
