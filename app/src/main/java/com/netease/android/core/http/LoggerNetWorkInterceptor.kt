/*
 * An OkHttp interceptor that writes one debug log entry per call under the NET-LOG tag. intercept
 * first lets the call proceed, then builds a single message from the request URL and headers, a
 * request-body summary, the response headers and, for JSON responses, the response body.
 * printRequestBody picks the summary by method and body type, and it calls isPlaintext to decide
 * whether a JSON body is decoded. parseHeaders formats both header maps the same way. The response
 * is returned as it came from the chain.
 */
package com.netease.android.core.http

import android.util.Log

import java.io.EOFException
import java.io.IOException
import java.nio.charset.StandardCharsets

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer

object LoggerNetWorkInterceptor : Interceptor {
    private const val TAG = "NET-LOG"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        // Logging happens only after the call returns. If proceed throws, nothing is logged and
        // the exception propagates.
        val response: Response = chain.proceed(request)
        // peekBody copies at most 1024 * 1024 = 1,048,576 bytes without consuming the real body,
        // so downstream readers still get the full stream. Longer bodies appear cut off in the
        // log.
        val responseBody: ResponseBody = response.peekBody(1024L * 1024)
        // The response body is printed only when the content-type subtype is json. For example,
        // application/json is printed, while text/html gets the placeholder text.
        Log.d(
            TAG, "\n" +
                    "               \n" +
                    "               request\n" +
                    "               _______________________________________________________________________________________________________________________________________\n" +
                    "               url     | " + request.url + " \n" +
                    "               " + parseHeaders(request.headers.toMultimap()) + "\n" +
                    "               ---------------------------------------------------------------------------------------------------------------------------------------\n" +
                    "               " + printRequestBody(request) + "\n" +
                    "               --------------------------------------------------------------------------------------------------------------------------------------\n" +
                    "               response\n" +
                    "               ______________________________________________________________________________________________________________________________________\n" +
                    "               " + parseHeaders(response.headers.toMultimap()) + "\n" +
                    "               --------------------------------------------------------------------------------------------------------------------------------------\n" +
                    "               " + (if (response.body?.contentType()?.subtype == "json") responseBody.string() else "response is not plaintext") + "\n" +
                    "               --------------------------------------------------------------------------------------------------------------------------------------\n" +
                    "               \n        "
        )

        return response
    }

    /**
     * 检查缓冲区前最多 64 字节中的前 16 个码点，判断内容是不是文本
     */
    private fun isPlaintext(buffer: Buffer): Boolean {
        // readUtf8CodePoint throws EOFException when a multibyte sequence is cut off. That case is
        // caught and reported as not text.
        return try {
            val prefix = Buffer()
            // Caps the sample at 64 bytes. For example, a 200-byte buffer copies 64 bytes, and a
            // 10-byte buffer copies all 10.
            val byteCount = if (buffer.size < 64) buffer.size else 64.toLong()
            // copyTo leaves the source buffer intact, so the caller can still read the whole body
            // afterwards.
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                // A control character that is not whitespace, such as NUL, marks the content as
                // binary. Tab and newline pass.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            true
        } catch (e: EOFException) {
            false // Truncated UTF-8 sequence.
        }
    }

    private fun parseHeaders(headers: Map<String, List<String>>): String {
        val builder = StringBuilder()
        headers.forEach {
            // Each entry ends with a newline plus indentation so the next line aligns with the log
            // block. A multi-valued header prints as a list such as [a, b].
            builder.append("header  | " + it.key + "  : " + it.value).append("\n").append("               ")
        }
        return builder.toString()
    }

    private fun printRequestBody(request: Request): String {
        // Only POST bodies are summarized. Every other method, and a POST with no body, gets the
        // same fixed placeholder.
        return if ("POST" == request.method) {
            val builder = StringBuilder()
            val body = request.body
            if (body == null) {
                "nobody nobody because GET"
            } else {
                if (body is FormBody) {
                    val formBody = request.body as FormBody
                    for (i in 0 until formBody.size) {
                        // Joins the form fields as name=value pairs followed by commas. For
                        // example, fields a=1 and b=2 give a=1,b=2, before the trailing comma is
                        // removed.
                        builder.append(formBody.name(i) + "=" + formBody.value(i) + ",")
                    }
                    // 去除 最后一个 ','号
                    if (builder.isNotEmpty()) {
                        // Drops the trailing comma. The emptiness check keeps a form with zero
                        // fields from deleting at index -1.
                        builder.delete(builder.length - 1, builder.length)
                    }
                    "RequestParams:\n{${builder}}"
                } else if (body.contentType()?.subtype == "json") {
                    /**
                     * 请求体会完整写入内存中的 Buffer 后再输出字符串，上传大文件时会占用较多内存
                     */
                    val buffer = Buffer()
                    // Serializes the whole body into an in-memory buffer so it can be inspected
                    // and decoded.
                    body.writeTo(buffer)
                    // Uses the charset named in the content type and falls back to UTF-8 when none
                    // is given.
                    val charset = body.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                    // Decodes the body only when its first code points look like text. Otherwise
                    // the placeholder is logged.
                    if (isPlaintext(buffer)) {
                        "RequestBody:\n${buffer.readString(charset)}"
                    } else {
                        "nobody nobody because GET"
                    }
                } else {
                    "nobody nobody because GET"
                }
            }
        } else {
            "nobody nobody because GET"
        }
    }
}
