package cn.brametra.sdk.openadsdk.http

import cn.brametra.sdk.openadsdk.config.AppConfig
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * Builds one OkHttpClient per instance, shared by every service and request made through it.
 */
abstract class BaseRetrofitClient {
    var mOkHttpClient: OkHttpClient

    init {
        val builder = OkHttpClient.Builder()
        builder.a(BasicParamsInterceptor())
        // TIME_OUT is in seconds, e.g. 5 becomes 5 SECONDS for each of the three settings below.
        val timeout = TIME_OUT.toLong()
        builder.c(timeout, TimeUnit.SECONDS)
        builder.e(timeout, TimeUnit.SECONDS)
        builder.g(timeout, TimeUnit.SECONDS)
        addLogInterceptor(builder)
        // Subclasses change the builder after the base interceptors and timeouts are set, just
        // before the client is built.
        handleBuilder(builder)
        mOkHttpClient = OkHttpClient(builder)
        mOkHttpClient.a_4.e(20)
    }

    open fun handleBuilder(builder: OkHttpClient.Builder) {}

    /**
     * The interceptor is always added. Only debug builds log full bodies; otherwise it keeps its
     * default level and logs nothing.
     */
    private fun addLogInterceptor(builder: OkHttpClient.Builder) {
        val loggingInterceptor = HttpLoggingInterceptor()
        if (AppConfig.isDebug()) {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        }
        builder.a(loggingInterceptor)
    }

    /**
     * A null baseUrl throws here, and Retrofit rejects one not ending in "/".
     */
    open fun <S> getService(clazz: Class<S>?, baseUrl: String?): S {
        val retrofit = Retrofit.Builder()
                .client(mOkHttpClient)
                .addConverterFactory(OldGsonConverterFactory.create())
                .baseUrl(baseUrl!!)
                .build()
        return retrofit.create(clazz)
    }

    /**
     * Blocks the calling thread, discards the response and ignores IO errors.
     */
    open fun httpGet(url: String) {
        val builder = Request.Builder()
        builder.i(url)
        builder.c()
        val request = builder.build()
        try {
            mOkHttpClient.newCall(request).execute()
        } catch (e: IOException) {
        }
    }

    open fun httpPost(url: String) {
        val builder = Request.Builder()
        builder.i(url)
        val f = FormBody.Builder()
        // The body comes from a form builder with no fields added.
        builder.f(FormBody(f.a, f.b))
        val request = builder.build()
        try {
            mOkHttpClient.newCall(request).execute()
        } catch (e: IOException) {
        }
    }

    companion object {
        const val TIME_OUT = 5
    }
}
