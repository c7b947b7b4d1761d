/*
 * Builds one OkHttpClient per instance with a parameter interceptor, 5-second connect, read and
 * write timeouts and a logging interceptor. Subclasses may change the builder before it is built.
 * getService creates a Retrofit service on that client. httpGet and httpPost send a blocking
 * request, close the response and ignore IO errors.
 */
package cn.brametra.sdk.openadsdk.http

import cn.brametra.sdk.openadsdk.config.AppConfig
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import com.netease.android.core.http.gsonconverter.LxGsonConverterFactory

abstract class BaseRetrofitClient {
    var mOkHttpClient: OkHttpClient

    init {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(BasicParamsInterceptor())
        val timeout = TIME_OUT.toLong()
        builder.connectTimeout(timeout, TimeUnit.SECONDS)
        builder.readTimeout(timeout, TimeUnit.SECONDS)
        builder.writeTimeout(timeout, TimeUnit.SECONDS)
        // Added after BasicParamsInterceptor, so the log shows requests after that interceptor has
        // run.
        addLogInterceptor(builder)
        // This runs during the base init, before subclass properties are set, so overrides must
        // not read subclass fields.
        handleBuilder(builder)
        mOkHttpClient = builder.build()
        // This limit applies only to async enqueued calls; the synchronous execute calls below do
        // not count toward it.
        mOkHttpClient.dispatcher.maxRequests = 20
    }

    open fun handleBuilder(builder: OkHttpClient.Builder) {}

    private fun addLogInterceptor(builder: OkHttpClient.Builder) {
        val loggingInterceptor = HttpLoggingInterceptor()
        // Outside debug the level stays at its default of NONE, so nothing is logged.
        if (AppConfig.isDebug) {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        }
        builder.addInterceptor(loggingInterceptor)
    }

    open fun <S> getService(clazz: Class<S>?, baseUrl: String?): S {
        val retrofit = Retrofit.Builder()
                .client(mOkHttpClient)
                .addConverterFactory(LxGsonConverterFactory.create())
                .baseUrl(baseUrl!!)
                .build()
        return retrofit.create(clazz!!)
    }

    open fun httpGet(url: String) {
        val builder = Request.Builder()
        builder.url(url)
        builder.get()
        val request = builder.build()
        try {
            // Blocks the calling thread for up to the timeouts; closing the response frees the
            // connection.
            mOkHttpClient.newCall(request).execute().close()
        } catch (e: IOException) {
        }
    }

    open fun httpPost(url: String) {
        val builder = Request.Builder()
        builder.url(url)
        val f = FormBody.Builder()
        // Sends an empty form body.
        builder.post(f.build())
        val request = builder.build()
        try {
            mOkHttpClient.newCall(request).execute().close()
        } catch (e: IOException) {
        }
    }

    companion object {
        const val TIME_OUT = 5
    }
}
