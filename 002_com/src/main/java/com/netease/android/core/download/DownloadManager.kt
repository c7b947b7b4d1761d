package com.netease.android.core.download

import android.net.Uri
import com.liulishuo.okdownload.core.cause.EndCause
import com.netease.android.core.AppContext
import g9.a
import okhttp3.Cookie
import v1.c
import v1.e_2
import w1.d
import x1.b_2
import java.io.File
import java.util.Collections

object DownloadManager {

    /**
     * Passed into every download task built by startDownload.
     */
    private const val MIN_INTERVAL_MILLIS_CALLBACK_PROCESS = 200

    init {
        // Set up the global OkDownload instance once
        val okDownload = e_2.a(AppContext.application).a()

        // Throws if a global instance already exists, so this object must be the only place that
        // sets it.
        if (e_2.i != null) {
            throw IllegalArgumentException("OkDownload must be null.")
        }

        // Re-checked under the class lock so two concurrent initialisations cannot both assign
        // e_2.i.
        synchronized(e_2::class.java) {
            if (e_2.i != null) {
                throw IllegalArgumentException("OkDownload must be null.")
            }
            e_2.i = okDownload
        }

        d.a = null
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
        a.c("url:$url filename:$fileName storage:$storage")

        val file = Uri.fromFile(storage)
        val task = c(
            url,
            file,
            MIN_INTERVAL_MILLIS_CALLBACK_PROCESS,
            headerMapFields,
            fileName,
            false,
            useNoRangeInterceptor
        )

        task.q = object : SimpleDownloadListener4() {
            override fun infoReady(
                task: c,
                info: b_2,
                fromBreakpoint: Boolean,
                model: f2.a.c
            ) {
                super.infoReady(task, info, fromBreakpoint, model)
                // When info.i is set, the listener gets 0 instead of info.d().
                if (info.i) {
                    downloadListener.onReady(0)
                } else {
                    downloadListener.onReady(info.d())
                }
            }

            override fun progress(task: c, currentOffset: Long) {
                super.progress(task, currentOffset)
                downloadListener.onProgressChanged(currentOffset)
            }

            override fun taskEnd(
                task: c,
                cause: EndCause,
                realCause: java.lang.Exception?,
                model: f2.a.c
            ) {
                super.taskEnd(task, cause, realCause, model)
                // Any other end cause produces no callback, so the listener never hears that the
                // task ended.
                when (cause) {
                    EndCause.COMPLETED -> downloadListener.onComplete(task.h())

                    EndCause.ERROR -> downloadListener.onError(task)

                    EndCause.CANCELED -> downloadListener.onCancel(task)

                    else -> {}
                }
            }

            override fun taskStart(task: c) {
                super.taskStart(task)
                downloadListener.onStart(task)
            }

            override fun connectEnd(
                task: c,
                blockIndex: Int,
                responseCode: Int,
                responseHeaderFields: Map<String, List<String>>
            ) {
                super.connectEnd(task, blockIndex, responseCode, responseHeaderFields)
            }
        }

        // Enqueue the task on the download dispatcher
        val taskRegistry = e_2.a()
        val dispatcher = taskRegistry.a
        // The counter rises before taking the lock and falls after it. The early returns below
        // leave only the synchronized block, so the decrement is still reached.
        dispatcher.h.incrementAndGet()

        synchronized(dispatcher) {
            d.c(
                "DownloadDispatcher",
                "enqueueLocked for single task: $task"
            )

            // If any of these checks holds, the task is not added and nothing is sorted.
            if (dispatcher.e(task)) {
                return@synchronized
            }

            if (dispatcher.f(task, dispatcher.b)
                || dispatcher.f(task, dispatcher.c)
                || dispatcher.f(task, dispatcher.d_3)
            ) {
                return@synchronized
            }

            // The size is recorded so the list is only re-sorted when dispatcher.a(task) actually
            // grew dispatcher.b.
            val originSize = dispatcher.b.size

            dispatcher.a(task)

            if (originSize != dispatcher.b.size) {
                Collections.sort(dispatcher.b)
            }
        }
        dispatcher.h.decrementAndGet()
    }
}
