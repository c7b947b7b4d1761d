package com.netease.android.core.download

import v1.c
import java.io.File

interface DownloadListener {

    /**
     * DownloadManager passes 0 here whenever info.i is set.
     */
    fun onReady(totalLength: Long)

    fun onProgressChanged(progress: Long)

    fun onComplete(storage: File)

    fun onError(task: c)

    fun onStart(task: c)

    fun onCancel(task: c)
}
