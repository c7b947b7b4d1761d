package com.netease.android.flamingo.common.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.netease.android.core.util.MimeTypeEnum

/**
 * Hands a file to another app: opened by a viewer, or sent, through the system chooser.
 */
class Share private constructor(
    private val activity: Activity,
    private val contentType: MimeTypeEnum,
    private val shareFileUri: Uri?,
    private val title: String?,
) {

    /** Lets the user pick an app that opens the file. */
    fun openBySystem() {
        val uri = shareFileUri ?: return
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, contentType.mimeType)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        start(intent)
    }

    /** Lets the user pick an app that the file is sent to. */
    fun shareBySystem() {
        val uri = shareFileUri ?: return
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = contentType.mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        start(intent)
    }

    private fun start(intent: Intent) {
        activity.startActivity(Intent.createChooser(intent, title))
    }

    class Builder(private val activity: Activity) {
        private var contentType: MimeTypeEnum = MimeTypeEnum.MIME_ANY
        private var shareFileUri: Uri? = null
        private var title: String? = null

        fun setContentType(contentType: MimeTypeEnum): Builder = apply { this.contentType = contentType }

        fun setShareFileUri(uri: Uri?): Builder = apply { shareFileUri = uri }

        fun setTitle(title: String?): Builder = apply { this.title = title }

        fun build(): Share = Share(activity, contentType, shareFileUri, title)
    }
}
