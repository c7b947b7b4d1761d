/*
 * Shows a file message as the reply-detail root. It inflates the file card into the base content
 * container and fills its icon, name and size from the message's FileAttachment. adjustPosition
 * stretches both the card and the content area to the full row width, leaving only an end margin.
 * getCardMaxWidth subtracts that same margin, so the emoji row matches the widened card. Taps on
 * the file body reach onFileMsgClick after the base class has handled avatar and name taps.
 */
package com.netease.android.flamingo.im.adapter.holder.replydetail

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.util.formatFileSize0
import com.netease.android.flamingo.common.util.matchFileIcon
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.databinding.LayoutChatItemFileBinding
import com.netease.nimlib.sdk.msg.attachment.FileAttachment

class ReplyDetailRootHolderFile(context: Context, itemChatMsgBinding: ViewBinding) : BaseReplyDetailRootHolder(context, itemChatMsgBinding) {

    private lateinit var binding: LayoutChatItemFileBinding

    override fun adjustPosition() {
        // 放大卡片宽度
        itemBinding.vgChatCardRoot.let {
            // Assumes the card's parent is a RelativeLayout, and the container's parent in the
            // next block is a LinearLayout. Any other parent type makes these casts throw.
            val lp = it.layoutParams as RelativeLayout.LayoutParams
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            // This end margin is the same dimension that getCardMaxWidth subtracts, which keeps
            // the card and the emoji row the same width.
            lp.marginEnd = context.resources.getDimensionPixelOffset(R.dimen.gap_msg_item_content_to_parent_non_avatar_side)    // 右侧空出一段距离
            it.layoutParams = lp
        }

        super.adjustPosition()

        // 放大内容区宽度
        itemBinding.vgChatContentContainer.let {
            val lp = it.layoutParams as LinearLayout.LayoutParams
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.layoutParams = lp
        }
    }

    /**
     * Replaces the base gap_chat_item_avatar_parent with the non-avatar-side gap, because this
     * card is stretched to MATCH_PARENT minus that margin.
     */
    override fun getCardMaxWidth(): Float = AppContext.screenWidth() -
        context.resources.getDimension(R.dimen.gap_msg_item_content_to_parent_avatar_side) -
        context.resources.getDimension(R.dimen.gap_msg_item_content_to_parent_non_avatar_side)     // 内容区和右侧有一段距离

    override fun initContentBinding(inflater: LayoutInflater, container: ViewGroup) {
        binding = LayoutChatItemFileBinding.inflate(inflater, container, true)
    }

    override fun onClick(v: View) {
        // The base class handles avatar and name taps first. The when block only matches the file
        // body view.
        super.onClick(v)
        when (v) {
            binding.vgItemContentFile -> onChatItemClickListener?.onFileMsgClick(chatMsgItem)
        }
    }

    override fun setContent() {
        // Throws if the attachment is not a FileAttachment, so this holder must only be bound to
        // file messages.
        val fileAttachment = imMessage.attachment as FileAttachment

        binding.apply {
            root.setBackgroundResource(R.drawable.common_bg_round_8_white)
            // The icon is chosen from the display name.
            ivIconItemContentFile.setImageResource(matchFileIcon(fileAttachment.displayName))
            tvNameItemContentFile.text = fileAttachment.displayName

            Log.e(
                "CHAT_PAGE",
                "setContent, file, path: " + fileAttachment.path + ", displayname: " + fileAttachment.displayName + ", size: " + fileAttachment.size + ", status: " + imMessage.attachStatus
            )

            // The size view is always made visible, since the layout may start with it hidden.
            tvSizeItemContentFile.visibility = View.VISIBLE
            tvSizeItemContentFile.text = formatFileSize0(fileAttachment.size)

            // The file body's listener is attached here, because the base setListener only covers
            // the card root, avatar and name.
            vgItemContentFile.setOnClickListener(this@ReplyDetailRootHolderFile)
        }
    }
}
