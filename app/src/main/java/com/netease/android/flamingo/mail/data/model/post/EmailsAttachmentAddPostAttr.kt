/*
 * Wraps a mutable list of EmailsAttachmentAddPostItem entries to add.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class EmailsAttachmentAddPostAttr(
    var attachments: List<EmailsAttachmentAddPostItem>,
) : BaseModel
