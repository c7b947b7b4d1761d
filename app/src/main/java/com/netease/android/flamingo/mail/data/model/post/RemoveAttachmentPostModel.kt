/*
 * Request model for removing an attachment: target id, attributes, and an action defaulting to
 * "continue".
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class RemoveAttachmentPostModel(
    var id: String,
    var action: String="continue",
    var attrs: AttachmentRemoveAttr
): BaseModel
