/*
 * Writes long strings to the Android log in pieces so that no piece exceeds 4000 UTF-8 bytes.
 * print logs short content directly, and otherwise repeatedly cuts a prefix with cutStr, logs it
 * with a running count, and then logs the remainder whole.
 */
package com.netease.android.core.http

import android.util.Log

/**
 * 截取日志，防止过长被截断
 */
fun cutStr(bytes: ByteArray, subLength: Int): String? {
    //判断字节长度是否小于1,截取长度小于1均不合法
    return if (subLength < 1) {
        null
    } else if (subLength >= bytes.size) {
        //截取长度大于等于总长度直接返回全部
        String(bytes, Charsets.UTF_8)
    } else {
        // A byte prefix can end inside a multibyte character, so the last code point is dropped,
        // even when the cut was clean.
        val result = String(bytes.copyOf(subLength), Charsets.UTF_8)
        //去除解码后末尾可能不完整的1个字符
        result.substring(0, result.offsetByCodePoints(result.length, -1))
    }
}

fun print(priority: Int, tag: String, content: String) {
    //单次打印限制4000字节
    val maxLength = 4000
    val length = content.length
    if (length < 1000) {
        Log.println(priority, tag, content)
    } else {
        var count = 1
        var bytes = content.toByteArray(Charsets.UTF_8)
        if (maxLength >= bytes.count()) {
            Log.println(priority, tag, content)
            return
        }
        while (maxLength < bytes.size) {
            val str = cutStr(bytes, maxLength)
            Log.println(
                priority, tag,
                String.format("分段打印(%s):%s", count++, str)
            )
            // Advances by the re-encoded size of what was printed, so dropped bytes start the next
            // piece.
            bytes = bytes.copyOfRange(str?.toByteArray(Charsets.UTF_8)?.size ?: 0, bytes.size)
        }
        Log.println(
            priority, tag,
            String.format("分段打印(%s):%s", count, String(bytes, Charsets.UTF_8))
        )
    }
}
