/*
 * Fills an attachment section with one inflated row per attachment, appending each row to
 * binding.root. Mail attachments come first, then cloud-storage items. render is the instance
 * entry point: it hides the section when there is nothing to show, and otherwise calls
 * renderMailAttachment and then renderCloudAttachment. Mail rows are sorted and open
 * WaimaoAttachmentPreviewActivity on tap. Cloud rows show size together with expiry and open
 * MailInTeamCloudAttachPreviewActivity. Rows are appended on every call, and nothing here removes
 * earlier children.
 */
package com.netease.android.flamingo.mail.data.waimao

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

class WaimaoMessageAttachmentHelper {
    private fun buildAttachmentView(
        ctx: Context,
        attachment: WaimaoAttachmentWrapper,
        showDivider: Boolean
    ): View {
        // Mail and cloud rows share this layout. For mail rows the more-options button is hidden,
        // and the icon is matched from the filename and content type.
        val view = View.inflate(ctx, R.layout.mail__message_details_attachment, null)
        val icon = view.findViewById<ImageView>(R.id.fileIcon)
        icon.setImageResource(matchFileIcon(attachment.mailAttach.filename, attachment.mailAttach.contentType))
        view.findViewById<TextView>(R.id.fileName).text = attachment.mailAttach.filename
        view.findViewById<TextView>(R.id.fileSize).text = formatFileSize(attachment.mailAttach.fileLength())
        view.findViewById<View>(R.id.attachmentMoreOpt).visibility = View.GONE
        // INVISIBLE rather than GONE keeps the space the divider takes in the layout.
        if (!showDivider) {
            view.findViewById<View>(R.id.divider).visibility = View.INVISIBLE
        }
        bindAttachmentViewClick(view, attachment, ctx)
        return view
    }

    private fun buildCloudAttachmentView(
        ctx: Context,
        mailId: String,
        cloudAttach: CloudAttachmentItem
    ): View {
        val view = View.inflate(ctx, R.layout.mail__message_details_attachment, null)

        // 图标
        val icon = view.findViewById<ImageView>(R.id.fileIcon)
        icon.setImageResource(matchFileIcon(cloudAttach.fileName, null))

        // 文件名
        view.findViewById<TextView>(R.id.fileName).text = cloudAttach.fileName

        // 到期时间
        val expireTime = if (cloudAttach.expireTime <= 0L) {
            // A non-positive expireTime means the item never expires. A time already before now
            // reads as expired, and any other value is formatted by TimeFormatter.
            getString(R.string.mail__t_attach_no_expire_time)
        } else if (cloudAttach.expireTime < System.currentTimeMillis()) {
            getString(R.string.mail__t_attach_time_expired)
        } else {
            TimeFormatter.simpleDateFormatYMDHHMM(cloudAttach.expireTime)
        }
        // Size and expiry are merged into the single fileSize text through the format string
        // resource.
        view.findViewById<TextView>(R.id.fileSize).text =
            String.format(
                getString(R.string.mail__t_attach_size_and_expire_time),
                formatFileSize(cloudAttach.fileSize), expireTime
            )

        // 标识“网盘附件”
        view.findViewById<TextView>(R.id.cloudTag).setVisibility(View.VISIBLE)

        // 右侧按钮，仅在 identity 不为空时显示
        val opt = view.findViewById<View>(R.id.attachmentMoreOpt)
        opt.setVisibility(if (cloudAttach.identity.isEmpty()) View.GONE else View.VISIBLE)

        // 点击事件
        view.setOnClickListener {
            MailInTeamCloudAttachPreviewActivity.startCloudAttachment(ctx, mailId, cloudAttach)
        }

        return view
    }

    private fun renderCloudAttachment(
        binding: MailDetailsAttachmentLayoutBinding,
        mailId: String,
        cloudAttachment: CloudAttachment
    ) {
        // Nothing is added when the cloud item list is null or empty.
        if (cloudAttachment.itemList.isNullOrEmpty()) {
            return
        }
        cloudAttachment.itemList?.forEach {
            binding.root.addView(buildCloudAttachmentView(binding.context, mailId, it))
        }
    }

    private fun renderMailAttachment(
        attachmentList: List<WaimaoAttachmentWrapper>?,
        binding: MailDetailsAttachmentLayoutBinding
    ) {
        // sortedBy is stable, so the second sort orders rows by id length and keeps lexical id
        // order within equal lengths. For example, ids "10", "2", "1" become "1", "10", "2" after
        // the first sort and "1", "2", "10" after the second.
        val sorted = attachmentList?.sortedBy({ it.mailAttach.id })?.sortedBy({ it.mailAttach.id.length })

        // 总数
        val total = (sorted?.size ?: 0) + (0)
        // With total 3, indices 0 and 1 show a divider and index 2, the last mail row, hides it.
        // Cloud rows added afterwards play no part in this check.
        sorted?.forEachIndexed { index, attachment ->
            val showDivider = index < total - 1
            binding.root.addView(buildAttachmentView(binding.context, attachment, showDivider))
        }
        binding.root.visibility = View.VISIBLE
        // The title count covers mail attachments only, not cloud items.
        binding.attachmentTitle.text =
            String.format(getString(R.string.mail__attachment_title), total)
    }

    /**
     * Rows are appended to binding.root, so pass a binding whose root holds no earlier rows. Mail
     * rows are always added before cloud rows.
     */
    fun render(
        mailId: String,
        attachmentList: List<WaimaoAttachmentWrapper>?,
        cloudAttachment: CloudAttachment,
        binding: MailDetailsAttachmentLayoutBinding
    ) {
        // The count is the number of mail attachments plus the number of cloud items.
        val count = (attachmentList?.size ?: 0) + cloudAttachment.itemList.size
        // For example, 2 mail attachments and 1 cloud item give a count of 3, so the section is
        // shown. With no mail attachments and no cloud items, the count is 0 and the section is
        // hidden.
        if (count <= 0) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        // 渲染邮件内部附件
        renderMailAttachment(attachmentList, binding)
        // 渲染网盘附件
        renderCloudAttachment(binding, mailId, cloudAttachment)
    }

    private fun bindAttachmentViewClick(
        view: View,
        attachment: WaimaoAttachmentWrapper,
        context: Context
    ) {
        // The wrapper is captured for each row, so every row opens its own attachment.
        view.setOnClickListener {
            goWaimaoAttachmentPreview(context, attachment)
        }
    }

    companion object {
        /**
         * It needs no instance, so it can be called as
         * WaimaoMessageAttachmentHelper.goWaimaoAttachmentPreview.
         */
        fun goWaimaoAttachmentPreview(context: Context, attachment: WaimaoAttachmentWrapper) {
            WaimaoAttachmentPreviewActivity.start(context, attachment)
        }
    }
}
