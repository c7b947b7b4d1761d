package com.netease.android.core.download

import com.liulishuo.okdownload.core.cause.EndCause
import e2.a
import v1.c
import x1.b_2

/**
 * Every callback is an empty override, so subclasses override only the events they need. Calling
 * super from those overrides does nothing and is harmless.
 */
open class SimpleDownloadListener4 : a() {
    override fun taskStart(task: c) {
    }

    override fun connectStart(
        task: c,
        blockIndex: Int,
        requestHeaderFields: Map<String, List<String>>
    ) {
    }

    override fun connectEnd(
        task: c,
        blockIndex: Int,
        responseCode: Int,
        responseHeaderFields: Map<String, List<String>>
    ) {
    }

    override fun infoReady(
        task: c,
        info: b_2,
        fromBreakpoint: Boolean,
        model: f2.a.c
    ) {
    }

    override fun progressBlock(task: c, blockIndex: Int, currentBlockOffset: Long) {
    }

    override fun progress(task: c, currentOffset: Long) {
    }

    override fun blockEnd(task: c, blockIndex: Int, info: x1.a) {
    }

    override fun taskEnd(
        task: c,
        cause: EndCause,
        realCause: java.lang.Exception?,
        model: f2.a.c
    ) {
    }
}
