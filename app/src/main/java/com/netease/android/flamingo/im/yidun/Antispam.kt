/*
 * Gson-mapped result block of a content check: timing, ids, suggestion codes and hit labels, all
 * nullable because any field may be absent.
 */
package com.netease.android.flamingo.im.yidun

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class Antispam(
    @SerializedName("censorTime")
    val censorTime: Long?,
    @SerializedName("censorType")
    val censorType: Int?,
    @SerializedName("dataId")
    val dataId: String?,
    @SerializedName("isRelatedHit")
    val isRelatedHit: Boolean?,
    @SerializedName("labels")
    val labels: List<Label>?,
    @SerializedName("resultType")
    val resultType: Int?,
    @SerializedName("suggestion")
    val suggestion: Int?,
    @SerializedName("taskId")
    val taskId: String?
):BaseModel
