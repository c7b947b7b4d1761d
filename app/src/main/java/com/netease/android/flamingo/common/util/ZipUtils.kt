package com.netease.android.flamingo.common.util

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtils {

    /** Writes [files] into [zipFile], each as an entry named after the file; folders are skipped. */
    fun zipFiles(files: Collection<File>, zipFile: File) {
        ZipOutputStream(FileOutputStream(zipFile)).use { out ->
            files.filter { it.isFile }.forEach { file ->
                out.putNextEntry(ZipEntry(file.name))
                FileInputStream(file).use { it.copyTo(out) }
                out.closeEntry()
            }
        }
    }
}
