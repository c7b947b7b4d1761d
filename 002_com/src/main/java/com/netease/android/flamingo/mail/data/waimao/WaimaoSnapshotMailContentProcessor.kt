package com.netease.android.flamingo.mail.data.waimao

import android.support.v4.media.b_2

import com.netease.android.flamingo.common.http.host.HostProvider

object WaimaoSnapshotMailContentProcessor {

    /**
     * 外贸插件邮件处理
     */
    fun process(mainInfo: MailInfo): String {
        // Attributes are changed in place on mainInfo.doc, so the caller's document is modified as
        // well as the returned string.
        mainInfo.doc.getElementsByTag("img").forEachIndexed { _, element ->
            if (element != null) {
                val src = element.e("src")
                val waimaoInMailPrefix = "/api/biz/email/getMessageData"
                if (src.d(waimaoInMailPrefix)) {
                    element.f("src", generateMailInWaimaoUrl(src))
                } else {
                    b_2.k("other", src, "WaimaoContentProcessor")
                }
            }
        }
        return mainInfo.doc.toString()
    }

    private fun generateMailInWaimaoUrl(url: String): String {
        // The matched src path is appended unchanged after the value derived from wMHost.
        val result = HostProvider.wMHost.t("/") + url
        b_2.k("result:", result, "WaimaoContentProcessor")
        return result
    }
}
