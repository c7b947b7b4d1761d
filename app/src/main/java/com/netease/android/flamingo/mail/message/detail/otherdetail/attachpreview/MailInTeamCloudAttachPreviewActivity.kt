/*
 * Shows a mail's cloud attachment in BaseFilePreviewActivity and supplies the identity, name, size
 * and local file that the base class asks for. startCloudAttachment packs the attachment and mail
 * id into the intent, initExtra reads them back, and onCreate shows the tips and checks expiry. A
 * download request goes one of two ways: an attachment with an identity downloads straight away
 * with the account cookies, while one without an identity first has its URL resolved by the view
 * model into a real URL and cookie.
 */
package com.netease.android.flamingo.mail.message.detail.otherdetail.attachpreview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.netease.android.core.download.DownloadManager
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.storage.SiriusStorage
import com.netease.android.flamingo.common.ui.BaseFilePreviewActivity
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.data.model.OldCloudAttachmentDownloadInfo
import com.netease.android.flamingo.mail.data.model.OldCloudAttachmentUrl
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachmentItem
import com.netease.android.flamingo.mail.viewmodels.compose.MessageComposeViewModel
import com.netease.android.flamingo.mail.viewmodels.compose.MessageComposeViewModelFactory
import java.io.File
import java.util.UUID

class MailInTeamCloudAttachPreviewActivity : BaseFilePreviewActivity() {
    companion object {

        private const val MailInTeamCloudAttachmentKey = "MailInTeamCloudAttachmentKey"

        @JvmStatic
        fun startCloudAttachment(context: Context, mailId: String, mailAttachment: CloudAttachmentItem) {
            val intent = Intent(context, MailInTeamCloudAttachPreviewActivity::class.java)
            // The cast picks the Serializable overload of putExtra, matching the
            // getSerializableExtra read in initExtra.
            intent.putExtra(MailInTeamCloudAttachmentKey, mailAttachment as java.io.Serializable)
            intent.putExtra("mail_id", mailId)
            context.startActivity(intent)
        }
    }

    /**
     * Built lazily on first use, with the factory giving it a new MailRepository.
     */
    private val viewModelMessage: MessageComposeViewModel by viewModels { MessageComposeViewModelFactory(MailRepository()) }

    private var cloudAttachment: CloudAttachmentItem? = null
    private var mailId: String? = null

    lateinit var bottomTip: TextView
    lateinit var expireTip: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bottomTip = findViewById(R.id.attachment_limit_tip)
        expireTip = findViewById(R.id.expire_tip)
        bottomTip.visibility = View.VISIBLE
        expireTip.visibility = View.VISIBLE

        // initView reads cloudAttachment, so initExtra must have run first, or the tips keep their
        // layout text and the button stays enabled.
        initView()
    }

    private fun initView() {
        cloudAttachment?.let {
            setRightViewContainerVisible(false)
            bottomTip.text = getString(R.string.common__t_cloud_attachment_tip)
            expireTip.visibility = View.VISIBLE
            // An expireTime of zero or less means the attachment never expires, so a fixed text
            // replaces a formatted date.
            val expireTime = if (cloudAttachment!!.expireTime <= 0) {
                getString(R.string.mail__t_attach_no_expire_time)
            } else {
                TimeFormatter.simpleDateFormatYMDHHMM(it.expireTime)
            }
            expireTip.text = java.lang.String.format(getString(R.string.mail__t_attach_preview_expire_time), expireTime)

            // Only a positive expireTime that is earlier than the current time in milliseconds
            // disables the button, so an expireTime of 0 never disables it.
            if (cloudAttachment!!.expireTime > 0 && cloudAttachment!!.expireTime < System.currentTimeMillis()) {
                //云附件已过期，禁用操作按钮
                btnAction.setBackgroundResource(R.color.unable_color)
                btnAction.isEnabled = false
            }
        }
    }

    override fun startDownload() {
        cloudAttachment?.let {
            startDownloadCloudAttachment(it)
        }
    }

    private fun startDownloadCloudAttachment(cloudAttach: CloudAttachmentItem) {
        // Both download routes need downloadUrl, so an empty one fails at once with a toast.
        if (cloudAttach.downloadUrl.isNullOrEmpty()) {
            Toasty.normal(this, getString(R.string.common__download_failure)).show()
            return
        }
        //适配旧版本

        if (cloudAttach.identity.isNullOrEmpty()) {
            // No identity marks an old-style link: the URL is resolved asynchronously, and the
            // result is observed for this activity's lifecycle and passed on.
            viewModelMessage.parseOldCloudAttachDownloadUrl(OldCloudAttachmentUrl(cloudAttach.downloadUrl)).observe(
                this
            ) { info -> onDownloadInfoReceived(cloudAttach, info) }
        } else {
            // The download directory is keyed by identity, and a Cookie header is sent only when
            // the account has cookies; otherwise the headers are null.
            download(
                cloudAttach.downloadUrl,
                cloudAttach.fileName,
                cloudAttach.fileSize,
                SiriusStorage.getCloudAttachmentDownloadDir(cloudAttach.identity),
                AccountManager.cookies?.let {
                    mapOf("Cookie" to listOf(DownloadManager.cookieHeader(it)))
                }
            )
        }
    }

    private fun onDownloadInfoReceived(cloudAttach: CloudAttachmentItem, info: OldCloudAttachmentDownloadInfo?) {
        // A missing info, URL or cookie counts as a failed request.
        if (info == null || info.url.isNullOrEmpty() || info.cookie.isNullOrEmpty()) {
            //请求失败
            Toasty.normal(this, getString(R.string.common__download_failure)).show()
        } else {
            //请求成功
            download(
                info.url!!,
                cloudAttach.fileName,
                cloudAttach.fileSize,
                SiriusStorage.getCloudAttachmentDownloadDir(cloudAttach.downloadUrl),
                mapOf("Cookie" to listOf(info.cookie))
            )
        }
    }

    override fun initExtra() {
        mailId = intent.getStringExtra("mail_id")
        // The safe cast leaves cloudAttachment null when the extra is absent or of another type,
        // and most overrides then do nothing or return defaults.
        cloudAttachment = intent.getSerializableExtra(MailInTeamCloudAttachmentKey) as? CloudAttachmentItem
    }

    override fun getUniqueId(): String {
        // Without an identity, each call returns a new random id, so two calls do not match.
        return cloudAttachment?.identity ?: UUID.randomUUID().toString()
    }

    override fun getFileName(): String? {
        return cloudAttachment?.fileName
    }

    override fun getFile(): File? {
        return cloudAttachment?.let {
            // Uses the same key as the download directories: the identity if there is one,
            // otherwise the download URL.
            SiriusStorage.getCloudAttachmentFile(if (it.identity.isNullOrEmpty()) it.downloadUrl else it.identity, it.fileName)
        }
    }

    override fun getFileSize(): Long {
        // 0 when no attachment was passed in.
        return cloudAttachment?.fileSize ?: 0
    }

    override fun getMimeType(): String? {
        return null
    }
}
