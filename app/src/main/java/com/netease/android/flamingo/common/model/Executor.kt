package com.netease.android.flamingo.common.model

import com.google.gson.annotations.SerializedName

/**
 * 待办参与人
 */

data class Executor(
    @SerializedName("acc_id")
    val accId: String,
    var status: Int?,
    val type: Int,
    val completedTime: Long? = null
)
