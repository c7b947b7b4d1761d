package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

/**
 * 需要删除某些附件时其中的attrs中的attachments参数
 */
data class AttachmentRemoveAttr(
    var attachments: List<AttachmentRemoveItem>
) : BaseModel
