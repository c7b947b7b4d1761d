/*
 * OkHttp interceptor that fails any untagged request whose host has a -dev. or -test. label and
 * also contains internal-service.example. intercept reads the IgnoreCheckTestUrl tag first; only
 * when it is absent is the host examined. On a match, showTestEnvWarning is posted through
 * UIThreadHelper and the call fails before chain.proceed, while every other request passes on
 * unchanged.
 */
package com.netease.android.core.http

import android.app.AlertDialog
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 校验请求是否使用了测试环境的url
 */
object TestUrlCheckInterceptor : Interceptor {

    /**
     * Marker tag: a request carrying an instance under this class key skips the check; from is
     * stored but not read here.
     */
    class IgnoreCheckTestUrl(val from: String) {
        companion object {
            fun obtain(from: String): IgnoreCheckTestUrl {
                return IgnoreCheckTestUrl(from)
            }
        }
    }

    private fun showTestEnvWarning(request: Request) {
        val activity = AppContext.currentActivity
        // The dialog is non-cancelable; with no current activity, a toast shows the same text and
        // host instead.
        if (activity != null) {
            val dialog = AlertDialog.Builder(activity)
                .setTitle("线上环境使用了测试服务，请找相关开发人员核实")
                .setMessage(request.url.host)
                .setCancelable(false)
                .create()
            dialog.show()
        } else {
            UIThreadHelper.toast("线上环境使用了测试服务，请找相关开发人员核实\n${request.url.host}")
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A non-null IgnoreCheckTestUrl tag skips the whole check for this request.
        val ignoreCheckTestUrl =
            request.tag(IgnoreCheckTestUrl::class.java)
        if (ignoreCheckTestUrl == null) {
            // Both conditions must hold: a host label with a -dev or -test suffix, and
            // internal-service.example anywhere in it.
            if (request.url.host.contains("-dev.") || request.url.host.contains("-test.")) {
                if (request.url.host.indexOf("internal-service.example") != -1) {
                    UIThreadHelper.post {
                        showTestEnvWarning(request)
                    }
                    // For example api-test.internal-service.example fails here, while
                    // api-test.other.example proceeds; OkHttp reports this IOException to the
                    // caller as an ordinary call failure.
                    throw IOException("bad env")
                }
            }
        }
        return chain.proceed(request)
    }
}
