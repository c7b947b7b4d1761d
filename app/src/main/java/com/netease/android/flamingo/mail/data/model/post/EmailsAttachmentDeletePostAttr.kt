/*
 * Wraps the delete items under an attachments key in the request body.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class EmailsAttachmentDeletePostAttr(
    val attachments: List<EmailsAttachmentDeletePostItem>
) : BaseModel
