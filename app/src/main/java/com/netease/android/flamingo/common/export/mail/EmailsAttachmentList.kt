/*
 * Holds one attachment query result; every field is nullable, so callers must handle missing
 * values.
 */
package com.netease.android.flamingo.common.export.mail

import com.netease.android.core.model.BaseModel

data class EmailsAttachmentList(
    val attachments: List<EmailsAttachment>?,
    val total: Long?,
    val notReady: Boolean?
) : BaseModel
