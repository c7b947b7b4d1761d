package com.netease.android.flamingo.common.http.interceptor

import com.netease.android.core.AppContext
import com.netease.android.core.http.ApiException
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.http.ApiErrorCode

import j.b0
import j.u
import j.v

import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

import k.c
import k.e_2
import k.i_2

import l.c.b

import org.json.JSONException

/**
 * Turns error codes in a JSON body into ApiException; successful bodies are returned as they came.
 */
class ApiExceptionInterceptor : InterceptorWithId() {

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
        // Only "S_OK", "200" and "0" count as success; session-invalid codes also pass through
        // without an exception here.
        return code != SUCCESS_CODE_S_OK &&
                code != SUCCESS_CODE_200 &&
                code != SUCCESS_CODE_0 &&
                !isSessionInvalid(code)
    }

    private fun isSessionInvalid(code: String): Boolean {
        return ApiErrorCode.needLogin(code)
    }

    @Throws(IOException::class)
    override fun intercept(chain: u.a): b0 {
        val originRequest = chain.request()
        val response: b0
        try {
            response = chain.a(originRequest)
        } catch (e: Exception) {
            e.printStackTrace()
            // 拦截异常并打印
            throw IOException(AppContext.getString(R.string.net_error))
        }
        // 响应体为空
        val body =
            response.a() ?: throw IOException(AppContext.getString(R.string.net_error))
        val contentLength = body.contentLength()
        val source: e_2 = body.source()
        source.request(Long.MAX_VALUE)
        var buffer: c = source.buffer()
        // The header may be absent; the case-insensitive gzip check below then fails, so the body
        // is read as-is.
        val encoding =
            response.g().a("Content-Encoding")
        // UTF-8 is used when the body declares no content type.
        var charset: Charset = StandardCharsets.UTF_8
        val contentType: v? = body.contentType()
        if (contentType != null) {
            charset = contentType.a(StandardCharsets.UTF_8)
        }
        // gzip 编码的响应需先解压
        if ("gzip".equals(encoding, ignoreCase = true)) {
            var gzippedResponseBody: i_2? = null
            try {
                gzippedResponseBody = i_2(buffer.clone())
                buffer = c()
                buffer.a(gzippedResponseBody)
            } finally {
                gzippedResponseBody?.close()
            }
        }
        // Only a length of exactly 0 skips parsing; any other value, including a negative one, is
        // still parsed.
        if (contentLength != 0L) {
            val bufferString = buffer.clone().a(charset)
            val json: b
            try {
                json = b(bufferString)
                val responseCode = json.r(KEY_CODE)
                //判断api异常逻辑
                if (isApiException(responseCode)) {
                    val message = json.r(KEY_MESSAGE)
                    val errorRcpts = json.r("errorRcpts")
                    val mtaCode = json.a("mtaCode", -1)
                    val exception = ApiException(responseCode, message, errorRcpts, mtaCode)
                    exception.errMsg = json.r("err_msg")
                    throw exception
                }
            } catch (e: JSONException) {
                // Any JSON failure, such as a non-JSON body, becomes a DataParseError ApiException
                // with the parse-failure tip.
                throw ApiException(ERROR_DATA_PARSE, AppContext.getString(R.string.tips_parse_data_failure), "")
            }
        }
        // 返回Response，不改变原文返回
        return response
    }
}
