package com.netease.android.flamingo.todo.data

import com.google.gson.annotations.SerializedName

/**
 * Only status is a var, so an executor's progress can be updated in place.
 */
data class Executor(
    @SerializedName("acc_id")
    val accId: String?,
    /**
     * 待办状态，0-进行中，1-已完成
     */
    var status: Int?,
    /**
     * 待办参与人，2-仅执行人，3-同时也是创建人
     */
    val type: Int
)
