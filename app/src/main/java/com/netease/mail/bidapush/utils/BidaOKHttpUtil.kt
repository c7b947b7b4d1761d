/*
 * Sends synchronous HTTP GET and POST requests through OkHttp and turns transport failures into
 * BidaPushException. Each public doHttp method builds a Request from a URL, an optional header map
 * and a body, then hands it to getResponseByRequest or getResponseByRequestTrustAll. Those methods
 * get a client configured for the call from getOkHttpClient, execute it on the calling thread,
 * time it and wrap any IOException. Every configured client is derived from one lazily created
 * base client held in mOkHttpClient. Responses are returned open; readToEnd or a failing
 * expectedResponseCode consumes and closes the body afterwards.
 */
package com.netease.mail.bidapush.utils

import android.annotation.SuppressLint
import android.text.TextUtils
import com.netease.mail.push.core.exception.BidaPushException
import com.netease.mail.push.core.util.BidaPushReceiverEventSender
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.buffer
import okio.source
import org.json.JSONObject

@Suppress("unused")
object  BidaOKHttpUtil {
    /**
     * Base client, created on first use by getOkHttpClient and used as the template for every
     * per-call client; it is also returned as-is when TLS setup fails.
     */
    private var mOkHttpClient: OkHttpClient? = null
    /**
     * Timeouts in milliseconds, used only when a caller passes a timeout of -1.
     */
    private const val HTTP_CON_TIME_OUT = 20000
    private const val HTTP_READ_WRITE_TIME_OUT = 60000
    private const val TAG = "BidaBidaOKHttpUtil"

    /**
     * JvmOverloads also generates a Java overload without headers; this path keeps default
     * certificate checks, follows redirects and uses the default timeouts.
     */
    @JvmOverloads
    fun doHttpGet(url: String, additionalHeaders: Map<String, String>? = null): Response {
        return getResponseByRequest(createHttpGetRequest(url, additionalHeaders))
    }

    @JvmOverloads
    fun doHttpGetUnStrict(
        url: String,
        additionalHeaders: Map<String, String>? = null
    ): Response {
        // Uses a client whose TLS context is built around TrustAllX509TrustManager, which hands
        // every certificate check to the platform default trust manager.
        return getResponseByRequestTrustAll(createHttpGetRequest(url, additionalHeaders))
    }

    fun doHttpPost(
        url: String,
        additionalHeaders: Map<String, String>?,
        requestBody: RequestBody?
    ): Response {
        return getResponseByRequest(
            createHttpPostRequest(
                url,
                additionalHeaders,
                requestBody
            )
        )
    }

    /**
     * Posts a string body with no extra headers; an empty or null contentType falls back to
     * text/plain.
     */
    fun doHttpPost(url: String, content: String, contentType: String?): Response {
        return getResponseByRequest(createHttpPostRequest(url, null as Map<String, String>?, content, contentType))
    }

    fun doHttpPost(url: String, additionalHeaders: Map<String, String>, content: String, contentType: String?): Response {
        return getResponseByRequest(createHttpPostRequest(url, additionalHeaders, content, contentType))
    }

    fun doHttpPost(
        url: String,
        additionalHeaders: Map<String, String>?,
        content: String,
        contentType: String?,
        timeout: Int
    ): Response {
        // The timeout is applied to connect, read and write alike, and redirects are still
        // followed.
        return getResponseByRequest(createHttpPostRequest(url, additionalHeaders, content, contentType), true, timeout)
    }

    fun doHttpPost(
        url: String,
        additionalHeaders: Map<String, String>?,
        inputStream: InputStream
    ): Response {
        // The whole stream is read into memory before the request is built, so the request is
        // fully formed before any network work starts.
        return getResponseByRequest(
            createHttpPostRequest(
                url,
                additionalHeaders,
                getRequestBodyByInputStream(inputStream)
            )
        )
    }

    fun doHttpPostJson(
        url: String,
        additionalHeaders: Map<String, String>?,
        jsonObject: JSONObject?
    ): Response {
        // A null object is sent as "{}", so the server always receives a JSON object body.
        val jsonStr = if (jsonObject == null) {
            "{}"
        } else {
            jsonObject.toString()
        }
        return getResponseByRequest(
            createHttpPostRequest(
                url,
                additionalHeaders,
                jsonStr,
                "application/json"
            )
        )
    }

    private fun createHttpGetRequest(
        url: String,
        additionalHeaders: Map<String, String>?
    ): Request {
        val okHttpRequestBuilder = Request.Builder()
        // Entries whose key is empty are skipped; addHeader appends, so it does not replace a
        // header of the same name.
        if (additionalHeaders != null) {
            for (key in additionalHeaders.keys) {
                if (!TextUtils.isEmpty(key)) {
                    val value = additionalHeaders[key]
                    okHttpRequestBuilder.addHeader(key, value!!)
                }
            }
        }
        appendTraceId(url, okHttpRequestBuilder)
        okHttpRequestBuilder.get()
        okHttpRequestBuilder.url(url)
        return okHttpRequestBuilder.build()
    }


    private fun createHttpPostRequest(
        url: String,
        additionalHeaders: Map<String, String>?,
        content: String,
        contentType: String?
    ): Request {
        val okHttpRequestBuilder = Request.Builder()
        if (additionalHeaders != null) {
            for (key in additionalHeaders.keys) {
                if (!TextUtils.isEmpty(key)) {
                    val value = additionalHeaders[key]
                    okHttpRequestBuilder.addHeader(key, value!!)
                }
            }
        }
        appendTraceId(url, okHttpRequestBuilder)
        // An empty or null contentType falls back to text/plain; a string that cannot be parsed
        // gives a null media type, and the body is then sent without one.
        val type =
            if (TextUtils.isEmpty(contentType)) "text/plain".toMediaTypeOrNull() else contentType!!.toMediaTypeOrNull()
        // Empty content produces a zero-length body, which satisfies OkHttp's rule that a POST
        // carries a body.
        val requestBody =
            if (!TextUtils.isEmpty(content)) RequestBody.create(type, content) else RequestBody.create(
                type,
                ""
            )
        okHttpRequestBuilder.post(requestBody)
        okHttpRequestBuilder.url(url)
        return okHttpRequestBuilder.build()
    }

    private fun createHttpPostRequest(
        url: String,
        additionalHeaders: Map<String, String>?,
        requestBody: RequestBody?
    ): Request {
        val okHttpRequestBuilder = Request.Builder()
        if (additionalHeaders != null) {
            for (key in additionalHeaders.keys) {
                if (!TextUtils.isEmpty(key)) {
                    val value = additionalHeaders[key]
                    okHttpRequestBuilder.addHeader(key, value!!)
                }
            }
        }
        appendTraceId(url, okHttpRequestBuilder)
        // OkHttp rejects a POST without a body, so a null body is sent as an empty text/plain
        // body.
        val body = requestBody ?: RequestBody.create("text/plain".toMediaTypeOrNull(), "")
        okHttpRequestBuilder.post(body)
        okHttpRequestBuilder.url(url)
        return okHttpRequestBuilder.build()
    }


    /**
     * 创建OkHttpClient
     * @param verifyDefault 是否使用默认校验，false时使用自定义 TrustManager
     * @param trustAllCert 是否使用 TrustAllX509TrustManager，true时按系统默认证书及主机名校验
     * @param timeout 超时时间，单位 ms
     */
    private fun getOkHttpClient(
        verifyDefault: Boolean,
        trustAllCert: Boolean,
        timeout: Int,
        redirect: Boolean
    ): OkHttpClient? {
        // Lazy creation on the first request; later calls reuse the same base client.
        if (mOkHttpClient == null) {
            mOkHttpClient = OkHttpClient()
        }
        val okHttpClient = mOkHttpClient
        // newBuilder starts from the base client's settings, so the timeout, redirect and TLS
        // changes below affect only the client built here, not mOkHttpClient.
        val builder = okHttpClient!!.newBuilder()

        // -1 selects the defaults: connect 20000 ms, read and write 60000 ms. Any other value, for
        // example 5000, sets all three to 5000 ms.
        if (timeout == -1) {
            builder.connectTimeout(HTTP_CON_TIME_OUT.toLong(), TimeUnit.MILLISECONDS)
                .readTimeout(HTTP_READ_WRITE_TIME_OUT.toLong(), TimeUnit.MILLISECONDS)
                .writeTimeout(HTTP_READ_WRITE_TIME_OUT.toLong(), TimeUnit.MILLISECONDS)
        } else {
            builder.connectTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
                .readTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
                .writeTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
        }

        // With redirect false, neither ordinary redirects nor redirects that switch between HTTP
        // and HTTPS are followed.
        builder.followRedirects(redirect)
        builder.followSslRedirects(redirect)

        try {
            // verifyDefault true leaves OkHttp's own socket factory and certificate checks
            // untouched.
            if (!verifyDefault) {
                val localTrustStore = KeyStore.getInstance(KeyStore.getDefaultType())
                localTrustStore.load(null, null)
                val sslContext = SSLContext.getInstance("TLS")
                if (trustAllCert) {
                    val trustAllCerts = TrustAllX509TrustManager()
                    sslContext.init(null, arrayOf<TrustManager>(trustAllCerts), SecureRandom())
                    val sslSocketFactory = sslContext.socketFactory
                    // The same trust manager goes to the SSLContext and to the builder, so OkHttp
                    // validates chains with the manager the socket factory was built from.
                    builder.sslSocketFactory(sslSocketFactory, trustAllCerts)
                } else {
                    val trustManagerFactory = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm()
                    )
                    trustManagerFactory.init(localTrustStore)
                    sslContext.init(null, trustManagerFactory.trustManagers, SecureRandom())
                    val sslSocketFactory = sslContext.socketFactory

                    val trustManagerCert = trustManagerFactory.trustManagers[0] as X509TrustManager
                    builder.sslSocketFactory(sslSocketFactory, trustManagerCert)
                }
            }

            return builder.build()
        } catch (e: Exception) {
            // On any failure the base client is returned, which lacks the requested timeout,
            // redirect and TLS settings; callers therefore still get a usable, non-null client.
            BidaPushReceiverEventSender.e("getOkHttpClient error for type, cause by $e")
            return mOkHttpClient
        }

    }


    private fun getOkHttpClientTrustAll(timeout: Int, redirect: Boolean): OkHttpClient? {
        return getOkHttpClient(false, true, timeout, redirect)
    }

    private fun getOkHttpClientTrustDefault(timeout: Int, redirect: Boolean): OkHttpClient? {
        return getOkHttpClient(true, false, timeout, redirect)
    }

    /**
     * The body is typed application/octet-stream regardless of what the stream holds.
     */
    private fun getRequestBodyByInputStream(inputStream: InputStream): RequestBody? {
        // This reads the whole stream into memory and never closes it, so the caller keeps
        // ownership. A read failure is thrown as a BidaPushException.
        val source = inputStream.source()
        val bufferSource = source.buffer()
        val mediaType = "application/octet-stream".toMediaTypeOrNull()
        return try {
            RequestBody.create(mediaType, bufferSource.readByteArray())
        } catch (e: IOException) {
            e.printStackTrace()
            throw wrapIOException(e)
        }

    }

    /**
     * read all content to string
     */
    @JvmStatic
    fun readToEnd(r: Response?): String {
        // A null response yields an empty string rather than an exception.
        if (r == null) {
            return ""
        }
        val bos = ByteArrayOutputStream()
        // Reads in 1024-byte chunks; ByteArrayOutputStream.toString decodes with the platform
        // default charset.
        val buffer = ByteArray(1024)
        try {
            val bis = if (r.body != null) {
                r.body!!.byteStream()
            } else {
                throw BidaPushException(
                    2,
                    "the http response body is null"
                )
            }
            while (true) {
                val len = bis.read(buffer)
                if (len == -1) {
                    break
                }
                bos.write(buffer, 0, len)
            }
            return bos.toString()
        } catch (e: IOException) {
            // Read failures become BidaPushException code 2 carrying the IOException message.
            throw BidaPushException(2, e.message)
        } finally {
            // The body is closed on every path, including failures, so the response cannot be read
            // a second time.
            r.body?.close()
        }
    }

    //region get response by request
    /**
     * 通用的 response，使用默认的证书认证
     * @param request 请求的 request
     */
    fun getResponseByRequest(request: Request): Response {
        // Default certificate checks, redirects followed, default timeouts.
        return getResponseByRequest(request, true)
    }

    /**
     * 不进行证书认证的 response
     * @param request 请求的 request
     */
    private fun getResponseByRequestTrustAll(request: Request): Response {
        return getResponseByRequestTrustAll(request, true)
    }

    private fun getResponseByRequestTrustAll(request: Request, redirect: Boolean): Response {
        return getResponseByRequestTrustAll(request, redirect,  -1)
    }

    fun getResponseByRequestTrustAll(request: Request, redirect: Boolean, timeout: Int): Response {
        var response: Response
        // Elapsed time is reported in seconds: a call taking 1500 ms is recorded as 1.5.
        val start = System.currentTimeMillis()
        try {
            // The !! holds because getOkHttpClient returns either the newly built client or the
            // base client, which is set before any building starts.
            response = getOkHttpClientTrustAll(timeout, redirect)!!.newCall(request).execute()

        } catch (e: IOException) {
            recordHttpApiRequest(
                request,
                e,
                (System.currentTimeMillis() - start) / 1000.0
            )
            throw wrapIOException(e)
        }
        // The response comes back unread and open; the caller owns closing its body.
        recordHttpApiRequest(request, response, (System.currentTimeMillis() - start) / 1000.0)
        return response
    }

    fun getResponseByRequest(request: Request, redirect: Boolean): Response {
        return getResponseByRequest(request, redirect, -1)
    }

    /**
     * Same flow as getResponseByRequestTrustAll, but the client keeps OkHttp's default certificate
     * checks.
     */
    fun getResponseByRequest(request: Request, redirect: Boolean, timeout: Int): Response {
        var response: Response
        val start = System.currentTimeMillis()
        try {
            response = getOkHttpClientTrustDefault(timeout, redirect)!!.newCall(request).execute()

        } catch (e: IOException) {
            recordHttpApiRequest(
                request,
                e,
                (System.currentTimeMillis() - start) / 1000.0
            )
            throw wrapIOException(e)
        }
        recordHttpApiRequest(request, response, (System.currentTimeMillis() - start) / 1000.0)
        return response
    }

    /**
     * GET with a caller-chosen timeout, in milliseconds, for connect, read and write; -1 selects
     * the defaults.
     */
    fun doHttpGet(url: String, additionalHeaders: Map<String, String>?, timeout: Int) : Response {
        return getResponseByRequest(createHttpGetRequest(url, additionalHeaders), true, timeout)
    }

    /**
     * 检查 http
     * @param r
     * @param code
     * @throws BidaPushException
     */
    @Throws(BidaPushException::class)
    @JvmStatic
    fun expectedResponseCode(
        r: Response?,
        code: IntArray
    ) {
        // A null response is reported with the same code 4 as an unexpected status.
        if (r == null) {
            throw BidaPushException(
                4,
                "the http response is null"
            )
        }
        expectedResponseCode(code, r)
    }

    @Throws(BidaPushException::class)
    fun expectedResponseCode(
        code: IntArray,
        r: Response
    ) {
        // Linear scan of the allowed codes; an empty array never matches, so every response fails.
        val d = r.code
        var ok = false
        for (c in code) {
            if (c == d) {
                ok = true
                break
            }
        }
        if (!ok) {
            // For a 404 response with message "Not Found" this produces "error http code 404 Not
            // Found"; the number is formatted using the default locale.
            val message = String.format(
                Locale.getDefault(),
                "error http code %d %s", d,
                r.message
            )
            // The body is closed before throwing, because the caller does not get the response
            // back to close it.
            r.body?.close()
            throw BidaPushException(
                4,
                message
            )
        }
    }

    private fun wrapIOException(e: IOException): BidaPushException {
        // Only a CertificateException that is the direct cause is recognised; it maps to code 3,
        // using its message or a fixed fallback text when the message is null.
        if (e.cause is CertificateException) {
            val ce = e.cause as CertificateException
            val message = ce.message ?: "the certificate is not trusted"
            return BidaPushException(
                3,
                message
            )
        }
        // Every other IOException maps to code 2 and keeps its message, which may be null.
        return BidaPushException(2, e.message)
    }

    //endregion

    private fun appendTraceId(
        url: String,
        okHttpRequestBuilder: Request.Builder
    ) {
    }

    private fun recordHttpApiRequest(
        request: Request,
        response: Response,
        dur: Double
    ) {
    }

    private fun recordHttpApiRequest(
        request: Request,
        throwable: Throwable,
        dur: Double
    ) {
    }

    @SuppressLint("CustomX509TrustManager")
    class TrustAllX509TrustManager : X509TrustManager {
        private val platformTrustManager: X509TrustManager = run {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // Initialising with a null KeyStore loads the system default trust store; first()
            // takes the first X509TrustManager and throws NoSuchElementException if the factory
            // offers none.
            factory.init(null as KeyStore?)
            factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }

        override fun checkClientTrusted(
            chain: Array<X509Certificate>,
            authType: String
        ) {
            platformTrustManager.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            platformTrustManager.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return platformTrustManager.acceptedIssuers
        }
    }
}
