/*
 * Gives okdownload a listener whose handlers do nothing; DownloadManager subclasses it per task
 * and forwards start, info, progress and end events to the app's own DownloadListener.
 */
package com.netease.android.core.download

import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.listener.DownloadListener4
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist

/**
 * Every callback is an empty override, so subclasses override only the events they need. Calling
 * super from those overrides does nothing and is harmless.
 */
open class SimpleDownloadListener4 : DownloadListener4() {
    /**
     * DownloadManager's override calls super before onStart, so code added here runs first for
     * every task.
     */
    override fun taskStart(task: DownloadTask) {
    }

    override fun connectStart(
        task: DownloadTask,
        blockIndex: Int,
        requestHeaderFields: Map<String, List<String>>
    ) {
    }

    override fun connectEnd(
        task: DownloadTask,
        blockIndex: Int,
        responseCode: Int,
        responseHeaderFields: Map<String, List<String>>
    ) {
    }

    /**
     * After super returns, DownloadManager reports 0 to onReady when info is chunked, otherwise
     * info.totalLength.
     */
    override fun infoReady(
        task: DownloadTask,
        info: BreakpointInfo,
        fromBreakpoint: Boolean,
        model: Listener4Assist.Listener4Model
    ) {
    }

    override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long) {
    }

    /**
     * currentOffset is the byte count DownloadManager forwards unchanged to onProgressChanged.
     */
    override fun progress(task: DownloadTask, currentOffset: Long) {
    }

    override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo) {
    }

    /**
     * DownloadManager maps the cause after super: COMPLETED to onComplete, CANCELED to onCancel,
     * anything else to onError.
     */
    override fun taskEnd(
        task: DownloadTask,
        cause: EndCause,
        realCause: java.lang.Exception?,
        model: Listener4Assist.Listener4Model
    ) {
    }
}
