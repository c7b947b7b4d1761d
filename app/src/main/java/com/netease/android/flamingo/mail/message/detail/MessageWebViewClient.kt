/*
 * Serves a mail body to a WebView from local storage and the network. shouldInterceptRequest
 * routes each request by host. The local content host gets the saved content file or the provided
 * content, and a request naming the script gets the bundled asset. The local image host gets a
 * stored base64 image, and any other URL is served from the image cache or downloaded through
 * MailResourceDownloader. Navigation is filtered by MessageProtocolInterceptor and by scheme, and
 * SSL errors cancel the load. mailId is mutable and is filled from a request's mid parameter when
 * it is blank.
 */
package com.netease.android.flamingo.mail.message.detail

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.netease.android.core.AppContext
import com.netease.android.core.util.DigestUtil
import com.netease.android.core.util.MimeTypeEnum
import com.netease.android.flamingo.common.storage.SiriusStorage
import com.netease.android.flamingo.mail.data.MailContentProcessor
import com.netease.android.flamingo.mail.message.MessageProtocolInterceptor
import com.netease.android.flamingo.mail.views.AutoMimeTypeWebResourceResponse
import java.io.FileInputStream
import java.io.InputStream

class MessageWebViewClient(
    private var mailId: String,
    private val contentProvider: () -> String?,
    private val onPageFinish: () -> Unit
) : WebViewClient() {

    private val protocolInterceptor = MessageProtocolInterceptor()

    companion object {
        private val SIRIUS_HOST = "sirius.localcontent.cn"
        private val SIRIUS_IMAGE_HOST = "sirius.local.image"
    }

    /**
     * This is a rough test that needs both an opening and a closing tag. A body with "<div" and
     * "</div>" counts as HTML; plain text, or a lone "<div", is served as text instead.
     */
    private fun isHtml(content: String?): Boolean {
        if (content == null) {
            return false
        }

        return (content.contains("<html") && content.contains("</html>")) ||
                (content.contains("<div") && content.contains("</div>")) ||
                (content.contains("<pre") && content.contains("</pre>"))
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        onPageFinish()
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        try {
            // Requests without a URL get null, which lets the WebView load them itself.
            val url = request?.url?.toString() ?: return null

            // On the local content host, a saved content file takes precedence over the
            // provided content, which is read at request time.
            if (request.url?.host == SIRIUS_HOST) {
                return if (SiriusStorage.getMailContentFile(mailId).exists()) {
                    WebResourceResponse(
                        MimeTypeEnum.HTML.mimeType, "utf-8",
                        FileInputStream(SiriusStorage.getMailContentFile(mailId))
                    )
                } else {
                    val content = contentProvider()
                    val isHtml = isHtml(content)
                    val mimeType = if (isHtml) MimeTypeEnum.HTML.mimeType else MimeTypeEnum.TXT.mimeType
                    WebResourceResponse(mimeType, "utf-8", content?.toByteArray()?.inputStream())
                }
            } else if (url.contains("mobile-read-mail.js")) {
                // Any URL containing this name gets the app's bundled script, whatever its host.
                val input: InputStream = AppContext.application.assets
                    .open("mobile-read-mail.js")
                return WebResourceResponse("application/x-javascript", "utf-8", input)
            } else if (request.url?.host == SIRIUS_IMAGE_HOST) {
                val imageId = request.url.pathSegments?.lastOrNull()
                // Once set from the mid parameter, this id stays in place for all later requests
                // handled by this client.
                if (mailId.isBlank()) {
                    mailId = request.url.getQueryParameter("mid") ?: ""
                }
                if (imageId != null) {
                    val imageFile = SiriusStorage.getMailImageBase64File(mailId, imageId)
                    return AutoMimeTypeWebResourceResponse(imageFile).webResourceResponse
                }
            } else {
                // Cache files use the URL's MD5 in place of a mail id, the same key passed to
                // downloadImage below. A downloaded image is therefore found on the next request
                // for that URL.
                var imageCacheFile = MailResourceDownloader.getImageCacheFile(url, DigestUtil.md5(url) ?: "")

                if (imageCacheFile == null) {
                    imageCacheFile = MailResourceDownloader.getImageCacheFile(url, mailId)
                }

                if (imageCacheFile != null && imageCacheFile.exists()) {
                    AutoMimeTypeWebResourceResponse(imageCacheFile).webResourceResponse.let {
                        if (it.mimeType != "") { // 不返回不识别的文件
                            return it
                        }
                    }
                }

                var link = url

                // Message-data URLs are rewritten by MailContentProcessor before download, and the
                // request returns null if that rewrite yields null.
                if (url.contains("func=mbox:getMessageData")) {
                    link = MailContentProcessor.generateImageUrl(url) ?: return null
                }

                val imageFile =
                    MailResourceDownloader.downloadImage(link, DigestUtil.md5(url) ?: "")

                imageFile?.let {
                    return AutoMimeTypeWebResourceResponse(it).webResourceResponse
                }
            }
        } catch (e: Exception) {
        }

        // This is reached when no branch produced a response or an exception was thrown; the
        // default lets the WebView fetch the URL itself.
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // URLs the protocol interceptor handles are consumed here and never loaded.
        if (protocolInterceptor.intercept(url)) {
            return true
        }
        if (url != null && !url.startsWith("http") && !url.startsWith("https")) {
            // 非 http(s) 链接不加载
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // The request variant delegates to the string variant, so both navigation paths are
        // filtered the same way.
        return shouldOverrideUrlLoading(view, request?.url?.toString())
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
        // Cancelling refuses any page or resource with a certificate error instead of proceeding.
        handler.cancel()
    }
}
