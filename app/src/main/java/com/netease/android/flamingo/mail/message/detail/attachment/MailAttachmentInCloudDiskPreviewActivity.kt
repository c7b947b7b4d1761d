/*
 * Previews one mail attachment, which arrives as a serialized intent extra, and lets the user act
 * on it. initExtra reads the extras into emailAttachment, isFromEml and isCompose, and the other
 * overrides read those fields. getFile, getFileName and getFileSize describe the local copy, and
 * startDownload fetches it with the account cookies. onCreate wires the top-right button to a
 * bottom sheet whose keys route to open, share, convert, save, compose or detail actions.
 */
package com.netease.android.flamingo.mail.message.detail.attachment

import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.download.DownloadManager
import com.netease.android.flamingo.common.AttachmentViewModel
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.export.clouddiskservice.CloudFileDialogService
import com.netease.android.flamingo.common.export.clouddiskservice.model.MoreSheetKey
import com.netease.android.flamingo.common.export.mail.EmailsAttachment
import com.netease.android.flamingo.common.storage.SiriusStorage
import com.netease.android.flamingo.common.ui.BaseFilePreviewActivity
import com.netease.android.flamingo.common.ui.IAttachmentPreview
import com.netease.android.flamingo.resource.toast.showFailedToast
import java.io.File
import java.util.UUID
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/mail/attachment_preview")
class MailAttachmentInCloudDiskPreviewActivity : BaseFilePreviewActivity(), IAttachmentPreview {


    /**
     * Stays null when the extra is missing, so most readers below guard with ?. and fall back to a
     * default.
     */
    private var emailAttachment: EmailsAttachment? = null
    /**
     * An attachment opened from inside an eml file gets no top-right menu.
     */
    private var isFromEml: Boolean = false
    private var isCompose: Boolean = false

    private val attachSaveViewModel: AttachmentViewModel by viewModels()

    override fun initExtra() {
        // Passed to buildDownloadUrl, so a compose-side attachment gets a different download URL.
        isCompose = intent.getBooleanExtra("IS_COMPOSE", false)
        isFromEml = intent.getBooleanExtra("IS_IN_EML", false)
        emailAttachment = intent.getSerializableExtra("attachment_preview_attachment") as EmailsAttachment?
        if (emailAttachment == null) {
            // finish() does not stop this method; it returns normally with emailAttachment still
            // null.
            finish()
        }
    }

    override fun getFile(): File? {
        val attachment = emailAttachment ?: return null
        // The local file is keyed by mail id, part id and attachment name, the same key the
        // sheet's open and share actions use.
        return SiriusStorage.getMailAttachFile(attachment.id, attachment.partId, attachment.attn)
    }

    override fun getUniqueId(): String {
        // Without an attachment, each call returns a new random UUID, so two calls never give the
        // same id.
        return emailAttachment?.id ?: UUID.randomUUID().toString()
    }

    override fun convertToDoc() {
        // Hands mail id, part id, name and size to the cloud-disk preview route and asks it to
        // convert the file; size is 0 when there is no attachment.
        ARouter.getInstance().build("/cloud_disk/lx_preview")
            .withString(
                "cloud_preview_mid",
                emailAttachment?.id
            )
            .withString(
                "cloud_preview_part",
                emailAttachment?.partId
            )
            .withString(
                "cloud_preview_file_name",
                emailAttachment?.attn
            )
            .withLong("cloud_preview_file_size", emailAttachment?.attsize ?: 0)
            .withBoolean("resource_convert_to_lx", true)
            .withString("cloud_preview_cloud_disk_event_id", "app_mail_previewAttachment_convert")
            .withString("cloud_preview_file_source", "mail_attachment_download")
            .navigation(this)
    }

    override fun startDownload() {
        // A missing id or part id becomes an empty string in the URL.
        val url = buildDownloadUrl(isCompose, emailAttachment?.id ?: "", emailAttachment?.partId ?: "")
        // Headers stay null when there are no cookies, so the download is sent without a Cookie
        // header.
        val headers = AccountManager.getCookies()?.run {
            mapOf("Cookie" to listOf(DownloadManager.cookieHeader(this)))
        }
        download(
            url,
            emailAttachment!!.attn,
            emailAttachment!!.attsize,
            SiriusStorage.getMailAttachmentDownloadDir(
                emailAttachment?.id ?: "",
                emailAttachment!!.partId
            ),
            headers
        )
    }

    override fun saveToCloudDisk() {
        // "-1" marks a missing part id. With id "abc" and part "1.2" the save runs; with a null id
        // or part, the failure toast shows instead.
        val partId = emailAttachment?.partId ?: "-1"
        val midId = emailAttachment?.id ?: ""
        if (midId.isNotEmpty() && partId != "-1") {
            // The returned LiveData is observed for this activity's lifecycle, and each tap
            // registers a new observer.
            attachSaveViewModel.saveMailAttachmentToPersonalDisk(
                midId,
                partId,
                emailAttachment?.attsize ?: -1,
                emailAttachment?.attn ?: ""
            ).observe(this) { resource ->
                dealSaveToPersonalDiskResult(this, resource)
            }
        } else {
            showFailedToast(getString(com.netease.android.flamingo.mail.R.string.core__s_save_fail))
        }
    }

    private fun initView(attachment: EmailsAttachment) {
        contentViewBinding.attachmentLimitTip.isVisible = false
        contentViewBinding.expireTip.isVisible = false
        // The more button is shown only when the attachment is not from an eml file.
        setRightViewContainerVisible(!isFromEml)
        rightView.setOnClickListener {
            ARouter.getInstance()
            val fileDialogService = ARouter.getInstance().navigation(CloudFileDialogService::class.java)
            // Open and share use the attachment the sheet passes back, while convert, save, send
            // and view use this activity's own emailAttachment.
            fileDialogService.showEmailsAttachmentBottom(this, attachment, isFromEml) { key, emailsAttachment ->
                when (key) {
                    //打开-其他应用
                    MoreSheetKey.OPEN_WITH_OTHER.id -> {
                        openWithOtherApp(
                            SiriusStorage.getMailAttachFile(
                                emailsAttachment.id,
                                emailsAttachment.partId,
                                emailsAttachment.attn
                            )
                        )
                    }
                    //分享-其他应用
                    MoreSheetKey.SHARE_WITH_OTHER.id -> {
                        shareWithOtherApp(
                            SiriusStorage.getMailAttachFile(
                                emailsAttachment.id,
                                emailsAttachment.partId,
                                emailsAttachment.attn
                            )
                        )
                    }
                    MoreSheetKey.TRANS_TO_LX.id -> {
                        convertToDoc()
                    }
                    MoreSheetKey.SAVE_TO_PERSONAL_SPACE.id -> {
                        saveToCloudDisk()
                    }
                    MoreSheetKey.SEND_MAIL.id -> {
                        sendMail()
                    }

                    MoreSheetKey.VIEW_MAIL.id -> {
                        viewMail()
                    }

                }
            }
        }
    }

    override fun openWithThirdPartyApp() {
        // getFile may be null here when no attachment was set.
        openWithOtherApp(getFile())
    }

    override fun share() {
        shareWithOtherApp(getFile())
    }

    fun viewMail() {
        // Opens the mail detail screen, using the attachment's id as the mail id.
        ARouter.getInstance().build("/mail/detail")
            .withString("mailId", emailAttachment?.id)
            .navigation()
    }

    fun sendMail() {
        // Starts compose with the whole attachment object, so it can be sent on.
        ARouter.getInstance().build("/mail/compose")
            .withSerializable("mails_attachment", emailAttachment)
            .navigation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The menu is wired only when an attachment was read; otherwise the activity is already
        // finishing.
        emailAttachment?.let { initView(it) }
    }

    override fun getMimeType(): String? {
        // Returns no MIME type, leaving any choice of type to the caller.
        return null
    }

    override fun getFileName(): String? {
        return emailAttachment?.attn
    }

    override fun getFileSize(): Long {
        return emailAttachment?.attsize ?: 0
    }

    override fun showOpDialog(
        context: Context,
        fileExtension: String,
        fileType: String,
        isFromEml: Boolean,
        canSaveToDisk: Boolean
    ) {
        // Delegates unchanged to the base dialog.
        super.showOpDialog(context, fileExtension, fileType, isFromEml, canSaveToDisk)
    }
}
