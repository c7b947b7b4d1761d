package com.netease.android.core.download

import com.liulishuo.okdownload.DownloadTask
import java.io.File

interface DownloadListener {

    /**
     * DownloadManager passes 0 here whenever the breakpoint info is chunked.
     */
    fun onReady(totalLength: Long)

    fun onProgressChanged(progress: Long)

    fun onComplete(storage: File)

    fun onError(task: DownloadTask)

    fun onStart(task: DownloadTask)

    fun onCancel(task: DownloadTask)
}
