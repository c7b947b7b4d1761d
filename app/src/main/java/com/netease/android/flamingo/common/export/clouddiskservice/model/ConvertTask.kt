/*
 * Holds one conversion task: its task id, status and failure reason strings, and the file,
 * directory, space and user ids.
 */
package com.netease.android.flamingo.common.export.clouddiskservice.model

import com.netease.android.core.model.BaseModel

data class ConvertTask(
    val dirId: Long,
    val failureReason: String,
    val fileId: Long,
    val fileType: String,
    val spaceId: Long,
    val status: String,
    val taskId: String,
    val userId: Long,
) : BaseModel
