/*
 * Model of a picked local file: size, type, name, open stream and uri string.
 */
package com.netease.android.flamingo.common.util

import com.netease.android.core.model.BaseModel
import java.io.InputStream

data class LocalFileInfo(
    var fileSize: Long,
    var mimeType: String,
    var fileName: String,
    var inputStream: InputStream?,
    var localUri: String?
):BaseModel
