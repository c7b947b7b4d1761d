package com.netease.android.flamingo.common.export.clouddiskservice.model

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.export.mail.EmailsAttachment

/**
 * Body model that wraps a list of EmailsAttachment items in its single attachments field.
 */
data class ConvertPostBody(
    val attachments: List<EmailsAttachment>
) : BaseModel
