/*
 * Times one HTTP call as a Sentry transaction, with a child span for each phase: DNS, connection,
 * request write, server time, response headers and body. startCall must run first, because every
 * child span starts from requestTransaction, and each start or finish does nothing while it is
 * null. Each phase has a start method that stores its span and end or failure methods that finish
 * it as OK or INTERNAL_ERROR. successCall or failedCall closes the transaction. requestEnd opens
 * the server-cost span and responseHeaderStart closes it, so it runs from the moment the request
 * is written until the headers start to arrive.
 */
package com.netease.android.core.apm.network

import android.util.Log
import com.netease.android.core.AppContext
import io.sentry.ISpan
import io.sentry.ITransaction
import io.sentry.Sentry
import io.sentry.SpanStatus
import okhttp3.HttpUrl

/**
 * apm 监控http耗时.
 * 监控指标： 响应时间；请求发送时间；连接成功时间；
 * */
class HttpRequestMonitor(private val requestUrl: HttpUrl) {

    private var requestTransaction: ITransaction? = null
    private var dnsSpan: ISpan? = null
    private var connSpan: ISpan? = null
    private var reqSpan: ISpan? = null
    private var responseHeaderSpan: ISpan? = null
    private var responseSpan: ISpan? = null

    //服务端处理时间
    private var serverCost: ISpan? = null

    /**
     * 连接成功
     */
    fun connectEnd() {
        connSpan?.finish(SpanStatus.OK)
        AppContext.isDebug()
    }

    /**
     * 连接失败
     */
    fun connectFailed() {
        connSpan?.finish(SpanStatus.INTERNAL_ERROR)
        AppContext.isDebug()
    }

    /**
     * 开始链接
     */
    fun connectStart() {
        connSpan = requestTransaction?.startChild("conn")
        AppContext.isDebug()
    }

    /**
     * dns 查询成功
     */
    fun dnsEnd() {
        dnsSpan?.finish(SpanStatus.OK)
        AppContext.isDebug()
    }

    /**
     * dns查询开始
     */
    fun dnsStart() {
        dnsSpan = requestTransaction?.startChild("dns")
        if (AppContext.isDebug()) {
            Log.d(logTag, "dnsStart")
        }
    }

    /**
     * 最后请求失败
     */
    fun failedCall() {
        requestTransaction?.finish(SpanStatus.INTERNAL_ERROR)
        AppContext.isDebug()
    }

    /**
     * request4Byte 完全写入socket,服务端程序的开始处理
     */
    fun requestEnd() {
        reqSpan?.finish(SpanStatus.OK)
        AppContext.isDebug()
        // Server time is counted from here until responseHeaderStart finishes this span.
        serverCost = requestTransaction?.startChild("serverCost")
    }

    /**
     * 请求失败
     */
    fun requestFailed() {
        reqSpan?.finish(SpanStatus.INTERNAL_ERROR)
        AppContext.isDebug()
    }

    /**
     * 开始请求
     */
    fun requestStart() {
        reqSpan = requestTransaction?.startChild("request")
        AppContext.isDebug()
    }

    /**
     * 整个数据流读完
     */
    fun responseEnd() {
        responseSpan?.finish(SpanStatus.OK)
        AppContext.isDebug()
    }

    /**
     * 失败
     */
    fun responseFailed() {
        responseSpan?.finish(SpanStatus.INTERNAL_ERROR)
        AppContext.isDebug()
    }

    /**
     * 数据流读到请求头
     *  也就是开始读取输入流. 视作是服务端处理完了事件.
     *
     */
    fun responseHeaderStart() {
        // Finishing serverCost here ends the server-time span; if requestEnd never ran, the field
        // is null and nothing is finished.
        serverCost?.finish(SpanStatus.OK)
        responseHeaderSpan = requestTransaction?.startChild("responseHeader")
    }


    /**
     * 数据流读到请求体
     */
    fun responseStart() {
        responseSpan = requestTransaction?.startChild("response")
        AppContext.isDebug()
    }


    /**
     * call 查询开始（没有查询连接池）
     */
    fun startCall() {
        // Every call uses the same transaction name, so the URL tag set below is what tells calls
        // apart.
        requestTransaction = Sentry.startTransaction(
            transName, "data_load"
        ).apply {
            setTag("urlStr", requestUrl.fetchUrlTag())
            setDescription(transName)
        }
        if (AppContext.isDebug()) {
            Log.d(logTag, "startCall  url-->$requestUrl")
        }
    }

    /**
     * 最后请求成功
     */
    fun successCall() {
        requestTransaction?.finish(SpanStatus.OK)
        AppContext.isDebug()
    }

    /**
     * 完成请求header
     */
    fun responseHeaderEnd() {

        responseHeaderSpan?.finish(SpanStatus.OK)
    }

    /**
     * 以请求路径作为tag
     */
    private fun HttpUrl.fetchUrlTag(): String {
        // Example: the path /api/user gives the tag /api/user; a path containing /js6/s with the
        // query a=1 gives a=1, and the same path with no query gives no_query.
        var tag = encodedPath
        //对js6/s 改用query作为tag, 没有query时为no_query
        if (encodedPath.contains("/js6/s")) {
            tag = query ?: "no_query"
        }
        return tag
    }

    companion object {
        const val logTag = "HttpRequestMonitor"
        const val transName = "HttpRequest"
        /**
         * Builds a new monitor for each call, bound to the given URL.
         */
        fun obtain(name: HttpUrl) = HttpRequestMonitor(name)
    }
}
