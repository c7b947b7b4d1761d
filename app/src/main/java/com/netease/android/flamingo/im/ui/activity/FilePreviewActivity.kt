/*
 * Shows an IM file attachment received through an Intent, either handing it straight to a viewer
 * or displaying a card with its icon, name and size plus a download or open button. onCreate reads
 * the extras and normalizes the display name by adding a missing video extension and replacing
 * unsafe characters. It then looks for a local copy, first in the mail attachment cache keyed by
 * message id and name, then at the attachment's own path. A previewable file opens in the TBS
 * viewer and an eml file opens through the eml route, and either closes this screen. Otherwise
 * initView wires the button and starts an automatic download through PreviewActivity; every later
 * method relies on msgId and fileAttachment being set in onCreate.
 */
package com.netease.android.flamingo.im.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getStatusBarHeight
import com.netease.android.flamingo.common.storage.MailStorage
import com.netease.android.flamingo.common.tbs.TBSFileViewActivity
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.ui.PreviewActivity
import com.netease.android.flamingo.common.util.formatFileSize0
import com.netease.android.flamingo.common.util.isEml
import com.netease.android.flamingo.common.util.matchFileIcon as matchFileIconByFileName
import com.netease.android.flamingo.common.util.supportPreview
import com.netease.android.flamingo.im.R
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment
import java.io.File

class FilePreviewActivity : PreviewActivity() {

    /**
     * Assigned in onCreate before any other method reads it; its displayName is rewritten in
     * place, so cache lookups and download names all use the normalized name.
     */
    private lateinit var fileAttachment: FileAttachment

    private var msgId: String? = null

    /**
     * Returns true only after launching a viewer, which tells the caller to finish; false means no
     * local file was found or its type is neither TBS-previewable nor eml.
     */
    private fun canDirectlyPreview(fileName: String): Boolean {
        msgId!!.let { id ->
            val cachedAttach = MailStorage.getMailAttachFile(id, fileAttachment.displayName)
            // The mail attachment cache takes priority over the attachment's original path; an
            // empty path or one pointing to a missing file yields null.
            val path = if (cachedAttach != null && cachedAttach.exists()) {
                cachedAttach.absolutePath
            } else if (!fileAttachment.path.isNullOrEmpty() && File(fileAttachment.path).exists()) {
                fileAttachment.path
            } else {
                null
            }
            if (TextUtils.isEmpty(path)) {
                return false
            } else {
                // supportPreview is checked before isEml, so a path that satisfies both goes to
                // the TBS viewer.
                if (supportPreview(path)) {
                    TBSFileViewActivity.viewFile(this, path)
                    return true
                } else if (isEml(path)) {
                    ARouter.getInstance().build("/mail/eml_preview")
                        .withString("eml_path", path)
                        .withString("eml_name", fileName)
                        .withString("eml_mail_id", msgId)
                        .navigation()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Appends the extension to a video's display name when the name lacks it, e.g. "clip" with
     * extension "mp4" becomes "clip.mp4"; the test is a substring match, so a name such as
     * "mp4_clip" is left unchanged.
     */
    private fun checkVideoExtension() {
        if (fileAttachment is VideoAttachment) {
            val fileAttachment = fileAttachment
            val displayName = fileAttachment.displayName
            val extension = fileAttachment.extension
            if (!TextUtils.isEmpty(displayName) && !TextUtils.isEmpty(extension)
                && !displayName.contains(fileAttachment.extension)
            ) {
                fileAttachment.displayName = "${fileAttachment.displayName}.$extension"
            }
        }
    }

    /**
     * Fills the file card and decides the button's role: if the file is in the cache or at its
     * original path the button reads "open with other app", otherwise a download starts at once.
     */
    private fun initView() {
        fileIcon.setImageResource(matchFileIconByFileName(fileAttachment.displayName))
        fileName.text = fileAttachment.displayName
        fileSize.text = formatFileSize0(fileAttachment.size)
        // Storage is checked again at click time, so a download that finished in the meantime
        // opens the cached file instead of downloading again.
        btnDownload.setOnClickListener {
            msgId!!.let { id ->
                if (MailStorage.isAttachmentExists(id, fileAttachment.displayName)) {
                    openWithOtherApp(
                        MailStorage.getMailAttachFile(
                            id, fileAttachment.displayName
                        )
                    )
                } else if (isAttachmentExistsInOriPlace(fileAttachment)) {
                    openWithOtherApp(File(fileAttachment.path))
                } else {
                    checkAndDownload(formatFileSize0(fileAttachment.size), fileAttachment.size)
                }
            }
        }
        msgId!!.let { id ->
            if (!MailStorage.isAttachmentExists(id, fileAttachment.displayName)
                && !isAttachmentExistsInOriPlace(fileAttachment)
            ) {
                autoStartDownload(fileAttachment.size, fileAttachment.displayName)
            } else {
                btnDownload.text = AppContext.getString(R.string.t_open_with_other_app)
            }
        }
    }

    /**
     * True only for a non-null, non-empty path whose file exists.
     */
    private fun isAttachmentExistsInOriPlace(attachment: FileAttachment): Boolean {
        attachment.path?.let {
            if (it.isNotEmpty()) {
                val file = File(attachment.path)
                return file.exists()
            }
        }
        return false
    }

    /**
     * Replaces each of the nine characters * : ? | < > / \ " with an underscore, e.g. "a:b?.pdf"
     * becomes "a_b_.pdf"; the result is later passed to MailStorage when building and finding
     * cached file names.
     */
    private fun replaceUnsupportedChars() {
        fileAttachment.displayName?.let {
            if (it.isNotEmpty()) {
                val replaceToUnderscore = it.replace('*', '_')
                    .replace(':', '_')
                    .replace('?', '_')
                    .replace('|', '_')
                    .replace('<', '_')
                    .replace('>', '_')
                    .replace('/', '_')
                    .replace('\\', '_')
                    .replace('"', '_')
                fileAttachment.displayName = replaceToUnderscore
            }
        }
    }

    /**
     * Grows the title bar by the status bar height, sizes the Space to that height and moves the
     * back button down by the same amount.
     */
    override fun initTitleBar() {
        val statusBarHeight = getStatusBarHeight()
        findViewById<ConstraintLayout>(R.id.titleBar).apply {
            layoutParams.height += statusBarHeight
        }
        findViewById<Space>(R.id.statusBar).apply { layoutParams.height = statusBarHeight }
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.preview)
        findViewById<ImageView>(R.id.navigation).apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = statusBarHeight
            setOnClickListener { onBackPressed() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()
        intent.apply {
            val cFileAttachment =
                intent.getSerializableExtra("IM_ATTACHMENT") as FileAttachment?
            msgId = intent.getStringExtra("IM_MSG_ID")
            // Only TYPE_IM is handled. An empty message id closes the activity silently, and an
            // attachment with neither a path nor a url closes it with a failure toast.
            when (intent.getStringExtra("VIEW_TYPE")) {
                TYPE_IM -> {
                    if (TextUtils.isEmpty(msgId)) {
                        finish()
                        return
                    }
                    if (cFileAttachment == null
                        || cFileAttachment.path.isNullOrEmpty() && cFileAttachment.url.isNullOrEmpty()
                    ) {
                        toastFailure(getString(R.string.msg_tip_file_not_exist))
                        finish()
                        return
                    }
                    fileAttachment = cFileAttachment
                    // Normalization has to run before canDirectlyPreview and initView, because
                    // their cache lookups key on displayName.
                    checkVideoExtension()
                    replaceUnsupportedChars()
                    if (canDirectlyPreview(fileAttachment.displayName)) {
                        finish()
                        return
                    }
                    initView()
                }
            }
        }

        // A second cache check keyed by fileName rather than displayName. If the file is found, it
        // either opens a viewer and finishes, or enables the button as "open with other app".
        msgId!!.let { id ->
            MailStorage.getMailAttachFile(id, fileAttachment.fileName)?.let {
                if (it.exists()) {
                    if (supportPreview(it.absolutePath)) {
                        TBSFileViewActivity.viewFile(this@FilePreviewActivity, it.absolutePath)
                        finish()
                    } else if (isEml(it.absolutePath)) {
                        ARouter.getInstance().build("/mail/eml_preview")
                            .withString("eml_path", it.absolutePath)
                            .withString("eml_name", fileAttachment.displayName)
                            .withString("eml_mail_id", msgId).navigation()
                        finish()
                    } else {
                        btnDownload.setText(R.string.t_open_with_other_app)
                        btnDownload.isEnabled = true
                    }
                }
            }
        }
    }

    /**
     * Downloads from the attachment url into the mail attachment directory, under a name built by
     * MailStorage.nameWithId from the message id and the display name.
     */
    override fun startDownload() {
        startDownload(
            fileAttachment.url,
            msgId!!,
            MailStorage.nameWithId(msgId!!, fileAttachment.displayName),
            fileAttachment.size,
            MailStorage.getMailAttachDir(),
            null
        )
    }

    companion object {
        private const val TYPE_IM = "im_file_preview"

        /**
         * Packs the view type, message id and attachment into the Intent; onCreate reads the
         * attachment back with getSerializableExtra.
         */
        fun start(context: Context, msgId: String?, attachment: FileAttachment?) {
            val intent = Intent(context, FilePreviewActivity::class.java).apply {
                putExtra("VIEW_TYPE", TYPE_IM)
                putExtra("IM_MSG_ID", msgId)
                putExtra("IM_ATTACHMENT", attachment)
            }
            context.startActivity(intent)
        }
    }
}
