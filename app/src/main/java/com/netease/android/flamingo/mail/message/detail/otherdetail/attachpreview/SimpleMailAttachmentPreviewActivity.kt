/*
 * Shows a preview screen for one mail attachment handed over in the launching Intent, on top of
 * the hooks of BaseFilePreviewActivity. initExtra reads the attachment wrapper and a type string
 * into fields, and the getters for size, MIME type, name, id and local file all read from that
 * wrapper. startDownload uses the type to choose a server endpoint, adds the account cookies as a
 * header and passes the URL and a target folder to download. Saving to the cloud disk and
 * converting to a document do nothing.
 */
package com.netease.android.flamingo.mail.message.detail.otherdetail.attachpreview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.netease.android.core.download.DownloadManager
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.http.host.HostProvider
import com.netease.android.flamingo.common.storage.SiriusStorage
import com.netease.android.flamingo.common.ui.BaseFilePreviewActivity
import com.netease.android.flamingo.common.ui.IAttachmentPreview
import com.netease.android.flamingo.common.util.findFileExtension
import com.netease.android.flamingo.common.util.mapNormalToLxFileType
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.detail.otherdetail.bean.MailAttachmentWrapper
import java.io.File
import java.util.UUID

class SimpleMailAttachmentPreviewActivity : BaseFilePreviewActivity(), IAttachmentPreview {

    lateinit var bottomTip: TextView
    lateinit var expireTip: TextView

    private var currentAttachment: MailAttachmentWrapper? = null
    private var type: String? = null

    private fun initCardView() {
        bottomTip.text = getString(R.string.common__t_attachment_tip)
        expireTip.visibility = View.INVISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bottomTip = findViewById(R.id.attachment_limit_tip)
        expireTip = findViewById(R.id.expire_tip)
        bottomTip.visibility = View.VISIBLE
        expireTip.visibility = View.VISIBLE
        // initView first calls initCardView, which sets expireTip back to INVISIBLE, so after this
        // only bottomTip stays visible.
        initView()
    }

    override fun initExtra() {
        // The safe cast gives null if the extra is missing or is another type, and every getter
        // below then falls back to 0, null or a random id.
        currentAttachment = intent.getSerializableExtra(KEY_PARAM_ATT_KEY)
                as? MailAttachmentWrapper
        type = intent.getStringExtra(KEY_PARAM_TYPE)
    }

    override fun getFileSize(): Long {
        // Returns 0 when there is no attachment.
        return currentAttachment?.mailAttach?.fileLength() ?: 0
    }

    override fun getMimeType(): String? {
        return currentAttachment?.mailAttach?.contentType
    }

    override fun getFileName(): String? {
        return currentAttachment?.mailAttach?.filename
    }

    override fun getUniqueId(): String {
        // The inner return gives a new random UUID on every call when there is no mail id, so
        // repeated calls do not return the same value.
        return currentAttachment?.mailAttach?.mailId ?: return UUID.randomUUID().toString()
    }

    override fun convertToDoc() {
    }

    override fun getFile(): File? {
        // The local path comes from the mail id, the part id and the filename; with no attachment
        // there is no file.
        val mailAttach = currentAttachment?.mailAttach ?: return null
        return SiriusStorage.getMailAttachFile(
            mailAttach.mailId,
            mailAttach.id,
            mailAttach.filename
        )
    }

    override fun saveToCloudDisk() {

    }

    override fun openWithThirdPartyApp() {
        openWithOtherApp(getFile())
    }

    override fun share() {
        shareWithOtherApp(getFile())
    }

    override fun startDownload() {
        startDownloadAttachment()
    }

    private fun startDownloadAttachment() {
        var url = ""
        // params is null when the account has no cookies; otherwise it maps Cookie to a one-item
        // list holding the built header.
        val params =
            AccountManager.cookies?.let {
                mapOf(
                    "Cookie" to listOf(DownloadManager.cookieHeader(it))
                )
            }
        // The type must match one of these two strings exactly; any other value leaves url empty,
        // and the check below returns without downloading.
        when (type) {
            "TYPE_MAIL_IN_TEAM" -> {
                // Produces the team host followed by
                // api/pub/e-team/e-msg/attach?emailMid=…&part=…&teamId=…, where a missing value is
                // sent as an empty parameter rather than left out.
                val uriBuilder = Uri.parse(HostProvider.imTeamHost)
                    .buildUpon()
                    .appendEncodedPath("api/pub/e-team/e-msg/attach")
                    .appendQueryParameter("emailMid", currentAttachment?.mailAttach?.mailId ?: "")
                    .appendQueryParameter("part", currentAttachment?.mailAttach?.id ?: "")
                    .appendQueryParameter("teamId", currentAttachment?.teamId ?: "")
                url = uriBuilder.toString()
            }
            "TYPE_SHARED_TO_WX" -> {
                // Same query as the team case, but on the share host and without teamId.
                val uriBuilder = Uri.parse(HostProvider.shareHost)
                    .buildUpon()
                    .appendEncodedPath("api/pub/mail-share/email/attach")
                    .appendQueryParameter("emailMid", currentAttachment?.mailAttach?.mailId ?: "")
                    .appendQueryParameter("part", currentAttachment?.mailAttach?.id ?: "")
                url = uriBuilder.toString()
            }
        }
        if (url.isEmpty()) {
            return
        }
        // The file is downloaded into a folder keyed by the mail id and the attachment id.
        currentAttachment?.let {
            download(
                url,
                it.mailAttach.filename,
                it.mailAttach.fileLength(),
                SiriusStorage.getMailAttachmentDownloadDir(
                    it.mailAttach.mailId,
                    it.mailAttach.id
                ),
                params
            )
        }
    }

    private fun initView() {
        initCardView()
        // With no attachment, the method stops after the card setup, so the right-side container
        // is never made visible and no click listener is attached.
        currentAttachment?.mailAttach ?: return
        setRightViewContainerVisible(true)

        // Falls back to an empty string when the filename has no extension.
        val fileExtension = findFileExtension(currentAttachment?.mailAttach?.filename) ?: ""
        val fileType = mapNormalToLxFileType(currentAttachment?.mailAttach?.filename)

        rightView.setOnClickListener {
            showOpDialog(
                this,
                fileExtension,
                fileType,
                true,
                false
            )
        }
    }

    companion object {
        private const val KEY_PARAM_ATT_KEY = "KEY_PARAM_ATT_KEY"
        private const val KEY_PARAM_TYPE = "KEY_PARAM_TYPE"

        /**
         * JvmStatic lets Java callers use this as a plain static method.
         */
        @JvmStatic
        fun startMailAttachment(
            context: Context,
            mailAttachment: MailAttachmentWrapper,
            type: String
        ) {
            val intent = Intent(context, SimpleMailAttachmentPreviewActivity::class.java)
            intent.putExtra(KEY_PARAM_ATT_KEY, mailAttachment)
            intent.putExtra(KEY_PARAM_TYPE, type)
            context.startActivity(intent)
        }
    }

}
