/*
 * Holds one mail body part: its name, sizes, encoding and content type, with content as the only
 * field that can be reassigned.
 */
package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

data class MailBody(
    val filename: String,
    val contentId: String?,
    val estimateSize: Int,
    val contentLength: Int,
    val isMsg: Boolean,
    val id: String,
    val encoding: String,
    val contentType: String,
    val inlined: Boolean,
    var content: String
) : BaseModel
