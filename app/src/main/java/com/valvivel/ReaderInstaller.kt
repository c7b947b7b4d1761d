package com.valvivel

import android.content.Context
import java.io.File
import java.util.zip.ZipInputStream

/**
 * Sets the reader engine up: copies the reader package from the app's assets, unpacks its jars
 * into filesDir/valvivel/ (where [ReaderLoader] loads them from) and tells the callback how it
 * went. Runs its work in the constructor, on the caller's thread.
 */
internal class ReaderInstaller(context: Context, initCallback: InitCallback) {

    init {
        initCallback.callback(install(context).name)
    }

    private fun install(context: Context): InitResult {
        val libsDir = File(context.filesDir, "valvivel")
        val archive = File(context.cacheDir, ASSET_NAME)
        try {
            context.assets.open(ASSET_NAME).use { input ->
                archive.outputStream().use { input.copyTo(it) }
            }
        } catch (e: Exception) {
            return InitResult.COPY_FAILURE
        }
        try {
            libsDir.mkdirs()
            ZipInputStream(archive.inputStream()).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    val target = File(libsDir, entry.name)
                    if (entry.isDirectory) {
                        target.mkdirs()
                    } else {
                        target.parentFile?.mkdirs()
                        target.outputStream().use { zip.copyTo(it) }
                    }
                    entry = zip.nextEntry
                }
            }
        } catch (e: Exception) {
            return InitResult.UNZIP_FAILURE
        } finally {
            archive.delete()
        }
        return InitResult.SUCCESS
    }

    companion object {
        /** The reader package in the app's assets: a zip of the reader jars. */
        private const val ASSET_NAME = "valvivel.zip"
    }
}
