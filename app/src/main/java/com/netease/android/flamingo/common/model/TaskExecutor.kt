/*
 * Model of one executor of a task, keyed by accId, with a nullable status and an optional
 * completion time.
 */
package com.netease.android.flamingo.common.model

import com.netease.android.core.model.BaseModel

data class TaskExecutor(
    val accId: String,
    var status: Int?,
    val type: Int,
    val completeTime: Long? = null
) : BaseModel {
    /**
     * Body properties are left out of equals, hashCode, copy and toString, and stay null until
     * assigned.
     */
    var name: String? = null
    var email: String? = null
    var avatarUrl: String? = null
}
