/*
 * Previews a mail's cloud attachment. It reads the mail id and the attachment from the launching
 * intent, shows when the attachment expires, and starts a download on its own when the file is not
 * cached and has not expired. A download takes one of two routes. An attachment with an empty
 * identity has its stored URL parsed into a URL and cookie. Any other attachment is first checked
 * on the server and then downloaded with the account cookies. The file is cached under the mail
 * id, identity and file name, and getFile, share, open and the video hand-off all read it from
 * that location.
 */
package com.netease.android.flamingo.mail.message.detail.attachment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.download.DownloadManager
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.common.AttachmentViewModel
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.storage.SiriusStorage
import com.netease.android.flamingo.common.tbs.VideoPlayerActivity
import com.netease.android.flamingo.common.tbs.model.CommonCloudAttach
import com.netease.android.flamingo.common.ui.BaseFilePreviewActivity
import com.netease.android.flamingo.common.ui.IAttachmentPreview
import com.netease.android.flamingo.common.util.findFileExtension
import com.netease.android.flamingo.common.util.mapNormalToLxFileType
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.model.OldCloudAttachmentUrl
import com.netease.android.flamingo.mail.viewmodels.compose.MessageComposeViewModel
import com.netease.android.flamingo.mail.viewmodels.compose.MessageComposeViewModelFactory
import java.io.File
import java.util.UUID

/**
 * Fills in the base preview activity's hooks (file name, size, local file, download, share,
 * convert, save) for a cloud attachment.
 */
class CloudAttachmentPreviewActivity : BaseFilePreviewActivity(), IAttachmentPreview{

    //是否从eml预览中进入
    private var isFromEml = false

    //附件工具类
    private val attachSaveViewModel: AttachmentViewModel by viewModels()

    /**
     * Together with the attachment's identity and file name, this locates the cached file and its
     * download directory.
     */
    private var mailId = ""
    private var cloudAttachment: CloudAttachmentItem? = null

    private val viewModelMessage: MessageComposeViewModel
            by viewModels { MessageComposeViewModelFactory(MailRepository()) }

    private var isCompose = false

    companion object {

        private const val EXTRA_MAIL_ID = "mail_id"
        private const val EXTRA_CLOUD_ATTACHMENT = "cloud_attachment"
        private const val EXTRA_IS_COMPOSE = "IS_COMPOSE"
        private const val EXTRA_IS_IN_EML = "IS_IN_EML"

        /**
         * A null context makes this do nothing. The compose flag is always stored as false here.
         */
        fun start(context: Context?, mailId: String, cloudAttachment: Parcelable?, isFromEml: Boolean = false) {
            context ?: return
            val intent = Intent(context, CloudAttachmentPreviewActivity::class.java)
            intent.putExtra(EXTRA_MAIL_ID, mailId)
            intent.putExtra(EXTRA_CLOUD_ATTACHMENT, cloudAttachment)
            intent.putExtra(EXTRA_IS_COMPOSE, false)
            intent.putExtra(EXTRA_IS_IN_EML, isFromEml)
            context.startActivity(intent)
        }

    }

    /**
     * Auto-download is turned off here because initView starts the download itself, and only for
     * attachments that have not expired.
     */
    override fun needAutoDownload(): Boolean = false
    override fun getFileName(): String? = cloudAttachment?.fileName
    /**
     * Reports 0 when no attachment was passed.
     */
    override fun getFileSize(): Long = cloudAttachment?.fileSize ?: 0
    override fun getMimeType(): String? = null

    override fun initExtra() {
        mailId = intent.getStringExtra(EXTRA_MAIL_ID).orEmpty()
        isCompose = intent.getBooleanExtra(EXTRA_IS_COMPOSE, false)
        cloudAttachment = intent.getParcelableExtra(EXTRA_CLOUD_ATTACHMENT)
        isFromEml = intent.getBooleanExtra(EXTRA_IS_IN_EML, false)
        // Finishes when either the attachment or the mail id is missing. Code that runs afterwards
        // still has to allow for a null attachment.
        if (cloudAttachment == null ||  mailId.isEmpty()) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The elvis return skips all view setup when no attachment was parsed from the intent.
        initView(cloudAttachment ?: return)
    }

    private fun initView(cloudAttach: CloudAttachmentItem) {
        contentViewBinding.attachmentLimitTip.text = getString(R.string.common__t_cloud_attachment_tip)
        contentViewBinding.expireTip.isVisible = true
        // A value of zero or less means the attachment never expires. A past timestamp means it
        // has expired. Anything else is formatted as a date and time. For example, expireTime 0
        // gives the no-expiry text.
        val expireTimeStr = when {
            cloudAttach.expireTime <= 0 -> getString(R.string.mail__t_attach_no_expire_time)
            cloudAttach.expireTime < System.currentTimeMillis() -> getString(R.string.mail__t_attach_time_expired)
            else -> TimeFormatter.simpleDateFormatYMDHHMM(cloudAttach.expireTime)
        }
        contentViewBinding.expireTip.text = String.format(getString(R.string.mail__t_attach_preview_expire_time), expireTimeStr)
        // The range starts at 1, so zero or negative values, which mean no expiry, leave the
        // action button enabled. Only a positive timestamp earlier than now disables it.
        if (cloudAttach.expireTime in 1..<System.currentTimeMillis()) {
            btnAction.setBackgroundResource(R.color.unable_color)
            btnAction.isEnabled = false
        }
        // Runs only when the file is not already cached. A cached file skips both the download and
        // the eml share-button hiding.
        if (!SiriusStorage.isAttachmentExists(mailId, cloudAttach.identity, cloudAttach.fileName)) { //文件不存在
            if (canDownload(cloudAttach)) { //文件可以下载
                autoStartDownload(cloudAttach.fileSize, cloudAttach.fileName, null)
            }
            if (isFromEml) { //eml的文件右上角没有分享按钮
                rightView.isVisible = false
            }
        }
        // The extension and the file type are computed once here, and the menu dialog's click
        // listener reuses them.
        val fileExtension = findFileExtension(cloudAttachment?.fileName.orEmpty()).orEmpty()
        val fileType = mapNormalToLxFileType(cloudAttachment?.fileName.orEmpty())
        rightView.setOnClickListener {
            showOpDialog(this, fileExtension, fileType, isFromEml)
        }
        // Runs after the eml check, so an attachment without an identity always loses the menu.
        // INVISIBLE keeps the view's layout space.
        if (cloudAttach.identity.isNullOrEmpty()) {
            rightView.visibility = View.INVISIBLE
        }
    }

    /**
     * Returns the exact opposite of the expired check in initView. Both zero and any future
     * timestamp count as downloadable.
     */
    private fun canDownload(cloudAttach: CloudAttachmentItem): Boolean {
        return (cloudAttach.expireTime <= 0 || cloudAttach.expireTime > System.currentTimeMillis())
    }


    override fun startDownload() {
        showOrDownloadCloudAttachment()
    }

    override fun share() {
        shareWithOtherApp(getFile())
    }

    override fun openWithThirdPartyApp() {
        openWithOtherApp(getFile())
    }

    /**
     * Returns null when there is no attachment. Otherwise it builds the same path that the
     * download directory and the existence check use.
     */
    override fun getFile(): File? {
        val cloudAttach = cloudAttachment ?: return null
        return SiriusStorage.getMailAttachFile(mailId, cloudAttach.identity, cloudAttach.fileName)
    }

    /**
     * When there is no attachment, a new random UUID is returned on every call, so the id is not
     * stable.
     */
    override fun getUniqueId(): String = cloudAttachment?.identity ?: UUID.randomUUID().toString()

    private fun showOrDownloadCloudAttachment() {
        // The !! assumes the attachment is set, because this is reached only after initView ran
        // with a non-null attachment.
        val cloudAttach = cloudAttachment!!
        val identityId = cloudAttach.identity
        // An empty identity selects the old interface, whose download URL must be parsed before it
        // can be used.
        if (identityId.isEmpty()) {
            //老接口
            if (cloudAttach.downloadUrl.isEmpty()) {
                Toasty.normal(this, getString(R.string.common__download_failure)).show()
                return
            }
            viewModelMessage.parseOldCloudAttachDownloadUrl(
                OldCloudAttachmentUrl(cloudAttach.downloadUrl)
            ).observe(this) { downloadUrlInfo ->
                if (downloadUrlInfo == null || downloadUrlInfo.url.isNullOrEmpty() || downloadUrlInfo.cookie.isNullOrEmpty()) {
                    Toasty.normal(this, getString(R.string.common__download_failure))
                        .show()
                } else {
                    // The cookie returned by the parse is sent as the single Cookie header value.
                    val extraHeaders = mapOf(Pair("Cookie", listOf(downloadUrlInfo.cookie)))
                    download(
                        downloadUrlInfo.url,
                        cloudAttach.fileName,
                        cloudAttach.fileSize,
                        SiriusStorage.getMailAttachmentDownloadDir(mailId, cloudAttach.identity),
                        extraHeaders
                    )
                }
            }
        } else {
            //新接口
            attachSaveViewModel.getCloudAttachInfo(identityId).observe(this) { resource ->
                if (resource.code == "EXIST_CODE") {
                    // When the account has no cookies, the headers stay null and the download is
                    // sent without a Cookie header.
                    val extraHeaders = AccountManager.getCookies()?.let {
                        mapOf(Pair("Cookie", listOf(DownloadManager.cookieHeader(it))))
                    }
                    download(
                        cloudAttach.downloadUrl,
                        cloudAttach.fileName,
                        cloudAttach.fileSize,
                        SiriusStorage.getMailAttachmentDownloadDir(mailId, cloudAttach.identity),
                        extraHeaders
                    )
                } else {
                    showFileNotExistErrorState(resource.message)
                }
            }
        }
    }

    override fun dealVideo(filePath: String) {
        val cloudAttach = cloudAttachment ?: return
        // The last two constructor arguments are filled with an empty string and 0L because this
        // attachment carries no values for them.
        val cloudAttachParcelable = CommonCloudAttach(
            cloudAttach.identity,
            cloudAttach.fileName,
            cloudAttach.fileSize,
            cloudAttach.downloadUrl,
            cloudAttach.expireTime,
            "",
            0L
        )

        VideoPlayerActivity.start(this, filePath, getFileName(), cloudAttachParcelable)
        // Finishes so that the video player replaces this preview.
        finish()
    }

    override fun convertToDoc() {
        // Routes to the cloud disk preview with the attachment's identity and name, marking the
        // request as a conversion and tagging its event and source.
        ARouter.getInstance().build("/cloud_disk/lx_preview")
            .withString("cloud_preview_cloud_attachment_identity", cloudAttachment?.identity)
            .withString("cloud_preview_cloud_attachment_name", cloudAttachment?.fileName)
            .withBoolean("resource_convert_to_lx", true)
            .withString("cloud_preview_cloud_disk_event_id", "app_mail_previewAttachment_convert")
            .withString("cloud_preview_file_source", "mail_attachment_download")
            .navigation(this)
    }

    override fun saveToCloudDisk() {
        val identityId = cloudAttachment?.identity
        // Saving to the personal disk needs an identity. Without one it shows the save-failure
        // toast and stops.
        if (identityId.isNullOrEmpty()) {
            Toasty.normal(
                this,
                getString(R.string.core__s_save_fail),
                AppContext.getDrawable(R.drawable.disk_save_error)
            ).show()
            return
        }
        attachSaveViewModel.saveCloudAttachmentToPersonalDisk(identityId).observe(this) {
            dealSaveToPersonalDiskResult(this, it)
        }
    }

    /**
     * 根据不同错误显示对应状态的页面.
     */
    private fun showFileNotExistErrorState(message: String?) {
        // The lazy config is built on first access within this call, with no thread
        // synchronisation, because it is used only on this thread.
        val pageStatusConfig by lazy(LazyThreadSafetyMode.NONE) {
            PageStatusConfig(tipsMsg = message)
        }
        contentViewBinding.statusContainer.showEmpty(pageStatusConfig)
        // Hides the menu so nobody can act on a file the server reported as missing.
        rightView.isVisible = false
    }
}
