package com.netease.android.flamingo.im.uikit.common.util.string

import java.io.File
import java.security.MessageDigest

object MD5 {

    /**
     * The MD5 of the file's content as 32 lowercase hex digits, or null when it can't be read.
     */
    @JvmStatic
    fun getStreamMD5(filePath: String?): String? {
        if (filePath.isNullOrEmpty()) {
            return null
        }
        return try {
            val digest = MessageDigest.getInstance("MD5")
            File(filePath).inputStream().use { input ->
                val buffer = ByteArray(8192)
                var read = input.read(buffer)
                while (read > 0) {
                    digest.update(buffer, 0, read)
                    read = input.read(buffer)
                }
            }
            digest.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            null
        }
    }
}
