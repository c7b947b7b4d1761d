/*
 * Maps mail data onto per-account folders under the app's external files directory, falling back
 * to internal storage when that is unavailable. Saved text content goes into a shared "file"
 * subfolder, while attachments go into one folder per mail, named by the mail id's digest.
 * saveContent and readContent share one read-write lock, so a read waits for any write in
 * progress; the attachment helpers take no lock.
 */
package com.netease.android.flamingo.mail.storage

import androidx.annotation.WorkerThread
import com.netease.android.core.AppContext
import com.netease.android.core.util.DigestUtil
import com.netease.android.flamingo.common.account.AccountManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.util.concurrent.locks.ReentrantReadWriteLock

object MailStorage {
    // root/
    private val root = AppContext.application.getExternalFilesDir(null) ?: AppContext.application.filesDir

    // root/<email>/ 用户 || 邮件
    private val userDir get() = File(root, AccountManager.getEmail()).apply {
        if (!exists()) {
            mkdirs()
        }
    }

    // root/<email>/file/  文件
    fun getUserFileDir(): File {
        val fileDirectory = File(userDir, "file")
        if (!fileDirectory.exists()) {
            fileDirectory.mkdirs()
        }
        return fileDirectory
    }

    private val readWriteLock = ReentrantReadWriteLock()

    fun generateMailDirName(mailId: String): String {
        // Falls back to the raw mail id as the folder name when the digest comes back null.
        return DigestUtil.md5(mailId) ?: mailId
    }

    // root/<email>/md5(id)/ 附件
    fun getAttachmentParent(mailId: String): File = File(userDir, generateMailDirName(mailId))

    fun getAttachmentFile(mailId: String, fileName: String): File? {
        val parentFile = getAttachmentParent(mailId)
        // Null only means the mail folder is missing; the returned file itself may still not
        // exist.
        if (!parentFile.exists()) {
            return null
        }
        return File(parentFile, fileName)
    }

    fun isAttachmentExists(mailId: String, fileName: String): Boolean {
        val parentFile = getAttachmentParent(mailId)
        return parentFile.exists() && File(parentFile, fileName).exists()
    }

    suspend fun saveContent(fileName: String, content: String) {
        withContext(Dispatchers.IO) {
            // The lock is taken after switching to the IO dispatcher, so any wait blocks an IO
            // thread, not the caller's.
            readWriteLock.writeLock().lock()
            try {
                val destFile = File(getUserFileDir(), fileName)
                if (!destFile.exists()) {
                    destFile.createNewFile()
                }
                destFile.writeText(content)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                readWriteLock.writeLock().unlock()
            }
        }
    }

    @WorkerThread
    fun readContent(fileName: String): String? {
        readWriteLock.readLock().lock()
        try {
            val destFile = File(getUserFileDir(), fileName)
            if (!destFile.exists()) {
                return null
            }
            return destFile.readText()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            readWriteLock.readLock().unlock()
        }
        // Reached only after a caught exception, so a failed read looks the same as a missing
        // file.
        return null
    }

    fun deleteFile(mailId: String, fileName: String) {
        // Does nothing when the mail folder is absent; the delete result is ignored.
        getAttachmentFile(mailId, fileName)?.delete()
    }

}
