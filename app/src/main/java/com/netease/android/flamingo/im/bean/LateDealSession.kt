/*
 * Gson-mapped session reference with snake_case id and type, both nullable.
 */
package com.netease.android.flamingo.im.bean

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class LateDealSession(
    @SerializedName("session_id") val sessionId: String?,
    @SerializedName("session_type") val sessionType: String?
) : BaseModel
