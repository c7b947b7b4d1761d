/*
 * Holds an attachment upload result: file name, content type, sizes, compose and attachment ids,
 * and a CRC check.
 */
package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

data class AttachUploadResponse(
    var actualSize: Long,
    var attachmentId: Int,
    var composeId: String,
    var contentType: String,
    var crc: Int,
    var crcOK: Boolean,
    var fileName: String,
    var size: Long
) : BaseModel
