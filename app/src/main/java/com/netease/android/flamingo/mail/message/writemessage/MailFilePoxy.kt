/*
 * Serves web view requests for two internal compose URL kinds by fetching the target itself with
 * the account's cookies. shouldDeal screens a string for either marker. dealInternalUrl repeats
 * that check, resolves the real target URL and returns a WebResourceResponse that wraps the body
 * stream, or null when any step fails.
 */
package com.netease.android.flamingo.mail.message.writemessage

import android.net.Uri
import android.webkit.WebResourceResponse
import com.netease.android.core.download.DownloadManager
import com.netease.android.core.http.LxHttpClient
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.mail.data.MailContentProcessor
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

object MailFilePoxy {

    fun shouldDeal(content: String): Boolean {
        return content.contains("func=mbox:getComposeData") || content.contains("func=user:proxyGet")
    }

    fun dealInternalUrl(url: Uri): WebResourceResponse? {
        if (!url.toString().contains("func=mbox:getComposeData") &&
            !url.toString().contains("func=user:proxyGet")
        ) {
            return null
        }
        // For proxyGet the target comes from the "url" query parameter. Otherwise
        // MailContentProcessor derives it from the full request URL.
        val imgUrl = if (url.toString().contains("func=user:proxyGet")) {
            url.getQueryParameter("url")
        } else {
            MailContentProcessor.generateImageUrl(url.toString())
        }
        if (imgUrl == null) return null
        try {
            val httpUrl = imgUrl.toHttpUrlOrNull() ?: return null
            val builder = Request.Builder()
            builder.url(httpUrl)
            // Only cookies that match the target URL are sent, and a null cookie list is treated
            // as empty.
            val cookies = (AccountManager.getCookies() ?: listOf<Cookie>())
                .filter { it.matches(httpUrl) }
            builder.header(
                "Cookie",
                DownloadManager.cookieHeader(cookies)
            )
            return LxHttpClient.getInputStream(builder.build())?.let {
                // The MIME type is left empty and the encoding is fixed to UTF-8.
                WebResourceResponse(
                    "", "UTF-8",
                    it
                )
            }
        } catch (e: Exception) {
            // Any failure falls through to returning null
        }
        return null
    }
}
