/*
 * Wraps AttachmentApi so callers pass a file and session identifiers instead of building requests.
 * uploadFile packs the identifiers, the file size, two account cookies and the file itself into
 * one multipart form. uploadPreflight forwards the same identifiers unchanged. Both default ver to
 * "js6" and agent to "native".
 */
package com.netease.android.flamingo.mail.attachment

import com.netease.android.flamingo.common.account.AccountManager

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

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
        // The file part is always typed image/jpg, whatever the file actually contains.
        val fileBody = RequestBody.create("image/jpg".toMediaTypeOrNull(), file)

        val body =
            MultipartBody.Builder().apply {
                setType(MultipartBody.FORM)
                addFormDataPart("sid", sid)
                addFormDataPart("uid", uid)
                addFormDataPart("cid", cid)
                addFormDataPart("host", host)
                addFormDataPart("ver", ver)
                addFormDataPart("agent", agent)
                // File.length() returns 0 when the file does not exist, so size can be sent as
                // "0".
                addFormDataPart("size", "${file.length()}")
                // Missing cookies are sent as empty strings instead of leaving the fields out.
                addFormDataPart("usr", AccountManager.cookieCoreMail ?: "")
                addFormDataPart("cmc", AccountManager.cookieQYSession ?: "")
                // 附件部分以文件名作为filename
                addFormDataPart("image", file.name, fileBody)
            }.build()

        api.uploadFile(body)
    }

    suspend fun uploadPreflight(
        sid: String,
        uid: String,
        cid: String,
        host: String,
        ver: String = "js6",
        agent: String = "native",
    ) {
        api.uploadPreflight(sid, uid, cid, host, ver, agent)
    }
}
