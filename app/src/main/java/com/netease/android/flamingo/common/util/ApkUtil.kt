/*
 * Opens the system package installer for an apk file, starting it from the application context.
 */
package com.netease.android.flamingo.common.util

import android.content.Intent
import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.share.FileUtil
import java.io.File

object ApkUtil {

    /** Hands the apk to the system installer. */
    fun installApk(file: File) {
        val context = AppContext.application
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(FileUtil.fetchFileUriFromFileProvider(file), "application/vnd.android.package-archive")
            // NEW_TASK is needed to start an activity from a non-activity context; the read grant
            // lets the installer open the data URI.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(intent)
    }
}
