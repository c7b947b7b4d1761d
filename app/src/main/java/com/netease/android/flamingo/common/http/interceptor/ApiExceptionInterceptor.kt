/*
 * OkHttp interceptor that reads each response body as JSON and throws when its code field signals
 * failure, otherwise returning the response untouched. The body is buffered in full and only
 * copies of the buffer are read, so downstream converters still see the original bytes. Codes
 * "S_OK", "200" and "0" count as success, and codes accepted by ApiErrorCode.needLogin also pass
 * through. A failed call or a missing body becomes an IOException with a localized message.
 */
package com.netease.android.flamingo.common.http.interceptor

import com.netease.android.core.AppContext
import com.netease.android.core.http.ApiException
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.http.ApiErrorCode

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response

import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

import okio.Buffer
import okio.BufferedSource
import okio.GzipSource

import org.json.JSONObject

import org.json.JSONException

class ApiExceptionInterceptor : Interceptor {

    companion object {
        const val KEY_MESSAGE = "msg"
        const val KEY_CODE = "code"

        /**成功响应的code*/
        const val SUCCESS_CODE_S_OK = "S_OK"
        const val SUCCESS_CODE_200 = "200"
        const val SUCCESS_CODE_0 = "0"

        /**错误码：数据解析异常*/
        const val ERROR_DATA_PARSE = "DataParseError"
    }

    /**
     * 服务端接口返回异常的判断条件：
     * 不为成功响应，且不是session invalid
     * */
    private fun isApiException(code: String): Boolean {
        // Any code outside the three success values counts as a failure unless needLogin claims
        // it, and that includes the empty string optString returns when the code key is absent.
        return code != SUCCESS_CODE_S_OK &&
                code != SUCCESS_CODE_200 &&
                code != SUCCESS_CODE_0 &&
                !isSessionInvalid(code)
    }

    private fun isSessionInvalid(code: String): Boolean {
        return ApiErrorCode.needLogin(code)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val response: Response
        try {
            response = chain.proceed(originRequest)
        } catch (e: Exception) {
            e.printStackTrace()
            // 拦截异常并打印
            throw IOException(AppContext.getString(R.string.net_error))
        }
        // 响应体为空
        val body =
            response.body ?: throw IOException(AppContext.getString(R.string.net_error))
        val contentLength = body.contentLength()
        val source: BufferedSource = body.source()
        // Loads the whole body into the source's buffer without consuming it, so the response can
        // still be read after this check.
        source.request(Long.MAX_VALUE)
        var buffer: Buffer = source.buffer
        val encoding =
            response.headers["Content-Encoding"]
        var charset: Charset = StandardCharsets.UTF_8
        val contentType: MediaType? = body.contentType()
        if (contentType != null) {
            // Falls back to UTF-8 when the Content-Type has no charset parameter.
            charset = contentType.charset(StandardCharsets.UTF_8)!!
        }
        // gzip 编码的响应需先解压
        if ("gzip".equals(encoding, ignoreCase = true)) {
            var gzippedResponseBody: GzipSource? = null
            try {
                // Inflates a clone, so the shared buffer keeps the compressed bytes that the
                // caller will read; only the local variable points at the inflated copy.
                gzippedResponseBody = GzipSource(buffer.clone())
                buffer = Buffer()
                buffer.writeAll(gzippedResponseBody)
            } finally {
                gzippedResponseBody?.close()
            }
        }
        // Only a declared length of zero skips the check; an unknown length of -1 is still parsed.
        if (contentLength != 0L) {
            val bufferString = buffer.clone().readString(charset)
            val json: JSONObject
            try {
                json = JSONObject(bufferString)
                val responseCode = json.optString(KEY_CODE)
                //判断api异常逻辑
                if (isApiException(responseCode)) {
                    val message = json.optString(KEY_MESSAGE)
                    val errorRcpts = json.optString("errorRcpts")
                    val mtaCode = json.optInt("mtaCode", -1)
                    val exception = ApiException(responseCode, message, errorRcpts, mtaCode)
                    exception.errMsg = json.optString("err_msg")
                    throw exception
                }
            } catch (e: JSONException) {
                // Reached when the body is not a JSON object, such as plain text or a JSON array;
                // the ApiException thrown above is not a JSONException, so it propagates
                // unchanged.
                throw ApiException(ERROR_DATA_PARSE, AppContext.getString(R.string.tips_parse_data_failure), "")
            }
        }
        // 返回Response，不改变原文返回
        return response
    }
}
