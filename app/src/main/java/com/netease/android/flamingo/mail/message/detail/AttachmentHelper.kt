/*
 * Builds attachment download URLs, either from compose data for a draft or from a received
 * message. Both start from a base URL given by MailResourceDownloader, append the ids and the
 * session id, and add the func action only when the proxy API is off.
 */
package com.netease.android.flamingo.mail.message.detail

import android.net.Uri
import com.netease.android.flamingo.common.account.AccountManager

/**
 * isComposeID picks the compose endpoint; false picks the read endpoint. Both take the same two
 * ids.
 */
fun buildDownloadUrl(isComposeID: Boolean, mailId: String, attachmentId: String): String =
    if (isComposeID) buildComposeDataDownloadUrl(mailId, attachmentId) else buildReadDownloadUrl(
        mailId,
        attachmentId
    )

internal fun buildComposeDataDownloadUrl(mailId: String, attachmentId: String): String =
    Uri.parse(MailResourceDownloader.getComposeResBaseUrl()).buildUpon().apply {
        // With the proxy API on, the request carries no func parameter.
        if (!AccountManager.useProxyApi()) {
            appendQueryParameter("func", "mbox:getComposeData")
        }
        appendQueryParameter("composeId", mailId)
        appendQueryParameter("attachId", attachmentId)
        appendQueryParameter("sid", AccountManager.getSessionId())
    }.toString()

internal fun buildReadDownloadUrl(mailId: String, attachmentId: String): String =
    Uri.parse(MailResourceDownloader.getMessageResBaseUrl()).buildUpon().apply {
        if (!AccountManager.useProxyApi()) {
            appendQueryParameter("func", "mbox:getMessageData")
        }
        appendQueryParameter("mid", mailId)
        appendQueryParameter("part", attachmentId)
        // mode=download together with requestContentLength asks for the attachment part as a
        // download, with its length.
        appendQueryParameter("mode", "download")
        appendQueryParameter("requestContentLength", "true")
        appendQueryParameter("sid", AccountManager.getSessionId())
    }.toString()
