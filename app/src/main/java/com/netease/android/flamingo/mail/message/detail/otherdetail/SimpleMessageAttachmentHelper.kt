/*
 * Builds the attachment section of a mail detail screen by inflating one row per attachment and
 * appending it to the binding's root. render is the entry point. It sums both lists to choose the
 * root's visibility, then adds the regular attachment rows before the cloud item rows. Each row's
 * click opens a preview activity: regular rows pass the wrapper plus the constructor's type, and
 * cloud rows pass the mail id plus the item. Regular rows are sorted and drop the divider on the
 * last row, while cloud rows keep their list order.
 */
package com.netease.android.flamingo.mail.message.detail.otherdetail

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.android.core.extension.context
import com.netease.android.core.extension.getString
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.formatFileSize
import com.netease.android.flamingo.common.util.matchFileIcon
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailDetailsAttachmentLayoutBinding
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachment
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachmentItem
import com.netease.android.flamingo.mail.message.detail.otherdetail.attachpreview.MailInTeamCloudAttachPreviewActivity
import com.netease.android.flamingo.mail.message.detail.otherdetail.attachpreview.SimpleMailAttachmentPreviewActivity
import com.netease.android.flamingo.mail.message.detail.otherdetail.bean.MailAttachmentWrapper

/**
 * type is not read here except to forward it unchanged to SimpleMailAttachmentPreviewActivity from
 * every regular row's click.
 */
class SimpleMessageAttachmentHelper(private val type: String) {

    /**
     * The row is inflated without a parent, so it takes its layout params from the container when
     * renderMailAttachment adds it.
     */
    private fun buildAttachmentView(
        context: Context, mailAttachment: MailAttachmentWrapper, hasNext: Boolean
    ): View {
        val attachView = View.inflate(context, R.layout.mail__message_details_attachment, null)
        attachView.findViewById<ImageView>(R.id.fileIcon)
            .setImageResource(
                matchFileIcon(
                    mailAttachment.mailAttach.filename, mailAttachment.mailAttach.contentType
                )
            )
        attachView.findViewById<TextView>(R.id.fileName).text = mailAttachment.mailAttach.filename
        // The size comes from fileLength() on the attachment and is shown in formatFileSize's
        // form.
        attachView.findViewById<TextView>(R.id.fileSize).text =
            formatFileSize(mailAttachment.mailAttach.fileLength())
        // Regular mail attachments never show the more-options button.
        attachView.findViewById<View>(R.id.attachmentMoreOpt).visibility = View.GONE
        if (hasNext.not()) {
            // INVISIBLE rather than GONE keeps the row height the same as rows that show a
            // divider.
            attachView.findViewById<View>(R.id.divider).visibility = View.INVISIBLE
        }
        // The listener captures the context passed in, so the preview starts from that same
        // context.
        attachView.setOnClickListener {
            SimpleMailAttachmentPreviewActivity.startMailAttachment(context, mailAttachment, type)
        }
        return attachView
    }

    private fun buildCloudAttachmentView(
        context: Context, mailId: String, cloudAttach: CloudAttachmentItem
    ): View {
        val attachView = View.inflate(context, R.layout.mail__message_details_attachment, null)
        attachView.findViewById<ImageView>(R.id.fileIcon)
            .setImageResource(matchFileIcon(cloudAttach.fileName, null))
        attachView.findViewById<TextView>(R.id.fileName).text = cloudAttach.fileName
        // The second format argument depends on expireTime. For example, 0 or -1 gives the
        // no-expire text, a timestamp earlier than now gives the expired text, and a future
        // timestamp is shown as year-month-day hour-minute.
        attachView.findViewById<TextView>(R.id.fileSize).text = String.format(
            getString(R.string.mail__t_attach_size_and_expire_time),
            formatFileSize(cloudAttach.fileSize),
            cloudAttach.expireTime.let { if (it <= 0L) getString(R.string.mail__t_attach_no_expire_time) else if (it < System.currentTimeMillis()) getString(R.string.mail__t_attach_time_expired) else TimeFormatter.simpleDateFormatYMDHHMM(it) })
        // Only cloud rows make cloudTag visible, which tells them apart from regular rows that
        // share the same layout.
        attachView.findViewById<TextView>(R.id.cloudTag).visibility = View.VISIBLE
        // The more-options button is shown only for cloud items with a non-empty identity.
        attachView.findViewById<View>(R.id.attachmentMoreOpt).visibility =
            if (cloudAttach.identity.isNotEmpty()) View.VISIBLE else View.GONE
        attachView.setOnClickListener {
            MailInTeamCloudAttachPreviewActivity.startCloudAttachment(context, mailId, cloudAttach)
        }
        return attachView
    }


    private fun renderCloudAttachment(
        binding: MailDetailsAttachmentLayoutBinding, mailId: String, cloudAttachment: CloudAttachment
    ) {
        val items = cloudAttachment.itemList
        // A null or empty item list adds no rows.
        if (items.isNullOrEmpty()) {
            return
        }
        // Cloud items keep itemList order with no sorting, and their divider visibility is not
        // changed here.
        items.map {
            buildCloudAttachmentView(binding.context, mailId, it)
        }.forEach {
            binding.root.addView(it)
        }
    }

    private fun renderMailAttachment(
        mailAttachments: List<MailAttachmentWrapper>?, binding: MailDetailsAttachmentLayoutBinding
    ) {
        // Stable sorts: ordered by id length, then by id within equal length. For example, ids
        // "10", "2", "9" become "2", "9", "10".
        mailAttachments?.sortedBy { it.mailAttach.id }?.sortedBy { it.mailAttach.id.length }
            ?.mapIndexed { index, item ->
                Triple(index, index + 1 < mailAttachments.size, item)
            }?.map {
                buildAttachmentView(binding.context, it.third, it.second)
            }?.forEach {
                binding.root.addView(it)
            }
        // The root is made visible even when mailAttachments is null, since render only calls this
        // when one of the two lists has items.
        binding.root.visibility = View.VISIBLE
        // The title count covers only regular attachments. Cloud items are not included.
        binding.attachmentTitle.text = String.format(
            getString(R.string.mail__attachment_title), mailAttachments?.size ?: 0
        )
    }

    fun render(
        mailId: String,
        attachmentList: List<MailAttachmentWrapper>?,
        cloudAttachment: CloudAttachment,
        binding: MailDetailsAttachmentLayoutBinding
    ) {
        // The root is hidden only when both lists are null or empty.
        val attachSize = (attachmentList?.size ?: 0) + (cloudAttachment.itemList?.size ?: 0)
        // For example, with no regular attachments and two cloud items, attachSize is 2. The title
        // then shows 0 and the two cloud rows are still added.
        if (attachSize > 0) {
            binding.root.visibility = View.VISIBLE
            // Rows are only appended. Nothing here removes rows added by an earlier call on the
            // same binding.
            renderMailAttachment(attachmentList, binding)
            renderCloudAttachment(binding, mailId, cloudAttachment)
        } else {
            binding.root.visibility = View.GONE
        }
    }

}
