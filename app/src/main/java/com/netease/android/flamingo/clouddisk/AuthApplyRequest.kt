package com.netease.android.flamingo.clouddisk

import com.netease.android.core.model.BaseModel

/**
 * Request body asking an approver for a role on a resource; applyMsg may be null.
 */
data class AuthApplyRequest(
    val applyMsg: String?,
    val applyRole: String,
    val approveUserId: String,
    val resourceId: Long,
    val resourceType: String,
):BaseModel
