/*
 * Builds the base URLs for mail resources and downloads mail images into local storage. Both base
 * URL getters choose between a proxy API path on SiriusHttpClient.mailBaseUrl and the account's
 * mail server URL, based on AccountManager.useProxyApi(). Cache file names come from the MD5
 * digest of the URL, so getImageCacheFile and downloadImage resolve the same file for the same URL
 * and mail id. downloadImage must run off the UI thread. It attaches account cookies only for
 * hosts under the two listed domains, and returns null on any failure.
 */
package com.netease.android.flamingo.mail.message.detail

import android.net.Uri
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.download.DownloadManager
import com.netease.android.core.http.LxHttpClient
import com.netease.android.core.http.TestUrlCheckInterceptor
import com.netease.android.core.util.DigestUtil
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.storage.SiriusStorage
import java.io.File
import okhttp3.Request

object MailResourceDownloader {


    const val MSG_RES_PATH = "mail/api/mail/message/data"

    const val COMPOSE_RES_PATH = "mail/api/mail/compose/data"

    /**
     * The compose and message getters differ only in their proxy path; without the proxy, both
     * return the same server URL.
     */
    fun getComposeResBaseUrl(): String {
        return if (AccountManager.useProxyApi()) {
            SiriusHttpClient.mailBaseUrl + COMPOSE_RES_PATH
        } else {
            AccountManager.mailServerUrl + "/js6/s"
        }
    }

    fun getMessageResBaseUrl(): String {
        return if (AccountManager.useProxyApi()) {
            SiriusHttpClient.mailBaseUrl + MSG_RES_PATH
        } else {
            AccountManager.mailServerUrl + "/js6/s"
        }
    }

    fun getFileNameFromUri(uri: Uri): String {
        return DigestUtil.md5(uri.toString()) ?: ""
    }

    fun getFileNameFromUrl(url: String): String {
        return DigestUtil.md5(url) ?: ""
    }

    fun getImageCacheFile(imageUrl: String, mailId: String): File {
        return SiriusStorage.getImageInMailFile(mailId, getFileNameFromUrl(imageUrl))
    }

    fun downloadImage(imageUrl: String, mailId: String): File? {
        // It throws rather than blocking the UI thread, because the request below reads the
        // response stream directly.
        if (UIThreadHelper.isUIThread) {
            throw RuntimeException("Can not call this fun on ui thread.")
        }

        val fileName = getFileNameFromUrl(imageUrl)
        try {
            val imageUri = Uri.parse(imageUrl)

            val builder = Request.Builder().url(imageUrl)
                .tag(
                    TestUrlCheckInterceptor.IgnoreCheckTestUrl::class.java,
                    TestUrlCheckInterceptor.IgnoreCheckTestUrl.obtain("imgDownload")
                )

            // Cookies are sent only when the host matches, and a URL without a host gets none.
            imageUri.host?.let {
                if (isDomainOrSubdomain(it, "163.com") || isDomainOrSubdomain(it, "netease.com")) {
                    val cookies = AccountManager.cookies ?: emptyList()
                    builder.addHeader(
                        "Cookie",
                        DownloadManager.cookieHeader(cookies)
                    )
                }
            }

            // A null stream skips saving and leads to the null return below; parse, network or
            // storage exceptions end the same way.
            val inputStream = LxHttpClient.getInputStream(builder.build())
            if (inputStream != null) {
                return SiriusStorage.saveImageInMail(mailId, inputStream, fileName)
            }
        } catch (e: Exception) {
        }

        return null
    }

    /**
     * For example, with domain d.com, both "a.d.com" and "D.COM" match, but "xd.com" does not,
     * because the suffix must start with a dot.
     */
    private fun isDomainOrSubdomain(host: String, domain: String): Boolean {
        return host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true)
    }

}
