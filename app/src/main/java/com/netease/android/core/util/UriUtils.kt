/*
 * Turns an Android Uri into file facts: size, MIME type, display name, an open stream and a uri
 * string. fetchFileInfo first reads through the app's ContentResolver. If any step throws, it
 * retries with the uri text as a plain file path, and after that it returns an empty result. Names
 * come from getFileRealNameFromUri, which asks DocumentFile first and then falls back to
 * getFileName.
 */
package com.netease.android.core.util

import android.annotation.SuppressLint
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns

import androidx.documentfile.provider.DocumentFile

import com.netease.android.core.AppContext
import com.netease.android.core.model.BaseModel

import java.io.File
import java.io.InputStream

object UriUtils {
    /**
     * The inputStream is handed over open, so whoever receives this info owns it and closes it.
     */
    data class LocalFileInfo(
        var fileSize: Long,
        var mimeType: String,
        var fileName: String,
        var inputStream: InputStream?,
        var localUri: String?
    ) : BaseModel

    /**
     * Never throws: each failing path drops to the next, and the last resort is size 0, empty
     * strings and a null stream.
     */
    fun fetchFileInfo(contentUri: Uri): LocalFileInfo {
        try {
            val contentResolver = AppContext.application.contentResolver
            val stream = contentResolver.openInputStream(contentUri)
            // The descriptor is opened only to read statSize and is closed by use; a null
            // descriptor gives size 0.
            val fdSize = contentResolver.openFileDescriptor(contentUri, "r")?.use { it.statSize }
            return LocalFileInfo(
                fdSize ?: 0L,
                contentResolver.getType(contentUri) ?: "",
                getFileRealNameFromUri(contentUri) ?: "",
                stream,
                contentUri.toString()
            )
        } catch (e: Exception) {
            // fall back to treating the uri as a plain file path
        }
        try {
            // The whole uri text becomes the path. A missing file still gives length 0, but
            // inputStream throws and leads to the empty result.
            val f = File(contentUri.toString())
            val fileSize = f.length()
            val fileName = contentUri.lastPathSegment ?: ""
            val localUri = contentUri.path
            return LocalFileInfo(
                fileSize,
                "",
                fileName,
                f.inputStream(),
                localUri
            )
        } catch (e: Exception) {
            // neither approach worked, return an empty info below
        }
        return LocalFileInfo(
            0L,
            "",
            "",
            null,
            ""
        )
    }

    @SuppressLint("Range")
    fun getFileName(uri: Uri): String {
        var result: String? = null
        val context = AppContext.application
        if (uri.scheme.equals("content")) {
            val cursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    // If the column is absent, getColumnIndex gives -1 and getString throws, which
                    // is caught and leaves result null.
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
        }
        // Keeps the text after the last slash, so "/storage/docs/b.txt" becomes "b.txt"; a path
        // with no slash is kept whole.
        if (result == null) {
            result = uri.path
            val cut = result!!.lastIndexOf('/')
            if (cut != -1) {
                result = result.substring(cut + 1)
            }
        }
        return result
    }

    fun getFileRealNameFromUri(fileUri: Uri?): String? {
        if (fileUri == null) return null
        // Returns null when no DocumentFile can be built; a null name falls back to getFileName.
        val documentFile = DocumentFile.fromSingleUri(AppContext.application, fileUri) ?: return null
        return documentFile.name ?: getFileName(fileUri)
    }

}
