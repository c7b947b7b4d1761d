/*
 * Previews a mail attachment, either by downloading it or by opening a local file path. The three
 * companion launchers put intent extras, initExtra reads them into fields, and initView sets up
 * the tips, the more-options button and, for a path, the immediate preview. Without a path,
 * needAutoDownload returns true and startDownload fetches from buildDownloadUrl with the account
 * cookies. On success the file location is recorded in MailAsyncManager. The share, open,
 * save-to-disk and convert actions work from getFile() or the attachment's fields.
 */
package com.netease.android.flamingo.mail.message.detail.attachment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.alibaba.android.arouter.launcher.ARouter
import androidx.activity.viewModels
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.netease.android.core.download.DownloadManager
import com.netease.android.flamingo.common.AttachmentViewModel
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.storage.SiriusStorage
import com.netease.android.flamingo.common.ui.BaseFilePreviewActivity
import com.netease.android.flamingo.common.ui.IAttachmentPreview
import com.netease.android.flamingo.common.util.findFileExtension
import com.netease.android.flamingo.common.util.mapNormalToLxFileType
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.asynmail.MailAsyncManager
import com.netease.android.flamingo.mail.data.db.entity.Attachment
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment
import com.netease.android.flamingo.resource.toast.showFailedToast
import java.io.File

open class AttachmentPreviewActivity : BaseFilePreviewActivity(), IAttachmentPreview {

    companion object {
        /**
         * IS_COMPOSE is false, so the download uses the message-read URL. isFromEml later hides
         * the more-options button.
         */
        fun start(
            context: Context?,
            mailId: String,
            attachment: Parcelable?,
            isFromEml: Boolean = false
        ) {
            if (context != null) {
                context.startActivity(
                    Intent(context, AttachmentPreviewActivity::class.java).apply {
                        putExtra("mail_id", mailId)
                        putExtra("MAIL_ATTACHMENT", attachment)
                        putExtra("VIEW_TYPE", "cloud")
                        putExtra("IS_COMPOSE", false)
                        putExtra("IS_IN_EML", isFromEml)
                    }
                )
            }
        }

        /**
         * IS_COMPOSE is true, so the download uses the compose-data URL. IS_IN_EML is not set, so
         * isFromEml reads as false.
         */
        fun showEditCloudData(context: Context?, mailId: String, attachment: Parcelable) {
            if (context != null) {
                context.startActivity(
                    Intent(context, AttachmentPreviewActivity::class.java).apply {
                        putExtra("mail_id", mailId)
                        putExtra("MAIL_ATTACHMENT", attachment)
                        putExtra("VIEW_TYPE", "cloud")
                        putExtra("IS_COMPOSE", true)
                    }
                )
            }
        }

        /**
         * 以路径方式查看
         */
        fun preViewAttachWithPath(
            context: Context?,
            absolutePath: String,
            attachment: Parcelable
        ) {
            // No mail_id is put, so mailId stays "" and initView skips the more-options setup.
            // FILE_PATH makes needAutoDownload false and starts the preview from the file
            // directly.
            if (context != null) {
                context.startActivity(
                    Intent(context, AttachmentPreviewActivity::class.java).apply {
                        putExtra("VIEW_TYPE", "view_path")
                        putExtra("FILE_PATH", absolutePath)
                        putExtra("MAIL_ATTACHMENT", attachment)
                        putExtra("IS_COMPOSE", true)
                    }
                )
            }
        }
    }

    private var isFromEml: Boolean = false
    private var isCompose: Boolean = false
    private var attachment: MailAttachment? = null
    private var filePath: String? = null
    private val attachSaveViewModel: AttachmentViewModel by viewModels()
    private var mailId: String = ""

    /**
     * A missing mail_id becomes "", which later disables the more-options button and the download
     * directory lookup by id. Both tips are shown here; initView replaces the limit tip text and
     * hides the expiry tip when an attachment is present.
     */
    override fun initExtra() {
        filePath = intent.getStringExtra("FILE_PATH")
        contentViewBinding.attachmentLimitTip.isVisible = true
        contentViewBinding.expireTip.isVisible = true
        isFromEml = intent.getBooleanExtra("IS_IN_EML", false)
        isCompose = intent.getBooleanExtra("IS_COMPOSE", false)
        attachment = intent.getParcelableExtra("MAIL_ATTACHMENT")
        mailId = intent.getStringExtra("mail_id") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        val mailAttachment = attachment
        if (mailAttachment != null) {
            contentViewBinding.attachmentLimitTip.text =
                getString(R.string.common__t_attachment_tip)
            contentViewBinding.expireTip.isInvisible = true
            if (mailId.isNotEmpty()) {
                setRightViewContainerVisible(!isFromEml) // EML 内的附件不显示更多操作按钮
                // Falls back to "" when the filename has no extension, so the dialog always gets a
                // non-null string.
                val ext = findFileExtension(mailAttachment.filename) ?: ""
                val type = mapNormalToLxFileType(mailAttachment.filename)
                rightView.setOnClickListener {
                    showOpDialog(this, ext, type, isFromEml)
                }
            }
        }
        // Runs whenever a path was passed, even if no attachment extra was given.
        filePath?.let { startPreview(File(it)) }
    }

    override fun getFile(): File? {
        val mailAttachment = attachment ?: return null
        // With a local path this returns null, so openWithThirdPartyApp and share receive null in
        // path previews.
        return if (filePath != null) {
            null
        } else {
            // The location comes from the attachment's own mailId, id and filename, not from the
            // activity's mailId field.
            SiriusStorage.getMailAttachFile(mailAttachment.mailId, mailAttachment.id, mailAttachment.filename)
        }
    }

    override fun getMimeType(): String? {
        return attachment?.contentType
    }

    override fun getFileName(): String? {
        return attachment?.filename
    }

    override fun getFileSize(): Long {
        // Falls back to 0 when no attachment was passed.
        return attachment?.fileLength() ?: 0
    }

    override fun startDownload() {
        val cookieList = AccountManager.getCookies()
        // Sends a Cookie header only when the account has cookies; otherwise the download gets
        // null headers.
        val headers = if (cookieList == null) {
            null
        } else {
            mapOf("Cookie" to listOf(DownloadManager.cookieHeader(cookieList)))
        }
        // With no attachment, nothing is downloaded. The target directory is keyed by the
        // activity's mailId and the attachment id.
        attachment?.let {
            download(
                buildDownloadUrl(
                    isCompose,
                    mailId,
                    it.id.toString()
                ),
                it.filename,
                it.fileLength(),
                SiriusStorage.getMailAttachmentDownloadDir(mailId, it.id),
                headers
            )
        }
    }

    override fun getUniqueId(): String {
        return mailId
    }

    override fun needAutoDownload(): Boolean {
        // Only a preview without a local path downloads automatically.
        return filePath == null
    }

    override fun openWithThirdPartyApp() {
        openWithOtherApp(getFile())
    }

    override fun share() {
        shareWithOtherApp(getFile())
    }

    override fun saveToCloudDisk() {
        val attachId = attachment?.id ?: "-1"
        val mailId = attachment?.mailId ?: ""
        // When the attachment's mailId is empty or no attachment was passed, a failure toast is
        // shown and no request is made.
        if (mailId.isEmpty() || attachId == "-1") {
            showFailedToast(getString(R.string.core__s_save_fail))
        } else {
            val size = attachment?.fileLength() ?: -1L
            val fileName = attachment?.filename ?: ""
            attachSaveViewModel.saveMailAttachmentToPersonalDisk(
                mailId,
                attachId,
                size,
                fileName
            ).observe(this) {
                dealSaveToPersonalDiskResult(this, it)
            }
        }
    }

    override fun doCustomerActionAfterDownloadSuccess(file: File?): Boolean {
        attachment?.let {
            // The record built from the downloaded file (id, mailId, length, name, absolute path)
            // is stored only when the file is non-null.
            if (null != file) {
                MailAsyncManager.updateAttachFileLocation(
                    Attachment(
                        it.id,
                        mailId,
                        file.length(),
                        file.name,
                        file.absolutePath
                    )
                )
            }
        }

        // Returns false in every case, after any recording above.
        return false
    }

    override fun convertToDoc() {
        // Opens the cloud-disk preview route with resource_convert_to_lx set to true. A missing
        // attachment sends null part and name and a size of 0.
        ARouter.getInstance().build("/cloud_disk/lx_preview")
            .withString("cloud_preview_mid", mailId)
            .withString("cloud_preview_part", attachment?.id)
            .withString("cloud_preview_file_name", attachment?.filename)
            .withLong("cloud_preview_file_size", attachment?.fileLength() ?: 0L)
            .withBoolean("resource_convert_to_lx", true)
            .withString(
                "cloud_preview_cloud_disk_event_id",
                "app_mail_previewAttachment_convert"
            )
            .withString("cloud_preview_file_source", "mail_attachment_download")
            .navigation(this)
    }
}
