package com.netease.android.flamingo.common.export.clouddiskservice.model

import com.netease.android.core.model.BaseModel

/**
 * Attachment model with four fields: attn, attsize, id and partId, none of them nullable.
 */
data class ConvertAttachmentInfo(
    val attn: String,
    val attsize: Long,
    val id: String,
    val partId: String
) : BaseModel
