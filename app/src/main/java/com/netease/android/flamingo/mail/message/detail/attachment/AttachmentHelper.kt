/*
 * Builds attachment download URLs by appending query parameters to a base URL from
 * MailResourceDownloader. Compose drafts and received messages use different base URLs and
 * different parameter names. When AccountManager.useProxyApi() is false, a "func" parameter naming
 * the mailbox operation is added first. The session id is appended last in both builders.
 */
package com.netease.android.flamingo.mail.message.detail.attachment

import android.net.Uri
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.mail.message.detail.MailResourceDownloader

fun buildComposeDataDownloadUrl(mailId: String, attachmentId: String): String {
    return Uri.parse(MailResourceDownloader.getComposeResBaseUrl()).buildUpon().run {
        // The "func" operation name is sent only on the non-proxy path; with the proxy API the URL
        // carries just the identifiers and the session id.
        if (!AccountManager.useProxyApi()) {
            appendQueryParameter("func", "mbox:getComposeData")
        }
        appendQueryParameter("composeId", mailId)
        appendQueryParameter("attachId", attachmentId)
        appendQueryParameter("sid", AccountManager.getSessionId())
        toString()
    }
}

/**
 * Picks the builder: true gives the compose URL (composeId/attachId), false gives the read URL
 * (mid/part). For example, (false, "m1", "3") yields ...mid=m1&part=3&mode=download...
 */
fun buildDownloadUrl(isComposeID: Boolean, mailId: String, attachmentId: String): String {
    return if (isComposeID) {
        buildComposeDataDownloadUrl(
            mailId,
            attachmentId
        )
    } else {
        buildReadDownloadUrl(
            mailId,
            attachmentId
        )
    }
}

fun buildReadDownloadUrl(mailId: String, attachmentId: String): String {
    return Uri.parse(MailResourceDownloader.getMessageResBaseUrl()).buildUpon().run {
        if (!AccountManager.useProxyApi()) {
            appendQueryParameter("func", "mbox:getMessageData")
        }
        appendQueryParameter("mid", mailId)
        appendQueryParameter("part", attachmentId)
        appendQueryParameter("mode", "download")
        // Asks the server to report the content length with the download.
        appendQueryParameter("requestContentLength", "true")
        appendQueryParameter("sid", AccountManager.getSessionId())
        toString()
    }
}
