/*
 * Reads what an upload needs from a Uri: whether it can be opened, plus its size, type, name and
 * an open stream.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.netease.android.core.AppContext
import java.io.File
import java.io.FileInputStream

/**
 * True when a read descriptor opens; a null descriptor also gives true, and only a thrown
 * exception gives false.
 */
fun canResolver(uri: Uri): Boolean {
    try {
        AppContext.application.contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize }
        return true
    } catch (e: Exception) {
        return false
    }
}

/**
 * Tries the content resolver first, then treats the Uri string as a file path, and finally returns
 * an empty record with size 0 and no stream.
 */
fun fetchFileInfo(contentUri: Uri): LocalFileInfo {
    return try {
        var size = 0L
        val resolver = AppContext.application.contentResolver

        // The stream stays open inside the result, so whoever consumes LocalFileInfo must close
        // it.
        val inputStream = resolver.openInputStream(contentUri)
        resolver.openFileDescriptor(contentUri, "r")?.use {
            size = it.statSize
        }
        LocalFileInfo(
            size,
            resolver.getType(contentUri) ?: "",
            getFileRealNameFromUri(contentUri) ?: "",
            inputStream,
            contentUri.toString(),
        )
    } catch (e: Exception) {
        try {
            val file = File(contentUri.toString())
            LocalFileInfo(
                file.length(),
                "",
                contentUri.lastPathSegment ?: "",
                FileInputStream(file),
                contentUri.path
            )
        } catch (e: Exception) {
            return LocalFileInfo(0L, "", "", null, "")
        }
    }
}

fun getFileRealNameFromUri(fileUri: Uri?): String? {
    if (fileUri == null) return null
    val documentFile = DocumentFile.fromSingleUri(AppContext.application, fileUri) ?: return null
    return documentFile.name
}
