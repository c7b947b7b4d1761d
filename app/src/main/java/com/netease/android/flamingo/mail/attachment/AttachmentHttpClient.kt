/*
 * Single Retrofit service instance for AttachmentApi, bound to the upload host.
 */
package com.netease.android.flamingo.mail.attachment

import com.netease.android.core.http.LxHttpClient

object AttachmentHttpClient {
    const val HOST = "https://upload.example"

    val api = LxHttpClient.getService(AttachmentApi::class.java, HOST)
}
