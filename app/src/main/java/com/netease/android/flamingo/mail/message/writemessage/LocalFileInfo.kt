/*
 * Mutable model of a local file: its size, MIME type and name, plus an optional open stream and
 * URI.
 */
package com.netease.android.flamingo.mail.message.writemessage

import com.netease.android.core.model.BaseModel
import java.io.InputStream

data class LocalFileInfo(
    var fileSize: Long,
    var mimeType: String,
    var fileName: String,
    var inputStream: InputStream?,
    var localUri: String?
) : BaseModel
