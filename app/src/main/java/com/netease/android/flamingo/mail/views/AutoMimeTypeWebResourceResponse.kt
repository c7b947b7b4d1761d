/*
 * Wraps a local file as a WebView resource response, with the MIME type looked up from the file's
 * absolute path and the encoding fixed to UTF-8.
 */
package com.netease.android.flamingo.mail.views

import android.webkit.WebResourceResponse
import com.netease.android.flamingo.common.util.getFileMimeType
import java.io.File
import java.io.FileInputStream

/**
 * 根据资源文件类型，自动获取所需返回的 WebResourceResponse。
 */
class AutoMimeTypeWebResourceResponse(private val file: File) {

    /**
     * Every read builds a new response and opens a new FileInputStream. A missing or unreadable
     * file therefore throws at the moment of access, not when the object is created.
     */
    val webResourceResponse: WebResourceResponse
        get() {
            return WebResourceResponse(
                getFileMimeType(file.absolutePath).mimeType,
                "UTF-8",
                FileInputStream(file)
            )
        }

}
