/*
 * Bundles a cloud attachment's details with its ConvertTask in one response model.
 */
package com.netease.android.flamingo.common.export.clouddiskservice.model

import com.netease.android.core.model.BaseModel

data class AttachmentConvertStateResponse(
    val cloudAttachment: CloudAttachInfo,
    val task: ConvertTask
): BaseModel
