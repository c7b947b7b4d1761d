/*
 * File helpers for appending, truncating, recursive deletion and sizing, stream copying and zip4j
 * archiving. Writers are closed in finally blocks and most IO errors are printed rather than
 * thrown; copy rethrows after closing both streams. Recursive helpers treat a null listFiles
 * result as empty.
 */
package com.netease.android.core.util

import net.lingala.zip4j.ZipFile
import com.netease.framework.oxpecker.closeSafely
import com.netease.android.core.log.Logger
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.EncryptionMethod

fun write(file: File, msg: String) {
    // Appends only to an existing file; a missing file is silently skipped.
    if (!file.exists()) {
        return
    }
    var bw: BufferedWriter? = null
    try {
        //true = append file
        val filerWriter = FileWriter(file, true)
        bw = BufferedWriter(filerWriter)
        bw.write(msg)
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        try {
            bw?.close()
        } catch (ignore: Exception) {
        }
    }
}

fun clearFile(fileName: String) {
    val file = File(fileName)
    var writer: FileWriter? = null
    try {
        if (!file.exists()) {
            file.createNewFile()
        }
        // A FileWriter opened without append truncates the file to zero length, so writing empty
        // text clears it.
        writer = FileWriter(file)
        writer.write("")
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        try {
            writer?.flush()
            writer?.close()
        } catch (ignore: Exception) {
        }
    }
}

/**
 * 删除文件夹下子文件
 *
 * @param file 文件夹
 * @return 是否删除成功
 */
fun deleteChildFile(file: File?): Boolean {
    file ?: return false
    if (!file.isDirectory) {
        return false
    }
    // Removes the children but keeps the directory itself, and returns true even when some
    // deletions fail.
    file.listFiles()?.forEach {
        deleteFile(it)
    }
    return true
}

/**
 * 删除文件或文件夹
 *
 * @param file 文件或文件夹
 */
fun deleteFile(file: File?) {
    file ?: return
    // Children go first because File.delete fails on a non-empty directory.
    if (file.isDirectory) {
        file.listFiles()?.forEach {
            deleteFile(it)
        }
        file.delete()
    } else {
        file.delete()
    }
}

/**
 * 获取文件夹大小或文件大小
 * @param file
 * @return Long 文件大小
 */
fun getDirSize(file: File): Long {
    var size = 0L
    if (file.exists()) {
        if (file.isDirectory) {
            file.listFiles()?.forEach {
                // Sums only regular file lengths; a directory holding 100- and 200-byte files
                // gives 300.
                size += getDirSize(it)
            }
        } else {
            size += file.length()
        }
    }
    return size
}

fun copy(inputStream: InputStream, file: File) {
    var fos: FileOutputStream? = null
    try {
        if (!file.exists()) {
            file.createNewFile()
        }
        fos = file.outputStream()
        // Copies in 8 KB chunks until read returns -1; the caller's input stream is closed here
        // too.
        val buffer = ByteArray(8 * 1024)
        var readByte = inputStream.read(buffer)
        while (readByte != -1) {
            fos.write(buffer, 0, readByte)
            readByte = inputStream.read(buffer)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        throw e
    } finally {
        inputStream.closeSafely()
        fos.closeSafely()
    }
}

/**
 * 压缩文件
 *
 * @param filePath 文件路径
 * @param password 密码，为 null 时不加密
 */
fun List<File>.zip(filePath: String, password: String? = null): Boolean {
    require(filePath.isNotEmpty())
    var zipFile: ZipFile? = null
    try {
        //构造压缩文件对象
        val params = ZipParameters()
        if (password == null) {
            // Without a password the archive is unencrypted; with one, files are AES-encrypted and
            // an empty password fails require.
            zipFile = ZipFile(File(filePath), null)
        } else {
            require(password.isNotEmpty()) { "password should not be empty" }
            params.isEncryptFiles = true
            params.encryptionMethod = EncryptionMethod.AES
            val chars = password.toCharArray()
            zipFile = ZipFile(File(filePath), chars)
        }
        //添加要打包的文件
        zipFile.addFiles(this, params)
        // Only ZipException becomes false; other exceptions propagate after the ZipFile is closed.
        return true
    } catch (e: ZipException) {
        Logger.d(e)
        return false
    } finally {
        zipFile?.closeSafely()
    }
}

/**
 * 追加写入文本，文件不存在时创建
 */
@JvmName("appendWrite")
fun File.write(content: String) {
    appendText(content)
}
