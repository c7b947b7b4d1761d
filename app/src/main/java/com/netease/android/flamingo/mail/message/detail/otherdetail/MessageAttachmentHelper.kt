/*
 * Builds the attachment section of a mail detail screen. render shows or hides the container, then
 * appends one inflated row to binding.root for each regular attachment, followed by one row for
 * each cloud attachment. A regular row's click handler checks whether the file is already stored
 * locally. Depending on that and on the file name, it opens a local file viewer, an .eml preview
 * route or a simple preview activity. A cloud row shows its size with an expiry label and opens
 * the cloud preview activity.
 */
package com.netease.android.flamingo.mail.message.detail.otherdetail

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.netease.android.core.extension.filterInvalidCharsForFileName
import com.netease.android.core.extension.getString
import com.netease.android.core.extension.context
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.common.tbs.TBSFileViewActivity
import com.netease.android.flamingo.common.util.supportPreview
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailDetailsAttachmentLayoutBinding
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachment
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachmentItem
import com.netease.android.flamingo.mail.message.detail.otherdetail.attachpreview.LocalFileManager
import com.netease.android.flamingo.mail.message.detail.otherdetail.attachpreview.MailInTeamCloudAttachPreviewActivity
import com.netease.android.flamingo.mail.message.detail.otherdetail.attachpreview.SimpleMailAttachmentPreviewActivity
import com.netease.android.flamingo.mail.message.detail.otherdetail.bean.MailAttachmentWrapper
import com.netease.android.flamingo.mail.util.matchFileIcon
import com.netease.android.flamingo.mail.util.formatFileSize

import com.alibaba.android.arouter.launcher.ARouter

/**
 * type is used only when a regular attachment is handed to SimpleMailAttachmentPreviewActivity.
 */
class MessageAttachmentHelper(private val type: String) {

    /**
     * Inflates one regular-attachment row with no parent; the caller adds it to the container.
     * showLine controls whether the bottom divider is drawn.
     */
    private fun buildAttachmentView(
        context: Context,
        attachment: MailAttachmentWrapper,
        mailId: String,
        showLine: Boolean
    ): View {
        val attachmentView = View.inflate(
            context, R.layout.mail__message_details_attachment, null
        )
        attachmentView.findViewById<ImageView>(R.id.fileIcon).setImageResource(
            matchFileIcon(
                attachment.mailAttach.filename
            )
        )
        attachmentView.findViewById<TextView>(R.id.fileName)
            .apply { text = attachment.mailAttach.filename }

        attachmentView.findViewById<TextView>(R.id.fileSize).text =
            formatFileSize(
                attachment.mailAttach.fileLength()
            )
        // Regular rows never offer the more-options button, while cloud rows show it depending on
        // their identity.
        attachmentView.findViewById<View>(R.id.attachmentMoreOpt).visibility = View.GONE

        if (!showLine) {
            // INVISIBLE rather than GONE keeps the divider's space, so the last row keeps the same
            // height as the others.
            attachmentView.findViewById<View>(R.id.divider).visibility = View.INVISIBLE
        }

        attachmentView.setOnClickListener {
            // Download state is read when the row is clicked, not when it is built, so a file
            // stored after rendering is still opened locally.
            val isDownloaded = LocalFileManager.checkIsDownloaded(attachment.mailAttach)
            // Branch order matters: a downloaded file goes to the viewer if supportPreview accepts
            // its sanitized name. It reaches the .eml check only if that is rejected, and anything
            // not downloaded falls to the last branch.
            if (isDownloaded
                && supportPreview(attachment.mailAttach.filename.filterInvalidCharsForFileName())
            ) {
                TBSFileViewActivity.viewFile(
                    context = context,
                    filePath = LocalFileManager.localFile(attachment.mailAttach)?.absolutePath,
                    contentId = mailId,
                    originId = "",
                    params = null,
                    attachmentSzie = attachment.mailAttach.fileLength(),
                    attachmentName = attachment.mailAttach.filename.filterInvalidCharsForFileName()
                )
            } else if (isDownloaded && attachment.mailAttach.filename.endsWith(
                    ".eml"
                )
            ) {
                val localFile = LocalFileManager.localFile(attachment.mailAttach)
                // The .eml preview screen gets the local path and name plus the mail id,
                // attachment id, size and sanitized original name as route extras.
                ARouter.getInstance().build("/mail/eml_preview")
                    .withString("eml_path", localFile?.absolutePath)
                    .withString("eml_name", localFile?.name?.filterInvalidCharsForFileName())
                    .withString("eml_mail_id", mailId)
                    .withString("eml_attachment_id", attachment.mailAttach.id)
                    .withLong("eml_attach_file_size", attachment.mailAttach.fileLength())
                    .withString("eml_attach_file_name", attachment.mailAttach.filename.filterInvalidCharsForFileName())
                        .navigation()
            } else {
                SimpleMailAttachmentPreviewActivity.startMailAttachment(
                    context,
                    attachment,
                    type
                )
            }
        }
        return attachmentView
    }

    private fun buildCloudAttachmentView(
        context: Context,
        mailId: String,
        cloudAttach: CloudAttachmentItem
    ): View {
        val attachmentView = View.inflate(
            context, R.layout.mail__message_details_attachment, null
        )
        attachmentView.findViewById<ImageView>(R.id.fileIcon).setImageResource(
            matchFileIcon(
                cloudAttach.fileName
            )
        )
        attachmentView.findViewById<TextView>(R.id.fileName)
            .apply { text = cloudAttach.fileName }

        // Expiry label: 0 or a negative value means no expiry. A time earlier than now means
        // expired. Otherwise the timestamp is formatted as a date and minute, e.g. expireTime 0
        // gives the no-expiry text.
        val expireTimeDesc = when {
            cloudAttach.expireTime <= 0 -> getString(R.string.t_attach_no_expire_time)
            cloudAttach.expireTime < System.currentTimeMillis() -> getString(R.string.t_attach_time_expired)
            else -> TimeFormatter.simpleDateFormatYMDHHMM(cloudAttach.expireTime)
        }
        attachmentView.findViewById<TextView>(R.id.fileSize).text =
            String.format(
                getString(R.string.t_attach_size_and_expire_time),
                formatFileSize(cloudAttach.fileSize),
                expireTimeDesc
            )

        attachmentView.findViewById<TextView>(R.id.cloudTag).visibility = View.VISIBLE
        // More options are shown only for cloud items with a non-empty identity.
        attachmentView.findViewById<View>(R.id.attachmentMoreOpt).visibility =
            if (cloudAttach.identity.isNotEmpty()) View.VISIBLE else View.GONE

        attachmentView.setOnClickListener {
            MailInTeamCloudAttachPreviewActivity.startCloudAttachment(context, mailId, cloudAttach)
        }
        return attachmentView
    }

    private fun renderCloudAttachment(
        binding: MailDetailsAttachmentLayoutBinding,
        mailId: String,
        cloudAttachment: CloudAttachment
    ) {
        // Nothing is added for a null or empty item list.
        if (cloudAttachment.itemList.isNullOrEmpty()) {
            return
        }
        cloudAttachment.itemList.forEach {
            binding.root.addView(
                buildCloudAttachmentView(binding.context, mailId, it)
            )
        }
    }

    private fun renderMailAttachment(
        mailId: String,
        attachmentList: List<MailAttachmentWrapper>?,
        binding: MailDetailsAttachmentLayoutBinding
    ) {
        var totalSize = 0

        // sortedBy is stable, so the second sort by id length keeps the first sort's order among
        // equal lengths. The result is ordered by length, then by id text: ids "10", "2", "1"
        // become "1", "10", "2" and then "1", "2", "10".
        val sorted = attachmentList?.sortedBy {
            it.mailAttach.id
        }?.sortedBy {
            it.mailAttach.id.length
        }

        // totalSize stays 0 when the list is null.
        sorted?.run { totalSize += size }
        // Every row except the last gets a divider: with 3 items, indices 0 and 1 pass showLine
        // true and index 2 passes false.
        sorted?.forEachIndexed { index, attachment ->
            binding.root.addView(
                buildAttachmentView(binding.context, attachment, mailId, index < totalSize - 1)
            )
        }
        binding.root.visibility = View.VISIBLE
        // The title count covers only regular attachments; cloud items are not included.
        binding.attachmentTitle.text =
            String.format(getString(R.string.mail__attachment_title), totalSize)
    }

    fun render(
        mailId: String,
        attachmentList: List<MailAttachmentWrapper>?,
        cloudAttachment: CloudAttachment,
        binding: MailDetailsAttachmentLayoutBinding
    ) {
        // Counts both kinds of attachments so the container is hidden only when there are none at
        // all.
        val totalSize = (attachmentList?.size ?: 0) + cloudAttachment.itemList.size
        if (totalSize > 0) {
            binding.root.visibility = View.VISIBLE
            renderMailAttachment(mailId, attachmentList, binding)
            renderCloudAttachment(binding, mailId, cloudAttachment)
        } else {
            binding.root.visibility = View.GONE
        }
    }
}
