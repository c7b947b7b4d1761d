/*
 * Holds a local file's size, type, name, open stream and source string; the stream may be null.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel
import java.io.InputStream

data class LocalFileInfo(
    var fileSize: Long,
    var mimeType: String,
    var fileName: String,
    var inputStream: InputStream?,
    var localUri: String?,
): BaseModel
