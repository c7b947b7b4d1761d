/*
 * Previews an IM file attachment passed in through the intent extras that start writes, feeding
 * its name, size and local file into the shared preview screen. onCreate closes the screen when
 * the message id is missing, or when the attachment is absent or has neither a local path nor a
 * URL. The local file and the download folder are both keyed by message id and the attachment's
 * MD5, so getFile finds what startDownload saved. Video attachments get their extension appended
 * to the display name.
 */
package com.netease.android.flamingo.im.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.netease.android.flamingo.common.storage.SiriusStorage
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.ui.BaseFilePreviewActivity
import com.netease.android.flamingo.common.ui.IAttachmentPreview
import com.netease.android.flamingo.im.R
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment
import java.io.File
import java.util.UUID

/**
 * im原文件预览界面
 */
class IMFilePreviewActivity : BaseFilePreviewActivity(), IAttachmentPreview {

    companion object {
        /**
         * Both extras may be null here; onCreate rejects an empty id and a missing attachment.
         */
        fun start(context: Context, msgId: String?, attachment: FileAttachment?) {
            val intent = Intent(context, IMFilePreviewActivity::class.java)
            intent.putExtra("IM_MSG_ID", msgId)
            intent.putExtra("IM_ATTACHMENT", attachment)
            context.startActivity(intent)
        }
    }

    private var msgId: String? = null
    private var fileAttachment: FileAttachment? = null

    override fun getUniqueId(): String {
        // Without a message id a fresh random UUID is returned, so the value differs on every
        // call.
        return msgId ?: UUID.randomUUID().toString()
    }

    override fun getFileName(): String? {
        return fileAttachment?.displayName
    }

    override fun getFileSize(): Long {
        return fileAttachment?.size ?: 0
    }

    override fun getMimeType(): String? {
        return null
    }

    override fun getFile(): File? {
        val attachment = fileAttachment ?: return null
        // msgId is non-null here only because onCreate finishes the screen when it is empty; a
        // missing MD5 falls back to an empty string, matching the folder used in startDownload.
        return SiriusStorage.getMailAttachFile(
            msgId!!,
            attachment.md5 ?: "",
            attachment.displayName
        )
    }

    override fun titleText(): CharSequence {
        return getString(R.string.core__preview)
    }

    override fun initExtra() {
        fileAttachment = intent.getSerializableExtra("IM_ATTACHMENT") as FileAttachment?
        msgId = intent.getStringExtra("IM_MSG_ID")
    }

    override fun convertToDoc() {
    }

    override fun saveToCloudDisk() {
    }

    override fun share() {
        shareWithOtherApp(getFile())
    }

    override fun openWithThirdPartyApp() {
        openWithOtherApp(getFile())
    }

    override fun startDownload() {
        val attachment = fileAttachment ?: return
        val url = attachment.url
        // Without a URL there is nothing to fetch, so the download is skipped silently.
        if (url.isNullOrEmpty()) {
            return
        }
        download(
            url,
            attachment.displayName,
            attachment.size,
            SiriusStorage.getMailAttachmentDownloadDir(msgId!!, attachment.md5 ?: "")
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (TextUtils.isEmpty(msgId)) {
            finish()
            return
        }
        // Either a local path or a remote URL is enough to keep the preview open.
        if (fileAttachment == null || (fileAttachment?.path.isNullOrEmpty() && fileAttachment?.url.isNullOrEmpty())) {
            toastFailure(getString(R.string.im__msg_tip_file_not_exist))
            finish()
            return
        }

        rightView.setOnClickListener {
            this.showOpDialog(this, "", "", true, false)
        }
        // Runs after the checks, so the adjusted display name is what getFile and download use.
        checkVideoExtension()
    }

    private fun checkVideoExtension() {
        // 视频文件需要检查后缀
        if (fileAttachment is VideoAttachment) {
            val displayName = fileAttachment!!.displayName
            if (!TextUtils.isEmpty(displayName) && !TextUtils.isEmpty(fileAttachment!!.extension)) {
                // For example, name "clip" with extension "mp4" becomes "clip.mp4"; a name
                // containing "mp4" anywhere is left unchanged.
                if (!displayName.contains(fileAttachment!!.extension)) {
                    fileAttachment!!.displayName = "${fileAttachment!!.displayName}.${fileAttachment!!.extension}"
                }
            }
        }
    }
}
