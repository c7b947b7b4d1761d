/*
 * Rewrites image sources in a mail document so that paths beginning with
 * /api/biz/email/getMessageData point at wMHost. The edits are made in place, and the document's
 * string form is returned. Other images are left unchanged and only logged.
 */
package com.netease.android.flamingo.mail.data.waimao

import android.util.Log

import com.netease.android.flamingo.common.http.host.HostProvider

object WaimaoSnapshotMailContentProcessor {

    /**
     * 外贸插件邮件处理
     */
    fun process(mainInfo: MailInfo): String {
        mainInfo.doc.getElementsByTag("img").forEachIndexed { _, element ->
            if (element != null) {
                val src = element.attr("src")
                val waimaoInMailPrefix = "/api/biz/email/getMessageData"
                if (src.startsWith(waimaoInMailPrefix)) {
                    element.attr("src", generateMailInWaimaoUrl(src))
                } else {
                    Log.d("WaimaoContentProcessor", "other$src")
                }
            }
        }
        return mainInfo.doc.toString()
    }

    private fun generateMailInWaimaoUrl(url: String): String {
        // Dropping a trailing slash from the host avoids a double slash, since the path already
        // starts with "/".
        val result = HostProvider.wMHost.removeSuffix("/") + url
        Log.d("WaimaoContentProcessor", "result:$result")
        return result
    }
}
