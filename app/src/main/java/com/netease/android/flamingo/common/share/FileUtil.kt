package com.netease.android.flamingo.common.share

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.netease.android.core.AppContext
import java.io.File

/**
 * Content uris of the app's own files, handed out through its FileProvider.
 */
object FileUtil {

    /** Authority of the app's FileProvider. */
    const val FILE_AUTH = "com.netease.enterprise.work.file_provider"

    /**
     * The content uri of [file]; the FileProvider uri does not depend on [mimeType], which the
     * caller states for the app that receives it. Null when there is no file.
     */
    @JvmStatic
    fun getFileUri(context: Context, mimeType: String, file: File?): Uri? {
        file ?: return null
        return FileProvider.getUriForFile(context, FILE_AUTH, file)
    }

    /** The content uri of [file]; throws when there is no file or the provider does not serve it. */
    @JvmStatic
    fun fetchFileUriFromFileProvider(file: File?): Uri {
        return FileProvider.getUriForFile(AppContext.application, FILE_AUTH, requireNotNull(file))
    }
}
