/*
 * Describes one attachment copied from another message, built from an EmailsAttachment: its
 * message id, part id, name and size, with type defaulting to internal.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.export.mail.EmailsAttachment

data class EmailsAttachmentAddPostItem(
    var type: String = "internal",
    var _mid: String,
    var _part: String,
    var name: String,
    var size: Long
) : BaseModel {

    companion object {

        fun obtain(listAttach: EmailsAttachment) = EmailsAttachmentAddPostItem(
            _mid = listAttach.id,
            _part = listAttach.partId,
            name = listAttach.attn,
            size = listAttach.attsize
        )
    }
}
