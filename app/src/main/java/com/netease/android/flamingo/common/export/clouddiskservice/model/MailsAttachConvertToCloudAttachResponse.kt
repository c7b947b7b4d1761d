/*
 * Pairs a task id string with a ConvertAttachmentInfo value.
 */
package com.netease.android.flamingo.common.export.clouddiskservice.model

import com.netease.android.core.model.BaseModel

data class MailsAttachConvertToCloudAttachResponse(
    val taskId: String,
    val attachment: ConvertAttachmentInfo,
) : BaseModel
