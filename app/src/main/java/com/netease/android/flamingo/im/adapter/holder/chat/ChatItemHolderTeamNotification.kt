/*
 * Shows a team notification as centred system text with no avatar, name or status. bind replaces
 * the base sequence with a fixed order: hide the reply views, load the data, set visibility,
 * reposition, set the time, fill the text, then pick the background. The text comes from
 * TeamNotificationHelper; MoonUtil adds emoji and @ spans, then highlight spans whose clicks are
 * forwarded to the item click listener. The background choice is deferred until after layout,
 * because it depends on the rendered line count.
 */
package com.netease.android.flamingo.im.adapter.holder.chat

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.databinding.LayoutChatItemNotificationBinding
import com.netease.android.flamingo.im.uikit.business.session.emoji.MoonUtil
import com.netease.android.flamingo.im.uikit.business.session.helper.TeamNotificationHelper

class ChatItemHolderTeamNotification(
    context: Context,
    binding: ViewBinding
) : BaseChatItemHolder(context, binding) {

    lateinit var binding: LayoutChatItemNotificationBinding

    /**
     * The card is centred horizontally under the time row, with the same avatar-side gap on the
     * left and right, instead of being aligned to a sender side.
     */
    override fun adjustPosition() {
        // 通知类消息，居中显示
        (itemBinding.vgChatCardRoot.layoutParams as RelativeLayout.LayoutParams).apply {
            addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            addRule(RelativeLayout.BELOW, itemBinding.tvItemChatTime.id)
            leftMargin =
                context.resources.getDimension(R.dimen.gap_msg_item_content_to_parent_avatar_side)
                    .toInt()
            rightMargin =
                context.resources.getDimension(R.dimen.gap_msg_item_content_to_parent_avatar_side)
                    .toInt()
            itemBinding.vgChatCardRoot.layoutParams = this
        }
    }

    /**
     * The steps after initData read the message data, and setBkg must come after setContent,
     * because it measures the text that setContent sets.
     */
    override fun bind(item: ChatMsgItem) {
        // 隐藏回复视图
        itemBinding.vgItemChatReply.visibility = View.GONE
        itemBinding.emojiReplyItemChat.visibility = View.GONE

        // 初始化消息数据
        initData(item)

        // 设置视图可见性
        setViewVisibility()

        // 调整位置
        adjustPosition()

        // 设置时间
        setTime()

        // 设置内容
        setContent()

        // 设置背景（单行/多行适配）
        setBkg()
    }

    override fun setContent() {
        val tip = TeamNotificationHelper.getTeamNotificationText(imMessage)
        // 替换表情和@标签
        val teamNotificationSpannable = MoonUtil.identifyFaceExpressionAndATags(
            context, tip.content, context.resources.getDimensionPixelSize(R.dimen.width_emj_notification), 0
        )

        // 处理高亮显示
        MoonUtil.identifyTeamNotificationHighlight(
            imMessage,
            tip,
            teamNotificationSpannable,
            object : MoonUtil.OnTeamNotificationClickListener {
                override fun onNameClick(yunxinId: String) {
                    onChatItemClickListener?.onNameClick(yunxinId)
                }

                override fun onTeamAnnounceClick() {
                    onChatItemClickListener?.onTeamAnnounceClick(chatMsgItem)
                }
            }
        )

        // 设置文本和点击事件
        binding.tvItemContentNotification.text = teamNotificationSpannable
        // LinkMovementMethod is needed for clickable spans in the text to receive taps.
        binding.tvItemContentNotification.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun setViewVisibility() {
        // 隐藏不需要的视图
        itemBinding.ivItemChatAvatarLeft.visibility = View.GONE
        itemBinding.ivItemChatAvatarRight.visibility = View.GONE
        itemBinding.tvItemChatName.visibility = View.GONE
        itemBinding.vgItemChatStatus.visibility = View.GONE
        // The time row is shown only when showingTime is set; everything else around the card is
        // hidden.
        itemBinding.tvItemChatTime.visibility = if (showingTime) View.VISIBLE else View.GONE
        itemBinding.spaceBottom.visibility = View.GONE
    }

    /**
     * lineCount is only meaningful after layout, so the check is posted to the view's message
     * queue rather than done inline.
     */
    private fun setBkg() {
        // 设置单行/多行背景
        binding.tvItemContentNotification.post {
            updateBackground(this)
        }
    }

    companion object {
        /**
         * Zero or one line gets the single-line background, and anything wider gets the multi-line
         * one, so an empty text is treated as single-line.
         */
        private fun updateBackground(notification: ChatItemHolderTeamNotification) {
            if (notification.binding.tvItemContentNotification.lineCount <= 1) {
                notification.binding.tvItemContentNotification.setBackgroundResource(
                    R.drawable.bg_chat_ntf_single_line
                )
            } else {
                notification.binding.tvItemContentNotification.setBackgroundResource(
                    R.drawable.bg_chat_ntf_multi_line
                )
            }
        }
    }

    override fun initContentBinding(inflater: LayoutInflater, container: ViewGroup) {
        binding = LayoutChatItemNotificationBinding.inflate(inflater, container, true)
    }
}
