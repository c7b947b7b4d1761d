/*
 * Turns a message's HTML into a MailContent by passing it through a shared chain of interceptors,
 * and rebuilds inline-image URLs for the current account's mail server. process hands the
 * MessageInfo to each interceptor in turn and stores each returned document back, so the next
 * interceptor sees the previous result. HTML and text are then read from the final document.
 */
package com.netease.android.flamingo.mail.data

import android.net.Uri
import android.webkit.URLUtil

import com.netease.android.core.log.Logger
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider

import kotlin.jvm.JvmStatic

import org.jsoup.nodes.Document

import org.jsoup.Jsoup

object MailContentProcessor {

    interface Interceptor {

        fun process(messageInfo: MessageInfo): Document
    }

    /**
     * Interceptors run in the order they were registered, and the init block puts
     * ReplaceImageSrcInterceptor first; add, remove and process all lock this list.
     */
    private val interceptors = ArrayList<Interceptor>()

    /**
     * Copies every query parameter of uri except func and sid after a fresh sid, so
     * "?func=x&sid=old&mid=1" becomes "<base>/mail/api/mail/message/data?sid=<current>&mid=1"; a
     * repeated name keeps only its first value.
     */
    private fun coreMailUrl(isCompose: Boolean, uri: Uri): String {
        val builder = Uri.parse(SiriusHttpClient.mailBaseUrl).buildUpon()
            .path(if (isCompose) "mail/api/mail/compose/data" else "mail/api/mail/message/data")
            .appendQueryParameter("sid", AccountManager.getSessionId())
        // Reading query names throws on opaque URIs; the URL is then returned carrying only sid.
        try {
            val queryParameterNames = uri.queryParameterNames
            queryParameterNames.filter { it != "func" && it != "sid" }.forEach { name ->
                builder.appendQueryParameter(name, uri.getQueryParameter(name))
            }
        } catch (e: Exception) {
            Logger.d(uri.toString())
            e.printStackTrace()
        }
        return builder.toString()
    }

    private fun hmailUrl(uri: Uri): String {
        val builder = Uri.parse(AccountManager.getMailServerUrl())
            .buildUpon()
            .path("/js6/s")
            .appendQueryParameter("sid", AccountManager.getSessionId())
        try {
            val queryParameterNames = uri.queryParameterNames
            queryParameterNames.filter { it != "sid" }.forEach { name ->
                builder.appendQueryParameter(name, uri.getQueryParameter(name))
            }
        } catch (e: Exception) {
            Logger.d(uri.toString())
            e.printStackTrace()
        }
        return builder.toString()
    }

    @JvmStatic
    fun generateImageUrl(url: String): String? {
        // A match at index 0 does not count; only a later position marks the URL as compose data.
        val isCompose = url.indexOf("func=mbox:getComposeData", 0, false) > 0
        val uri: Uri? = try {
            // A relative path is given a host only so Uri can read its query; the rebuild drops
            // that host.
            Uri.parse(if (URLUtil.isValidUrl(url)) url else "https://xxx.xx.cn$url")
        } catch (e: Exception) {
            Logger.d(url)
            null
        }

        return if (uri == null) {
            null
        } else {
            if (AccountManager.isCoreMailAccount()) {
                coreMailUrl(isCompose, uri)
            } else {
                hmailUrl(uri)
            }
        }
    }

    fun generateMailInTeamImgUrl(url: String): String {
        return HostProvider.getGateWayHost().removeSuffix("/") + url
    }

    init {
        interceptors.add(ReplaceImageSrcInterceptor())
    }

    fun addInterceptor(interceptor: Interceptor) {
        synchronized(interceptors) {
            interceptors.add(interceptor)
        }
    }

    fun process(messageInfo: MessageInfo): MailContent {
        synchronized(interceptors) {
            interceptors.forEach {
                messageInfo.doc = it.process(messageInfo)
            }
        }
        val html = messageInfo.doc.html()
        val text = messageInfo.doc.text()
        return MailContent(html, text)
    }

    fun removeInterceptor(interceptor: Interceptor) {
        synchronized(interceptors) {
            interceptors.remove(interceptor)
        }
    }

    data class MessageInfo(val mailId: String, var content: String) : BaseModel {
        /**
         * Parsed once at construction, so later changes to content are not re-parsed; doc is
         * outside the data-class equals and copy, and prettyPrint(false) keeps the parsed
         * whitespace.
         */
        var doc = Jsoup.parse(content).apply { this.outputSettings().prettyPrint(false) }
    }
}
