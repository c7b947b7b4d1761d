/*
 * Keeps each signed-in account's mail data on disk under the app's files directory. Data sits in a
 * folder named after the account email, with subfolders for mail bodies, attachments, inline
 * images, base64 images and disk files. Every directory getter creates its folder on access, so
 * callers get a usable path without any setup. File names come from an MD5 of the mail or file id:
 * attachments and images join it to the original file name, and bodies add an .html suffix. Body
 * reads and writes share one read-write lock, so a read never overlaps a write made through this
 * object.
 */
package com.netease.android.flamingo.common.storage

import androidx.annotation.WorkerThread
import com.netease.android.core.AppContext
import com.netease.android.core.util.Base64Utils
import com.netease.android.core.util.DigestUtil
import com.netease.android.core.util.copy
import com.netease.android.flamingo.common.account.AccountManager
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MailStorage {
    /**
     * 邮件正文的最大字符长度
     */
    const val MAX_MAIL_CONTENT_CHAR_LENGTH = 1000_000

    /**
     * Cleared by reset(); when it is null, getUserDir builds the folder from the current account
     * email instead.
     */
    private var userDir: File? = null

    private val root = AppContext.application.filesDir

    /**
     * Guards body files: readContent takes the shared read side and writeContent takes the
     * exclusive write side.
     */
    private val readWriteLock = ReentrantReadWriteLock()

    @get:JvmName("userMailDirOrMade")
    private val userMailDir: File
        get() {
            // Resolved through getUserDir on every access rather than stored.
            val dir = File(getUserDir(), "mail")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }

    private val userDiskDir: File
        get() {
            val dir = File(getUserDir(), "disk")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }

    private val userAttachDir: File
        get() {
            val dir = File(getUserDir(), "mail/attach")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }

    private val userMailContentDir: File
        get() {
            val dir = File(getUserDir(), "mail/content")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }

    private val mailImageDir: File
        get() {
            val dir = File(getUserDir(), "mail/image")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }

    private val mailImageBase64Dir: File
        get() {
            val dir = File(getUserDir(), "mail/base64")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }

    fun getDiskDir(): File{
        return userDiskDir
    }

    fun getDiskFile(id: String, fileName: String): File? {
        val readFileName = nameWithId(id, fileName)
        val dir = userDiskDir
        // The getter has just called mkdirs, so this is false only when creating the folder
        // failed; the returned file itself may not exist yet.
        return if (dir.exists()) {
            File(dir, readFileName)
        } else {
            null
        }
    }

    fun getMailAttachDir(): File{
        return userAttachDir
    }

    fun getMailAttachFile(mailId: String, fileName: String): File? {
        val readFileName = nameWithId(mailId, fileName)
        val dir = userAttachDir
        return if (dir.exists()) {
            File(dir, readFileName)
        } else {
            null
        }
    }

    /**
     * Always returns a File, whether or not the body was saved; use isMailExists to check.
     */
    fun getMailContentFile(mailId: String): File {
        val fileName = gMailFileName(mailId)
        return File(userMailContentDir, fileName)
    }

    fun getMailImageFile(mailId: String,fileName: String): File? {
        val readFileName = nameWithId(mailId, fileName)
        val dir = mailImageDir
        val file = File(dir, readFileName)
        // Unlike the attach and disk lookups, this returns null when the image file itself is
        // missing.
        return if (file.exists()) file else null
    }

    fun getMailImageBase64File(mailId: String,fileName: String): File {
        // Slashes are removed rather than treated as folders, so "a/b.png" is stored as "ab.png";
        // saveBase64ImageInMail applies the same rule, so both resolve to the same file.
        val readFileName = nameWithId(mailId, fileName.replace("/", ""))
        return File(mailImageBase64Dir, readFileName)
    }

    fun getUserMailDir(): File {
        return userMailDir
    }

    fun isAttachmentExists(mailId: String, fileName: String): Boolean {
        val readFileName = nameWithId(mailId, fileName)
        val dir = userAttachDir
        return if (dir.exists()) {
            val file = File(dir, readFileName)
            file.exists()
        } else {
            false
        }
    }

    fun isDiskFileExists(id: String, fileName: String): Boolean {
        val readFileName = nameWithId(id, fileName)
        val dir = userDiskDir
        return if (dir.exists()) {
            val file = File(dir, readFileName)
            file.exists()
        } else {
            false
        }
    }

    fun isMailExists(mailId: String): Boolean {
        val fileName =  gMailFileName(mailId)
        return File(userMailContentDir, fileName).exists()
    }

    @WorkerThread
    fun readContent(fileName: String): String? {
        // Locked before the try, so unlock in finally runs only once the lock is held; readers may
        // proceed together but wait for any writer.
        readWriteLock.readLock().lock()
        return try {
            val file = File(userMailContentDir, fileName)
            // A missing file and a read error both yield null, so callers cannot tell them apart.
            return if (file.exists()) {
                file.readText()
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            readWriteLock.readLock().unlock()
        }
    }

    fun saveBase64ImageInMail(mailId: String, src: String, fileName: String) {
        val dir = mailImageBase64Dir
        val writeFileName = nameWithId(mailId, fileName.replace("/", ""))
        val file = File(dir, writeFileName)
        Base64Utils.base64ToFile(src, file)
    }

    suspend fun saveContent(mailId: String, content: String?) {
        // A null body is ignored and leaves any earlier saved file untouched.
        if (content == null) {
            return
        }
        val fileName =  gMailFileName( mailId)
        // Moves the blocking, locked write off the caller's thread.
        withContext(Dispatchers.IO) {
            writeContent(fileName, content)
        }
    }

    fun saveImageInMail(mailId: String, inputStream: InputStream, fileName: String): File {
        val dir = mailImageDir
        val writeFileName = nameWithId(mailId, fileName)
        val file = File(dir, writeFileName)
        copy(inputStream, file)
        return file
    }

    @WorkerThread
    fun writeContent(fileName: String, content: String) {
        // Blocks until all readers release, so readContent never sees a half-written body.
        readWriteLock.writeLock().lock()
        try {
            val file = File(userMailContentDir, fileName)
            if (!file.exists()) {
                file.createNewFile()
            }
            // writeText replaces the whole file, so a later save fully overwrites the previous
            // body; IO errors are printed and swallowed.
            file.writeText(content)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            readWriteLock.writeLock().unlock()
        }
    }

    private fun gMailFileName(mailId: String): String {
        // The same id always maps to the same name: mail id X becomes the MD5 of X followed by
        // ".html".
        val encoded = DigestUtil.md5(mailId)
        return "$encoded.html"
    }

    private fun generateNameById(id: String): String {
        val encoded = DigestUtil.md5(id)
        // Falls back to the raw id when no digest is produced.
        return encoded ?: id
    }

    private fun getDirOfMailId(mailId : String): File {
        val dasherizedId = generateNameById(mailId)
        return File(getUserDir(), dasherizedId)
    }

    fun deleteFile(mailId: String, fileName: String) {
        // Looks only in the disk folder, using the same hashed name as getDiskFile.
        val file = getDiskFile(mailId, fileName)
        file?.delete()
    }

    private fun getUserDir(): File {
        var dir = userDir
        if (dir == null) {
            // The folder name is the current account email, so each account's files are kept
            // apart.
            dir = File(root, AccountManager.getEmail())
            if (!dir.exists()) {
                dir.mkdirs()
            }
        }

        return dir
    }

    fun nameWithId(id: String, fileName : String): String {
        val file = generateNameById(id)
        // File(fileName).name drops any path, so nameWithId("42", "docs/a.pdf") gives the hashed
        // id plus "_a.pdf".
        return "${file}_${File(fileName).name}"
    }

    fun reset() {
        // The next getUserDir call builds the folder again from whichever email is current.
        userDir = null
    }
}
