/*
 * One access application: its id, the role requested and its status.
 */
package com.netease.android.flamingo.clouddisk

import com.netease.android.core.model.BaseModel

data class ApplyInfo(
    val applyId: Long,
    val applyRole: String,
    val status: String,
):BaseModel
