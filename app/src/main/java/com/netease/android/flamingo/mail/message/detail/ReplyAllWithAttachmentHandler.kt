/*
 * Handles the result of a combined reply-all with attachments. When a reply model arrives, it
 * clears this mail's cached quick-reply text and the input box, then opens the compose screen as a
 * reply-all. A null model does nothing.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.mail.data.model.ReplyModel
import com.netease.android.flamingo.mail.message.detail.quickoperate.kv.QuickLocalCache
import com.netease.android.flamingo.mail.message.writemessage.ComposeStater

/**
 * 组合回复带附件的全部回复的回调处理
 */
internal class ReplyAllWithAttachmentHandler(
    private val mailId: String,
    private val activity: MessageDetailActivity,
    private val quickContent: String
) : (ReplyModel?) -> Unit {
    override fun invoke(it: ReplyModel?) {
        it?.run {
            // The cache and input are cleared first. The typed text still reaches the compose
            // screen through quickContent.
            QuickLocalCache.clean(mailId)
            activity.binding.editQuick.clearEditContent()
            activity.binding.editQuick.clearEditFocus()
            // Recipients come from parsing the model's to and cc fields. Inline attachments found
            // by the view model are turned into editable attachments.
            ComposeStater.replyAll(
                activity,
                id,
                subject,
                content,
                quickContent,
                MailAddress.parse(to),
                MailAddress.parse(cc),
                activity.messageDetailVM.fetchInlineAttachment(it)
                    .map { a -> a.covert2EditAttachment() }
            )
        }
    }
}
