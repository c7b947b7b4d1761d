/*
 * WebView client for mail content shown in a team or shared view. Resource requests to the two
 * attachment paths are fetched by dealInlineImg through LxHttpClient with the account's matching
 * cookies, and the stream is handed back to the WebView; every other request falls through to the
 * default handling. Navigations go first to MessageProtocolInterceptor, and any URL not starting
 * with http is swallowed. SSL errors cancel the load.
 */
package com.netease.android.flamingo.mail.message.detail.otherdetail

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.netease.android.core.download.DownloadManager
import com.netease.android.core.http.LxHttpClient
import com.netease.android.core.http.TestUrlCheckInterceptor
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.mail.message.MessageProtocolInterceptor
import java.io.InputStream
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

class MailInTeamClient : WebViewClient() {
    private fun dealInlineImg(imageUrl: String): InputStream? {
        try {
            // A malformed URL throws here and, like any other failure in this method, yields null.
            val httpUrl = imageUrl.toHttpUrl()
            val builder = Request.Builder()
            builder.url(httpUrl)
            // Tags the request so TestUrlCheckInterceptor can recognise it, labelled imgDownload.
            builder.tag(
                TestUrlCheckInterceptor.IgnoreCheckTestUrl::class.java,
                TestUrlCheckInterceptor.IgnoreCheckTestUrl.obtain("imgDownload")
            )
            // Only the account cookies that belong to the image's host are sent
            builder.header("Cookie", DownloadManager.cookieHeader(AccountManager.cookies.orEmpty().filter { it.matches(httpUrl) }))
            val request: Request = builder.build()
            return LxHttpClient.getInputStream(request)?.apply { available() }
        } catch (e: Exception) {
            return null
        }
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest?): WebResourceResponse? {
        // Any exception while matching or fetching is dropped, and the request goes to the default
        // handling.
        try {
            val url = request?.url?.toString()
            // /api/pub/e-team/e-msg/attach
            // /api/pub/mail-share/email/attach
            if((url?.contains("/api/pub/e-team/e-msg/attach") == true) || (url?.contains("/api/pub/mail-share/email/attach") == true)) {
                return WebResourceResponse("", "UTF-8", dealInlineImg(url ?: ""))
            }
        } catch (e: Exception) {
        }
        return super.shouldInterceptRequest(view, request)
    }


    private val protocolInterceptor = MessageProtocolInterceptor()
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        if (protocolInterceptor.intercept(url)) {
            return true
        }
        if (url != null && !url.startsWith("http") && !url.startsWith("https")) {
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }


    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
        // Delegates so that both overloads apply the same rules.
        return shouldOverrideUrlLoading(view, request?.url?.toString())
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        handler.cancel()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
    }
}
