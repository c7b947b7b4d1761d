package com.netease.android.flamingo.im.uikit.common.util.file

import java.io.File

/**
 * Files kept for messages: copies made for sending and saving.
 */
object AttachmentStore {

    /**
     * Copies srcPath to dstPath (making its folder), replacing what is there. Returns the number
     * of bytes copied, or -1 when either path is empty, the source is no file or the copy fails.
     */
    @JvmStatic
    fun copy(srcPath: String?, dstPath: String?): Long {
        if (srcPath.isNullOrEmpty() || dstPath.isNullOrEmpty()) {
            return -1
        }
        val src = File(srcPath)
        if (!src.isFile) {
            return -1
        }
        if (src.absolutePath == File(dstPath).absolutePath) {
            return src.length()
        }
        return try {
            val dst = File(dstPath)
            dst.parentFile?.mkdirs()
            src.inputStream().use { input ->
                dst.outputStream().use { output -> input.copyTo(output) }
            }
        } catch (e: Exception) {
            -1
        }
    }
}
