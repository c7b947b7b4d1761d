/*
 * Shows a file attachment inside a chat message card, with a type icon chosen from the file name,
 * the name and a formatted size. It supplies card and emoji-reply backgrounds, margins and padding
 * to BaseChatItemHolder through overrides. When emoji replies exist, it shows a bottom divider and
 * adds bottom padding. Clicks on the file area go to the base handler and then to onFileMsgClick.
 */
package com.netease.android.flamingo.im.adapter.holder.chat

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.netease.android.core.util.dp2px
import com.netease.android.flamingo.mail.util.formatFileSize
import com.netease.android.flamingo.common.util.matchFileIcon
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.databinding.LayoutChatItemFileBinding
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import java.util.HashSet

class ChatItemHolderFile(context: Context, itemChatMsgBinding: ViewBinding) :
    BaseChatItemHolder(context, itemChatMsgBinding) {

    private lateinit var binding: LayoutChatItemFileBinding

    override fun initContentBinding(inflater: LayoutInflater, container: ViewGroup) {
        binding = LayoutChatItemFileBinding.inflate(inflater, container, true)
    }

    override fun getRootCardBkg(): Int? {
        return R.drawable.common_bg_round_8_fill3
    }

    override fun getEmojiReplyGroupBkg(): Int {
        return R.drawable.bg_chat_emoji_reply_imgtxt_mix
    }

    /**
     * Four values: the first and third share one horizontal dimension, the second comes from a
     * file-specific top dimension, and the last is zero.
     */
    override fun getEmojiReplyMargin(): FloatArray {
        return floatArrayOf(
            context.resources.getDimension(R.dimen.margin_emoji_reply_view_to_card_img_txt_mix),
            context.resources.getDimension(R.dimen.margin_top_emoji_reply_to_file_content),
            context.resources.getDimension(R.dimen.margin_emoji_reply_view_to_card_img_txt_mix),
            0f
        )
    }

    override fun getReplyMargin(): FloatArray {
        val margin = context.resources.getDimension(R.dimen.txt_msg_item_padding_horizontal)
        return floatArrayOf(
            margin, margin, margin, dp2px(2f)
        )
    }

    private fun setContainerStyle() {
        val hasEmoji = hasEmojiReply()
        if (hasEmoji) {
            binding.lineBottom.visibility = View.VISIBLE
        } else {
            binding.lineBottom.visibility = View.GONE
        }
    }

    /**
     * A null return means no padding override from this holder; only messages with emoji replies
     * get the 8dp bottom padding.
     */
    override fun getRootCardPadding(): FloatArray? {
        if (hasEmojiReply()) {
            return floatArrayOf(0f, 0f, 0f, dp2px(8f))
        }
        return null
    }

    /**
     * Assumes the message attachment is a FileAttachment; any other type makes the cast throw
     * ClassCastException.
     */
    override fun setContent() {
        val attachment = imMessage.attachment as FileAttachment
        binding.ivIconItemContentFile.setImageResource(matchFileIcon(attachment.displayName))
        binding.tvNameItemContentFile.text = attachment.displayName

        // Logs the path, name, size and attach status at error level each time the content is
        // bound.
        Log.e(
            "CHAT_PAGE",
            "setContent, file, path: ${attachment.path}, displayname: ${attachment.displayName}, size: ${attachment.size}, status: ${imMessage.attachStatus}"
        )

        binding.tvSizeItemContentFile.visibility = View.VISIBLE
        binding.tvSizeItemContentFile.text = formatFileSize(attachment.size)

        // Both listeners are this holder, so taps reach onClick below and long presses reach the
        // base class's long-click handling.
        binding.vgItemContentFile.setOnClickListener(this)
        binding.vgItemContentFile.setOnLongClickListener(this)
    }

    /**
     * The divider is refreshed after the base class has updated the emoji reply view, so it
     * follows the current reply state.
     */
    override fun setEmojiReply() {
        super.setEmojiReply()
        setContainerStyle()
    }

    override fun addMsgOpExcludeItems(excludeSet: HashSet<Int>) {
        super.addMsgOpExcludeItems(excludeSet)
        // Adds operation id 1002 to whatever the base class already excludes from this message's
        // operation menu.
        excludeSet.add(1002)
    }

    override fun onClick(v: View) {
        // When interceptClick() returns true, neither the base handler nor the file callback runs.
        if (interceptClick()) {
            return
        }
        super.onClick(v)
        if (v == binding.vgItemContentFile) {
            onChatItemClickListener?.onFileMsgClick(chatMsgItem)
        }
    }
}
