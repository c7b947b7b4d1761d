/*
 * Pairs a total count with a list of mail cloud attachments.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.export.clouddiskservice.model.AttachmentMailCloudModel

/**
 * totalCount is its own field, not read from the list's size.
 */
data class AttachmentCloudResponse(
    val totalCount: Int,
    val cloudAttachments: List<AttachmentMailCloudModel>,
): BaseModel
