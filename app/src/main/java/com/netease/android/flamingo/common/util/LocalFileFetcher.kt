/*
 * Turns a uri picked by the user into a LocalFileInfo with size, type, name and an open stream,
 * falling back when the content resolver fails. tryConvertHEICtoJpg can then re-encode such an
 * info's HEIC content as a JPEG file in the app's external temp dir. fetchPathFromUri gives a file
 * path for a uri and, when asked, copies unreadable content into the cache first.
 */
package com.netease.android.flamingo.common.util

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import com.netease.android.core.AppContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Size comes from the file descriptor, the name from DocumentFile and the type from the resolver.
 * The stream opened here is not closed; it is handed to the returned info.
 */
fun fetchFileInfo(contentUri: Uri): LocalFileInfo {
    return try {
        val contentResolver: ContentResolver = AppContext.application.contentResolver

        //access the file content through Uri-contentUri, with read permission
        val contentStream: InputStream? = contentResolver.openInputStream(contentUri)

        // 使用 openFileDescriptor 获取文件描述符
        val fileDescriptor: ParcelFileDescriptor? = contentResolver.openFileDescriptor(contentUri, "r")
        // The size is 0 when no descriptor is returned; the descriptor is closed once read.
        val fileSize = fileDescriptor?.use { it.statSize } ?: 0L

        val fileName = getFileRealNameFromUri(contentUri)
        val mimeType = contentResolver.getType(contentUri)
        val localUri = contentUri.toString()

        // A null type or name becomes an empty string.
        LocalFileInfo(fileSize, mimeType ?: "", fileName ?: "", contentStream, localUri)
    } catch (ex: Exception) {
        // Any exception in the resolver path falls back to treating the uri's string as a file
        // path. If that throws as well, the info has zero size, empty strings and no stream.
        try {
            val file = File(contentUri.toString())
            val fileLen = file.length()
            LocalFileInfo(fileLen, "", contentUri.lastPathSegment ?: "", FileInputStream(file), contentUri.path)

            }catch(e:Exception){
                LocalFileInfo(0, "", "", null, "")
            }
    }
}

/**
 * Strips only the last extension: archive.tar.gz gives archive.tar, a name without a dot is
 * returned unchanged, and .heic gives an empty string.
 */
private fun getFileNameNoEx(filename: String?): String? {
    if (filename != null && filename.isNotEmpty()) {
        val dot = filename.lastIndexOf('.')
        if (dot > -1 && dot < filename.length) {
            return filename.substring(0, dot)
        }
    }
    return filename
}

/**
 * Null for a null uri, or when DocumentFile yields no name.
 */
fun getFileRealNameFromUri(fileUri: Uri?): String? {
    return if (fileUri == null) {
        null
    } else DocumentFile.fromSingleUri(AppContext.application, fileUri)?.name
}

/**
 * Only names that contain heic in any letter case are converted; all others return the same
 * instance. For example, IMG_1.HEIC is decoded from inputStream and compressed as JPEG at quality
 * 80 to temp/IMG_1.jpg. The new info carries that file's length, the mime type jpg, an open stream
 * on the new file and its file uri.
 */
suspend fun LocalFileInfo.tryConvertHEICtoJpg(): LocalFileInfo {
    if(!fileName.lowercase().contains("heic")){
        return this
    }
    return withContext(Dispatchers.IO) {
        val saveDir = AppContext.application.getExternalFilesDir("temp") ?: File("")
        if (!saveDir.exists()) {
            saveDir.mkdirs()
        }
        var newFileName = getFileNameNoEx(fileName)
        newFileName = "$newFileName.jpg"
        val newFile = File(saveDir, newFileName)

        Log.d("UploadFileRepo", "newFileName :$newFileName")

        var converted = false
        if (fileName.lowercase().contains("heic") && inputStream != null) {
            // Decoding reads from the original stream.
            val bitmap: Bitmap? = BitmapFactory.decodeStream(inputStream)
            if (bitmap != null) {
                FileOutputStream(newFile).use { fos ->
                    converted = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                }
            }
        }
        // No stream, or content that is no picture: the file is passed on as it came.
        if (!converted) {
            return@withContext this@tryConvertHEICtoJpg
        }

        val localUri = Uri.fromFile(newFile)
        LocalFileInfo(
            newFile.length(),
            "jpg", newFileName,
            FileInputStream(newFile),
            localUri.toString()
        )
    }
}

/**
 * The file path behind [uri]. When it resolves to no readable file (a content uri of another app)
 * and [copyIfNoPath] holds, its content is copied into the app cache under its own name and that
 * copy's path is returned. Null when neither works.
 */
fun fetchPathFromUri(uri: Uri, copyIfNoPath: Boolean): String? {
    // Calls the function of the same name in the mail util package; its result is what this
    // function returns whenever it does not copy.
    val path = com.netease.android.flamingo.mail.util.fetchPathFromUri(uri)
    // Without copyIfNoPath the resolved path is returned even if it is null or unreadable. With
    // it, a readable resolved path still wins over copying.
    if (!copyIfNoPath || (path != null && File(path).canRead())) {
        return path
    }
    return try {
        // The name falls back from the document name to the last path segment, then to the current
        // millis.
        val name = getFileRealNameFromUri(uri) ?: uri.lastPathSegment ?: System.currentTimeMillis().toString()
        // A fresh subdir named by the current millis keeps copies of files with the same name
        // apart. File(name).name drops any directory parts from the name.
        val dir = File(AppContext.application.cacheDir, "uri_files/${System.currentTimeMillis()}")
        dir.mkdirs()
        val target = File(dir, File(name).name)
        // When the resolver gives no stream, or when any step throws, the resolved path, possibly
        // null, is returned instead of a copy.
        val input = AppContext.application.contentResolver.openInputStream(uri) ?: return path
        input.use { source ->
            FileOutputStream(target).use { sink -> source.copyTo(sink) }
        }
        target.absolutePath
    } catch (e: Exception) {
        path
    }
}

/**
 * This extension compiles to the same static signature as the function above, so it needs a JVM
 * name of its own.
 */
@JvmName("fetchPathOfUri")
fun Uri.fetchPathFromUri(copyIfNoPath: Boolean): String? = fetchPathFromUri(this, copyIfNoPath)
