/*
 * One delete entry: the attachment id, serialized as id, with deleted defaulting to true.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class EmailsAttachmentDeletePostItem(
    @SerializedName("id")
    var attachmentId: String, var deleted: Boolean = true
) : BaseModel
