package com.netease.android.flamingo.mail.attachment

import com.netease.android.flamingo.common.account.AccountManager

import j.a0
import j.v
import j.w

import java.io.File

class AttachmentRepository(private val api: AttachmentApi) {

    suspend fun uploadFile(
        file: File,
        sid: String,
        uid: String,
        cid: String,
        host: String,
        ver: String = "js6",
        agent: String = "native",
    ) {
        // The content type is always image/jpg, whatever the file is.
        val fileBody = a0.create(v.b("image/jpg"), file)

        val body =
            w.a().apply {
                a(w.f)
                a("sid", sid)
                a("uid", uid)
                a("cid", cid)
                a("host", host)
                a("ver", ver)
                a("agent", agent)
                // size is read from disk at this point; a missing file gives 0.
                a("size", "${file.length()}")
                // Missing cookies are sent as empty fields rather than left out.
                a("usr", AccountManager.cookieCoreMail ?: "")
                a("cmc", AccountManager.cookieQYSession ?: "")
                // 附件部分以文件名作为filename
                a("image", file.name, fileBody)
            }.a()

        api.uploadFile(body)
    }

    suspend fun xx(
        sid: String,
        uid: String,
        cid: String,
        host: String,
        ver: String = "js6",
        agent: String = "native",
    ) {
        api.xx(sid, uid, cid, host, ver, agent)
    }
}
