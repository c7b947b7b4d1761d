/*
 * Sends HTTP requests over HttpURLConnection and turns the JSON replies into results. call sends
 * the body through doRequest, which retries on exceptions up to MAX_RETRY_TIMES, then reads "code"
 * and "message" into an OxResponse. It falls back to RESPONSE_FAILURE when no bytes came back or
 * the reply is not JSON. doGetRequest makes a single attempt and returns the parsed JSONObject or
 * null. Both request paths apply the configured SSL socket factory to HTTPS connections, set the
 * timeouts and headers, read the error stream for non-200 replies, and pass failures to
 * Oxpecker.logInterceptor.
 */
package com.netease.framework.oxpecker

import android.net.Uri
import org.apache.commons.codec.binary.Hex
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection

class OxHttpClient : IHttpClient {

    /**
     * The reply is parsed even for non-200 status codes, because doRequest returns the error
     * stream's bytes too. A JSON reply without "code" yields optInt's default of 0, which equals
     * RESPONSE_SUCCESS.
     */
    override fun call(url: String, headers: Map<String, String>?, body: ByteArray?): IApiResponse {
        OxLogger.d("report url : $url")
        val responseData: ByteArray? = doRequest(url, headers, body)
        // Null means every attempt threw, or the connection gave no stream to read.
        if (responseData == null) {
            OxLogger.d("未获取到response")
            return OxResponse(RESPONSE_FAILURE, "L.response为null")
        }
        try {
            val jsonObject = JSONObject(String(responseData))
            OxLogger.d("response:$jsonObject")
            val code = jsonObject.optInt(RESPONSE_KEY_CODE)
            val msg = jsonObject.optString("message")

            return OxResponse(code, msg)

        } catch (e: Exception) {
            Oxpecker.logInterceptor?.intercept("解析response失败:${e.message}")
            OxLogger.d("解析response失败${e.message}")
            return OxResponse(RESPONSE_FAILURE, "L.解析json失败")
        }
    }


    @Throws(JSONException::class)
    override fun doGetRequest(url: String, headers: Map<String, String>?): JSONObject? {
        var responseData: ByteArray? = null
        var `is`: InputStream? = null
        var connection: HttpURLConnection? = null
        try {
            val targetUrl = URL(url)
            connection = targetUrl.openConnection() as HttpURLConnection
            if (connection is HttpsURLConnection) {
                Oxpecker.config.sslSocketFactory?.run {
                    connection.sslSocketFactory = this
                }
            }

            connection.connectTimeout = CONNECT_TIME_OUT
            connection.readTimeout = READ_TIME_OUT
            headers?.forEach { (key: String, value: String) ->
                connection.setRequestProperty(key, value)
            }

            // Reading responseCode is what sends the request. errorStream can be null, which
            // leaves responseData null and makes the method return null.
            `is` = if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                connection.errorStream
            } else {
                connection.inputStream
            }

            responseData = `is`?.readBytes()
            OxLogger.d("http response code:${connection.responseCode}")

        } catch (e: Exception) {
            // Walks the cause chain until it finds a non-null message, so a wrapped exception
            // still logs something readable.
            var error: String? = e.message
            var cause: Throwable? = e.cause
            while (error == null && cause != null) {
                error = cause.message
                cause = cause.cause
            }
            Oxpecker.logInterceptor?.intercept("接口异常:$error")
            OxLogger.d("Http 请求失败: $error")
        } finally {
            // Runs on both success and failure, so the stream and connection are released even
            // when reading throws.
            `is`.closeSafely()
            connection?.disconnect()
        }
        if (responseData == null) return null
        return JSONObject(String(responseData))
    }

    private fun doRequest(url: String, headers: Map<String, String>?, body: ByteArray?): ByteArray? {
        var responseData: ByteArray? = null
        // repeat counts only failed attempts. Any attempt that finishes without an exception ends
        // the loop, whatever the status code, so a 500 reply is not retried.
        var repeat = 0
        var success = false
        while (repeat < MAX_RETRY_TIMES && !success) {
            var connection: HttpURLConnection? = null
            var `is`: InputStream? = null
            var os: OutputStream? = null
            var buffer: BufferedOutputStream? = null
            try {
                val targetUrl = URL(url)
                connection = targetUrl.openConnection() as HttpURLConnection
                if (connection is HttpsURLConnection) {
                    Oxpecker.config.sslSocketFactory?.run {
                        connection.sslSocketFactory = this
                    }
                }

                connection.connectTimeout = CONNECT_TIME_OUT
                connection.readTimeout = READ_TIME_OUT
                headers?.forEach { (key: String, value: String) ->
                    connection.setRequestProperty(key, value)
                }
                // The request becomes a POST only when there is a body. The fixed length must be
                // set before outputStream is requested, and it sends the body with a
                // Content-Length of body.size instead of chunking it.
                if (body != null) {
                    connection.requestMethod = METHOD_POST
                    connection.setFixedLengthStreamingMode(body.size)
                    connection.doOutput = true
                    os = connection.outputStream
                    buffer = BufferedOutputStream(os)
                    buffer.write(body)
                    buffer.flush()
                }


                `is` = if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    connection.errorStream
                } else {
                    connection.inputStream
                }

                responseData = `is`?.readBytes()
                OxLogger.d("http response code:${connection.responseCode}")
                // Set last, so an exception while reading the reply still counts as a failed
                // attempt and triggers a retry.
                success = true
            } catch (e: Exception) {
                var error: String? = e.message
                var cause: Throwable? = e.cause
                while (error == null && cause != null) {
                    error = cause.message
                    cause = cause.cause
                }
                Oxpecker.logInterceptor?.intercept("接口异常:$error")
                OxLogger.d("Http 请求失败: $error")
                repeat++
            } finally {
                // The buffered wrapper is closed before the stream it wraps, and every close
                // tolerates null for attempts that never opened it.
                buffer.closeSafely()
                `is`.closeSafely()
                os.closeSafely()
                connection?.disconnect()
            }
        }
        // repeat reaches MAX_RETRY_TIMES only when all three attempts threw, and then responseData
        // is still null.
        if (repeat >= MAX_RETRY_TIMES) {
            OxLogger.d("重试3后，失败！！")
        }
        return responseData
    }

    private fun encodeHex(input: ByteArray?): String {
        return Hex.encodeHexString(input)
    }

    private fun sign(key: String, nonce: String): String {
        return encodeHex(DigestUtil.md5(nonce + key)?.toByteArray())
    }

    private fun signUrl(url: String, key: String = "sign-key"): String {
        try {
            val uri = Uri.parse(url)
            val path = uri.encodedPath
            if (path.isNullOrBlank()) {
                return url
            }
            var pathEnd = uri.encodedQuery?.let {
                "$path?${it.replace("+", "%20")}"
            } ?: path
            val signIndex = Regex("(?<=[?&])sign=").find(pathEnd)?.range?.first ?: -1
            var signEnd = -1
            if (signIndex != -1) {
                signEnd = pathEnd.indexOf('&', signIndex + 5)
            }
            val sb = StringBuilder(pathEnd)
            if (signIndex != -1) {
                if (signEnd != -1) {
                    sb.delete(signIndex, signEnd + 1)
                } else {
                    sb.delete(signIndex, pathEnd.length)
                }
                // A pair in the middle goes with its trailing '&', so "?x=1&&y=2" does not appear;
                // a last pair leaves the separator in front of it, which is dropped here.
                if (signEnd == -1 && (sb[signIndex - 1] == '&' || sb[signIndex - 1] == '?')) {
                    sb.deleteCharAt(signIndex - 1)
                }
            }
            // the signature covers the path and query without any previous sign parameter
            val signSource = sb.toString()
            val needParamIndex = signSource.indexOf('?')
            if (needParamIndex != -1) {
                if (needParamIndex < sb.length - 1) {
                    sb.append("&")
                }
            } else {
                sb.append("?")
            }
            sb.append("sign=").append(sign(key, signSource))

            if (uri.port > 0) {
                sb.insert(0, ":${uri.port}")
            }
            uri.host?.let {
                sb.insert(0, it)
            }
            uri.scheme?.let {
                sb.insert(0, "$it://")
            }
            return sb.toString()
        } catch (e: Exception) {
            return url
        }
    }


    companion object {
        /**
         * Both timeouts are in milliseconds and apply to each attempt: 5 s to connect and 10 s for
         * reads.
         */
        private const val CONNECT_TIME_OUT = 5000
        private const val READ_TIME_OUT = 10000
        private const val METHOD_GET = "GET"
        private const val METHOD_POST = "POST"
        private const val RESPONSE_KEY_CODE = "code"
        private const val RESPONSE_KEY_DATA = "data"
        /**
         * With 3, a request that keeps failing is tried three times in all before doRequest
         * returns null.
         */
        private const val MAX_RETRY_TIMES = 3
        const val RESPONSE_SUCCESS = 0
        const val RESPONSE_FAILURE = -100
        const val TOKEN_EXPIRED = 10001
    }
}
