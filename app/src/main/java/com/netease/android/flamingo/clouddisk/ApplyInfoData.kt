package com.netease.android.flamingo.clouddisk

import com.netease.android.core.model.BaseModel

/**
 * An approver, a resource's id, name and type, and an applyInfo that may be null.
 */
data class ApplyInfoData(
    val applyInfo: ApplyInfo?,
    val approveUserId: String,
    val approveUserName: String,
    val resourceId: Long,
    val resourceName: String,
    val resourceType: String
):BaseModel
