package com.netease.android.core.download

import android.net.Uri
import com.liulishuo.okdownload.core.cause.EndCause
import com.netease.android.core.AppContext
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.Util
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist
import okhttp3.Cookie
import timber.log.Timber
import java.io.File

object DownloadManager {

    /**
     * Passed into every download task built by startDownload.
     */
    private const val MIN_INTERVAL_MILLIS_CALLBACK_PROCESS = 200

    init {
        // Set up the global OkDownload instance once; throws if a global instance already exists,
        // so this object must be the only place that sets it.
        OkDownload.setSingletonInstance(OkDownload.Builder(AppContext.application).build())

        Util.enableConsoleLog()
    }

    /**
     * 将Cookie列表转换成请求头Cookie格式
     * Cookie1=val1; Cookie2=val2; Cookie3=val3"
     */
    fun cookieHeader(cookies: List<Cookie>): String {
        val size = cookies.size

        val cookieHeader = StringBuilder()
        for (i in 0 until size) {
            if (i > 0) {
                cookieHeader.append("; ")
            }

            val cookie = cookies[i]
            cookieHeader
                .append(cookie.name)
                .append('=')
                .append(cookie.value)
        }

        return cookieHeader.toString()
    }

    fun startDownload(
        url: String,
        fileName: String,
        storage: File,
        headerMapFields: Map<String, List<String>>? = null,
        downloadListener: DownloadListener
    ) {
        // Keeps the older signature working with useNoRangeInterceptor fixed to false.
        startDownload(url, fileName, storage, headerMapFields, false, downloadListener = downloadListener)
    }

    fun startDownload(
        url: String,
        fileName: String,
        storage: File,
        headerMapFields: Map<String, List<String>>? = null,
        useNoRangeInterceptor: Boolean = false,
        downloadListener: DownloadListener
    ) {
        Timber.d("url:$url filename:$fileName storage:$storage")

        val file = Uri.fromFile(storage)
        // The served okdownload has no switch for a range-less request, so useNoRangeInterceptor
        // is not applied.
        val task = DownloadTask.Builder(url, file)
            .setMinIntervalMillisCallbackProcess(MIN_INTERVAL_MILLIS_CALLBACK_PROCESS)
            .setHeaderMapFields(headerMapFields)
            .setFilename(fileName)
            .setPassIfAlreadyCompleted(false)
            .build()

        val listener = object : SimpleDownloadListener4() {
            override fun infoReady(
                task: DownloadTask,
                info: BreakpointInfo,
                fromBreakpoint: Boolean,
                model: Listener4Assist.Listener4Model
            ) {
                super.infoReady(task, info, fromBreakpoint, model)
                // When info.i is set, the listener gets 0 instead of info.totalLength.
                if (info.isChunked) {
                    downloadListener.onReady(0)
                } else {
                    downloadListener.onReady(info.totalLength)
                }
            }

            override fun progress(task: DownloadTask, currentOffset: Long) {
                super.progress(task, currentOffset)
                downloadListener.onProgressChanged(currentOffset)
            }

            override fun taskEnd(
                task: DownloadTask,
                cause: EndCause,
                realCause: java.lang.Exception?,
                model: Listener4Assist.Listener4Model
            ) {
                super.taskEnd(task, cause, realCause, model)
                // Every end that is neither completed nor canceled (an error, no room to pre-allocate
                // the file, the file or task busy) is a failure the listener hears of.
                when (cause) {
                    EndCause.COMPLETED -> downloadListener.onComplete(task.file!!)

                    EndCause.CANCELED -> downloadListener.onCancel(task)

                    else -> downloadListener.onError(task)
                }
            }

            override fun taskStart(task: DownloadTask) {
                super.taskStart(task)
                downloadListener.onStart(task)
            }

            override fun connectEnd(
                task: DownloadTask,
                blockIndex: Int,
                responseCode: Int,
                responseHeaderFields: Map<String, List<String>>
            ) {
                super.connectEnd(task, blockIndex, responseCode, responseHeaderFields)
            }
        }

        // Enqueue the task on the download dispatcher
        task.enqueue(listener)
    }
}
