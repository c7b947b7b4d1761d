package com.netease.android.core.http

import android.util.Log
import com.netease.android.core.AppContext
import com.netease.android.core.http.gsonconverter.LxGsonConverterFactory
import com.netease.android.core.log.IApmDotClient
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.Callback
import okhttp3.CookieJar
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * The app's http entry: one base OkHttp client whose dispatcher and connection pool every shared
 * client uses, Retrofit services over it, and the APM dot client that the app registers.
 */
object LxHttpClient {
    private const val TAG = "LxHttp"
    private const val TIMEOUT_SECONDS = 30L

    /**
     * What a client adds to the base client: interceptors, network interceptors and a cookie jar.
     */
    class Builder {
        internal val interceptors = mutableListOf<Interceptor>()
        internal val networkInterceptors = mutableListOf<Interceptor>()
        internal var cookieJar: CookieJar? = null

        fun addInterceptor(interceptor: Interceptor): Builder = apply {
            interceptors.add(interceptor)
        }

        fun addNetworkInterceptor(interceptor: Interceptor): Builder = apply {
            networkInterceptors.add(interceptor)
        }

        fun setCookJar(cookieJar: CookieJar): Builder = apply {
            this.cookieJar = cookieJar
        }

        internal fun applyTo(okHttpBuilder: OkHttpClient.Builder): OkHttpClient.Builder {
            interceptors.forEach { okHttpBuilder.addInterceptor(it) }
            networkInterceptors.forEach { okHttpBuilder.addNetworkInterceptor(it) }
            cookieJar?.let { okHttpBuilder.cookieJar(it) }
            return okHttpBuilder
        }
    }

    private var dotClient: IApmDotClient? = null

    private val baseClientDelegate = lazy {
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .apply {
                if (AppContext.isDebug) {
                    addNetworkInterceptor(HttpLoggingInterceptor { logHttpMessage(it) }.apply {
                        level = HttpLoggingInterceptor.Level.BASIC
                    })
                } else {
                    // Release builds must not reach test services.
                    addInterceptor(TestUrlCheckInterceptor)
                }
            }
            .build()
    }
    private val baseClient: OkHttpClient by baseClientDelegate

    @JvmStatic
    fun registerDotClient(client: IApmDotClient) {
        dotClient = client
    }

    /** Null until the app registers one. */
    @JvmStatic
    fun getDotClient(): IApmDotClient? = dotClient

    @JvmStatic
    fun logHttpMessage(message: String) {
        if (AppContext.isDebug) {
            print(Log.DEBUG, TAG, message)
        }
    }

    /**
     * A client on the base client's dispatcher and connection pool, with what [builder] adds.
     */
    @JvmStatic
    @JvmOverloads
    fun getSharedOkHttpClient(builder: Builder? = null): OkHttpClient {
        if (builder == null) {
            return baseClient
        }
        return builder.applyTo(baseClient.newBuilder()).build()
    }

    /**
     * A client with its own [dispatcher], so [removeAllTask] leaves its calls running.
     */
    @JvmStatic
    fun getNewOkHttpClient(builder: Builder, dispatcher: Dispatcher): OkHttpClient {
        return builder.applyTo(baseClient.newBuilder().dispatcher(dispatcher)).build()
    }

    @JvmStatic
    @JvmOverloads
    fun <T> getService(
        service: Class<T>,
        baseUrl: String,
        okHttpClient: OkHttpClient = getSharedOkHttpClient()
    ): T {
        return Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .client(okHttpClient)
            .addConverterFactory(LxGsonConverterFactory.create())
            .build()
            .create(service)
    }

    /**
     * Sends [request] asynchronously on the shared client built from [builder].
     */
    @JvmStatic
    fun doRequest(request: Request, builder: Builder?, callback: Callback) {
        getSharedOkHttpClient(builder).newCall(request).enqueue(callback)
    }

    /**
     * Runs [request] on the calling thread; the body stream of a successful response, else null.
     * The caller closes the stream.
     */
    @JvmStatic
    fun getInputStream(request: Request): InputStream? {
        val response = getSharedOkHttpClient().newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            return null
        }
        return response.body?.byteStream()
    }

    /**
     * Cancels every queued and running call of the shared clients.
     */
    @JvmStatic
    fun removeAllTask() {
        if (baseClientDelegate.isInitialized()) {
            baseClient.dispatcher.cancelAll()
        }
    }
}
