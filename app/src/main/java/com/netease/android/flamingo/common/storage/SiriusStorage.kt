/*
 * Maps mail bodies, inline images, base64 images, attachments and disk files to paths under the
 * app's internal files directory, inside one folder per account email. Each directory getter
 * builds its path from getUserDir and creates any missing folders, so callers get a ready
 * directory on every call. Per-item folders are named by an MD5 hash of the item's id, and file
 * names go through filterInvalidCharsForFileName. Mail HTML bodies are written by saveContent on
 * the IO dispatcher and read back by readContent, and these two share a read-write lock. A
 * one-time migration moves flat "<dir>_<name>" files into subfolders.
 */
package com.netease.android.flamingo.common.storage

import androidx.annotation.WorkerThread
import com.netease.android.core.AppContext
import com.netease.android.core.extension.filterInvalidCharsForFileName
import com.netease.android.core.runners.OnceRunner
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

object SiriusStorage {

    const val MAX_MAIL_CONTENT_CHAR_LENGTH = 1000000

    private var userDir: File? = null
    /**
     * Taken as a shared read lock by readContent and as an exclusive write lock by writeContent;
     * no other method here takes it, so it orders only mail body reads and writes against each
     * other.
     */
    private val readWriteLock = ReentrantReadWriteLock()

    /**
     * Every path below hangs from this folder.
     */
    private val root = AppContext.application.filesDir

    // Moves files named "<dir>_<name>" into a "<dir>" subfolder, once per install
    fun migrationFile() {
        // The OnceRunner keyed "file_migration" gates the block, and the work runs later on
        // AppContext.executor, so migrationFile returns before any file moves.
        OnceRunner.getOnceRunner("file_migration").run {
            AppContext.executor.execute {
                doMigration(getDiskDir())
                doMigration(getMailImageDir())
                doMigration(getMailImageBase64Dir())
                doMigration(getMailAttachDir())
            }
        }
    }

    private fun doMigration(root: File) {
        root.listFiles()?.forEach { file ->
            if (file.isFile && file.name.contains("_")) {
                // The name is split at the first underscore only. For example,
                // "abc_photo.png" becomes "abc/photo.png", and "abc_my_photo.png" becomes
                // "abc/my_photo.png".
                val split = file.name.split("_", limit = 2)
                if (split.size >= 2) {
                    val dirName = split[0]
                    val dir = File(root, dirName)
                    dir.mkdir()
                    // The contents are copied into the subfolder named by the prefix, and only
                    // then is the flat file deleted.
                    val from = file.inputStream()
                    val fileName = split[1]
                    val targetFile = File(dir, fileName)
                    copy(from, targetFile)
                    file.delete()
                }

            }
        }
    }

    // 每个用户都有独立的文件目录
    private fun getUserDir(): File {
        // While userDir is null, which reset ensures, the folder is rebuilt from
        // AccountManager.email on each call, so after an account switch every path below points
        // into the new user's folder.
        return userDir ?: File(root, AccountManager.email).also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
    }

    private fun getDiskDir(): File {
        return File(getUserDir(), "disk").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
    }

    private fun getMailCloudAttachDir(): File {
        return File(getDiskDir(), "cloud_attachment").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
    }

    private fun getMailContentDir(): File {
        return File(getUserDir(), "mail/content").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
    }

    private fun getMailImageDir(): File {
        return File(getUserDir(), "mail/image").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
    }

    private fun getMailImageBase64Dir(): File {
        return File(getUserDir(), "mail/base64").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
    }

    private fun getUserMailDir(): File {
        return File(getUserDir(), "mail").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
    }

    fun getMailAttachDir(): File {
        return File(getUserDir(), "mail/attach").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
    }

    fun getDiskDownloadDir(id: String): File {
        // For example, id "42" gives <user>/disk/<md5 of "42">, which is the same folder
        // getTargetFile uses for getDiskFile("42", ...).
        return File(getUserDir(), "disk/${generateNameById(id)}").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
    }

    fun getMailAttachmentDownloadDir(mailId: String, attachmentId: String): File {
        // The pair is joined with an underscore before hashing, as getAttachmentTargetFile does,
        // so mailId "m1" with attachmentId "a2" gives the folder md5("m1_a2") that also holds that
        // attachment's file.
        return File(getUserDir(),
            "mail/attach/" + generateNameById(
                id = "${mailId}_${attachmentId}",
            )).also {
                if (!it.exists()) {
                    it.mkdirs()
                }
            }
    }

    fun getCloudAttachmentDownloadDir(id: String): File {
        return File(getMailCloudAttachDir(), generateNameById(id)).also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
    }

    fun deleteFile(id: String, fileName: String) {
        getDiskFile(id, fileName).delete()
    }

    @WorkerThread
    fun readContent(fileName: String): String? {
        // The lock is taken before the try so that the unlock in finally runs only once the lock
        // is held.
        readWriteLock.readLock().lock()
        return try {
            // The name is resolved under "mail/content", where saveContent writes.
            val file = File(getMailContentDir(), fileName)
            if (file.exists()) {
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


    @WorkerThread
    fun writeContent(dir: File, fileName: String, content: String) {
        readWriteLock.writeLock().lock()
        try {
            val file = File(dir, fileName)
            // writeText replaces any existing contents, so saving a mail again overwrites its
            // earlier body.
            if (!file.exists()) {
                file.createNewFile()
            }
            file.writeText(content)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            readWriteLock.writeLock().unlock()
        }
    }

    fun isDiskFileExists(id: String, fileName: String): Boolean {
        return getDiskDir().let { root ->
            if (root.exists()) {
                // getTargetFile creates the hashed id folder as a side effect, so even a false
                // answer leaves that folder behind.
                getTargetFile(root, id, fileName).exists()
            } else {
                false
            }
        }
    }

    fun isAttachmentExists(mailId: String, attachmentId: String, fileName: String): Boolean {
        return getMailAttachDir().let { root ->
            if (root.exists()) {
                getAttachmentTargetFile(root, mailId, attachmentId, fileName).exists()
            } else {
                false
            }
        }
    }

    fun getMailAttachFile(mailId: String, attachmentId: String, fileName: String): File {
        return getAttachmentTargetFile(getMailAttachDir(), mailId, attachmentId, fileName)
    }

    fun getCloudAttachmentFile(id: String, fileName: String): File {
        return getTargetFile(getMailCloudAttachDir(), id, fileName)
    }

    fun getDiskFile(id: String, fileName: String): File {
        return getTargetFile(getDiskDir(), id, fileName)
    }

    fun getImageInMailFile(mailId: String, fileName: String): File {
        return getTargetFile(getMailImageDir(), mailId, fileName)
    }

    fun getMailContentFile(mailId: String): File {
        // Returns only the path, named md5(mailId) plus ".html" like the file saveContent writes;
        // the file may not exist yet.
        val name = generateMailFileName(mailId)
        return File(getMailContentDir(), name)
    }

    fun getMailImageBase64File(mailId: String, fileName: String): File {
        return getTargetFile(getMailImageBase64Dir(), mailId, fileName)
    }

    fun cleanMainImg() {
        // Deletes the images of every mail for the current user; the next getMailImageDir call
        // recreates the empty folder.
        getMailImageDir().deleteRecursively()
    }

    fun isMailExists(mailId: String): Boolean {
        val name = generateMailFileName(mailId)
        return File(getMailContentDir(), name).exists()
    }

    fun saveImageInMail(mailId: String, inputStream: InputStream, fileName: String): File {
        val root = File(getMailImageDir(), generateNameById(mailId)).also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }
        // This gives the same mail/image/<md5(mailId)>/<name> path that getImageInMailFile returns
        // for the same mailId and fileName.
        val targetFile = File(root, fileName.filterInvalidCharsForFileName())
        copy(inputStream, targetFile)
        return targetFile
    }

    fun saveBase64ImageInMail(mailId: String, src: String, fileName: String) {
        // getTargetFile creates the mail's hashed folder under mail/base64 before the data is
        // decoded into it.
        Base64Utils.base64ToFile(src, getTargetFile(getMailImageBase64Dir(), mailId, fileName))
    }


    suspend fun saveContent(mailId: String, content: String?) {
        // Null content writes nothing and leaves any existing file in place.
        if (content == null) return
        val fileName = generateMailFileName(mailId)
        // Name and folder are resolved on the caller's dispatcher, which may create the folder
        // there; only the write moves to IO.
        val dir = getMailContentDir()
        withContext(Dispatchers.IO) {
            writeContent(dir, fileName, content)
        }
    }

    private fun getTargetFile(root: File, id: String, fileName: String): File {
        return File(root, generateNameById(id)).let {
            if (!it.exists()) {
                it.mkdirs()
            }
            // The id becomes a folder name through generateNameById, and the file name is filtered
            // before the two are joined.
            File(it, fileName.filterInvalidCharsForFileName())
        }
    }

    private fun getAttachmentTargetFile(
        root: File,
        mailId: String,
        attachmentId: String,
        fileName: String,
    ): File {
        return File(root, generateNameById("${mailId}_${attachmentId}")).let {
            if (!it.exists()) {
                it.mkdirs()
            }
            File(it, fileName.filterInvalidCharsForFileName())
        }
    }

    private fun generateMailFileName(mailId: String): String {
        return "${DigestUtil.md5(mailId)}.html"
    }

    private fun generateNameById(id: String): String {
        // If the digest returns null, the raw id is used, so the folder name is then the unhashed
        // id.
        return DigestUtil.md5(id) ?: id
    }

    fun renameFile(file: File?, newName: String) {
        if (file == null) return
        try {
            val absolutePath = file.absolutePath
            // Keeps everything up to and including the last "/", so newName lands in the same
            // folder; a path with no "/" gives an empty prefix and newName alone.
            val subString = absolutePath.substring(0, absolutePath.lastIndexOf("/") + 1)
            val newPath = subString + newName
            if (file.renameTo(File(newPath))) {
                file.delete()
            }
        } catch (e: Exception) {
        }
    }

    fun reset() {
        // Clears the cached user folder so the next path is built from the current account's
        // email.
        userDir = null
    }
}
