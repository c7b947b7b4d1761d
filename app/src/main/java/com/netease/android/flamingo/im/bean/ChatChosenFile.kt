/*
 * Describes a file chosen for sending in chat, tracking its Uri, File, MIME type and MD5 together.
 * The Uri path (create or updateInfo(Uri)) resolves a file path, hashes the file and reads the
 * MIME type. The File path derives a file Uri and its MIME type but leaves md5 untouched. isImage
 * and isVideo read the MIME type stored by either path.
 */
package com.netease.android.flamingo.im.bean

import android.media.MediaPlayer
import android.net.Uri
import android.text.TextUtils
import com.netease.android.core.AppContext
import com.netease.android.core.util.DigestUtil
import com.netease.android.flamingo.mail.util.fetchPathFromUri
import com.netease.android.flamingo.im.utils.FileUtils
import com.netease.android.flamingo.im.utils.imLog
import java.io.File

class ChatChosenFile {

    var uri: Uri? = null
    var file: File? = null

    // 文件的MIME类型
    private var mimeType: String? = null

    var mediaPlayer: MediaPlayer? = null
    var md5: String? = null

    /**
     * Asks the content resolver on every call instead of returning the stored mimeType. A null uri
     * throws inside the try, so the result is "".
     */
    fun getMimeType(): String? {
        try {
            val contentResolver = AppContext.application.contentResolver
            return contentResolver.getType(uri!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    override fun toString(): String {
        return "ChatChosenFile(uri=$uri, file=$file, mimeType=$mimeType, mediaPlayer=$mediaPlayer, md5=$md5)"
    }

    companion object {
        fun create(uri: Uri?): ChatChosenFile {
            return ChatChosenFile().apply {
                updateInfo(uri)
            }
        }
    }

    fun updateInfo(uri: Uri?) {
        this.uri = uri
        val path = fetchPathFromUri(uri!!)
        // When no path resolves, file and md5 keep whatever values they held before.
        if (!TextUtils.isEmpty(path)) {
            val file = File(path)
            this.file = file
            md5 = DigestUtil.md5(file)
        }
        imLog("CHAT_PAGE", "send file, ChatChosen.create, path: $path, uri: $uri, file: ${file}, file exist: ${file?.exists()}")
        this.mimeType = FileUtils.getMimeType(uri)
    }

    /**
     * A null file clears file but leaves uri and mimeType unchanged. md5 is not updated on this
     * path.
     */
    fun updateInfo(file: File?) {
        this.file = file
        if (file != null) {
            val uri = Uri.fromFile(file)
            this.uri = uri
            this.mimeType = FileUtils.getMimeType(uri)
        }
    }

    /**
     * Substring match, so "image/png" gives true. A null or empty type gives false.
     */
    fun isImage(): Boolean {
        if (!TextUtils.isEmpty(mimeType)) {
            if (mimeType?.contains("image") == true) {
                return true
            }
        }
        return false
    }

    /**
     * Same check as isImage, matching "video" instead, so "video/mp4" gives true.
     */
    fun isVideo(): Boolean {
        if (!TextUtils.isEmpty(mimeType)) {
            if (mimeType?.contains("video") == true) {
                return true
            }
        }
        return false
    }
}
