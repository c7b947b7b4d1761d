/*
 * Times a block against the wall clock and pairs the elapsed milliseconds with the block's result.
 * The suspend variant is used by both the debug-log wrapper and the callback wrapper, which then
 * return only the result.
 */
package com.netease.android.flamingo.common.util

import android.util.Log
import com.netease.android.core.AppContext

/**
 * 测量同步方法耗时，返回pair：first为耗时毫秒、second为运行结果
 */
fun <T> measureRunTime(block: () -> T): Pair<Long, T> {
    val start = System.currentTimeMillis()
    // If block throws, the exception propagates and no timing is returned.
    val result = block.invoke()
    return Pair(System.currentTimeMillis() - start, result)
}

/**
 * 测量挂起方法耗时，返回pair：first为耗时毫秒、second为运行结果
 */
suspend fun <T> measureSuspendRunTime(block: suspend () -> T): Pair<Long, T> {
    val start = System.currentTimeMillis()
    val result = block.invoke()
    return Pair(System.currentTimeMillis() - start, result)
}

/**
 * 测量块耗时，块结束后写日志统计耗时
 * @param logTag Log.d中的参数，作日志tag区分
 * @param suffix 输出格式  $suffix ${耗时} $prefix
 * @param prefix 输出格式  $suffix ${耗时} $prefix
 */
suspend fun <T> runWithDebugLog(
    logTag: String = "measureTime",
    suffix: String = "耗时 >>",
    prefix: String = "ms",
    block: suspend () -> T
): T {
    val timeResultPair = measureSuspendRunTime(block)
    // Timing is measured in every build; only the log line is limited to debug builds.
    if (AppContext.isDebug()) {
        Log.d(logTag, "$suffix ${timeResultPair.first} $prefix")
    }
    return timeResultPair.second
}

suspend fun <T> runWithLog(
    block: suspend () -> T,
    logBlock: ((time: Long) -> Unit)
): T {
    val timeResultPair = measureSuspendRunTime(block)
    // Runs only after block completes normally, and receives the elapsed milliseconds.
    logBlock.invoke(timeResultPair.first)
    return timeResultPair.second
}
