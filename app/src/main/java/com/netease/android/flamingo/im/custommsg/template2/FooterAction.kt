/*
 * Gson model of a template footer's action block, where snake_case JSON keys are renamed to
 * camelCase properties and every field may be null.
 */
package com.netease.android.flamingo.im.custommsg.template2

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class FooterAction(
        @SerializedName("req_api") val reqApi: String?,
        @SerializedName("req_type") val reqType: String?,
        @SerializedName("resp_field") val respField: String?,
        @SerializedName("max_age") val maxAge: Int?,
        @SerializedName("elements") val actionElements: List<FooterActionElement>?,
) : BaseModel
