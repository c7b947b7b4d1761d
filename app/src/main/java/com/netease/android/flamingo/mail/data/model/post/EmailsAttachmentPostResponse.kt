/*
 * Parsed reply carrying the attachment list and the mail id, read from the JSON id field.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class EmailsAttachmentPostResponse(
    val attachments: List<EmailsAttachmentPostResponseItem>,
    @SerializedName("id")
    val mailID: String
) : BaseModel
