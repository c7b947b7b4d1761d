/*
 * Renders a robot chat card built from an image-and-text attachment. setContent reads the item,
 * creates an ImgTxtMixHelper over the container and clears it. It then adds the header and each
 * module of sortedModules, chosen by moduleType. The container's background and bottom margin
 * depend on hasEmojiReply. getRootCardBkg and getRootCardPadding supply the matching outer card
 * only in that case. The helper is kept so refreshBtn can redraw a button later, and it stays null
 * until setContent gets a non-null item.
 */
package com.netease.android.flamingo.im.adapter.holder.chat.robot

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.netease.android.core.util.dp2px
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.custommsg.imgtxtmix.ImgTxtMixAttachment
import com.netease.android.flamingo.im.custommsg.imgtxtmix.ImgTxtMixMsgItem
import com.netease.android.flamingo.im.custommsg.imgtxtmix.ModuleName
import com.netease.android.flamingo.im.databinding.LayoutChatItemRobotImgTxtMixBinding
import com.netease.android.flamingo.im.ui.helper.ImgTxtMixHelper

class ChatItemHolderImgTxtMix(context: Context, itemChatMsgBinding: ViewBinding) :
    BaseChatItemHolderRobot(context, itemChatMsgBinding) {

    companion object {
        const val TAG = "ChatItemHolderTemplate"
    }

    private lateinit var binding: LayoutChatItemRobotImgTxtMixBinding

    /**
     * Nullable because it is only created inside setContent, so refreshBtn before a successful
     * setContent does nothing.
     */
    private var helper: ImgTxtMixHelper? = null

    private lateinit var msgItem: ImgTxtMixMsgItem

    override fun setContent() {
        val attachment = imMessage.attachment as ImgTxtMixAttachment?
        msgItem = attachment?.msgItem ?: return // 数据为空不展示

        setContainerStyle()

        // A fresh helper replaces the previous one on every setContent call, so refreshBtn always
        // acts on the modules of the latest message.
        helper = ImgTxtMixHelper(
            context, chatMsgItem, msgItem, binding.container,
            onChatItemClickListener, this, this
        )
        // Without clearing, views added by an earlier setContent call would stay beside the new
        // ones.
        binding.container.removeAllViews()

        // 添加头部
        msgItem.header?.run {
            helper?.addHeader(this)
        }

        // A null module list leaves only the header, if any; module types that match no branch are
        // skipped.
        msgItem.sortedModules?.forEach {
            when (it.moduleType) {
                ModuleName.TEXT -> {
                    helper?.addText(it)
                }

                ModuleName.IMG -> {
                    // Images are limited to the card's maximum width, truncated to whole pixels.
                    helper?.addImg(it, getCardMaxWidth().toInt())
                }

                ModuleName.BUTTON -> {
                    helper?.addBtn(it)
                }

                ModuleName.HR -> {
                    helper?.addLine(it)
                }

                ModuleName.FOOTER -> {
                    helper?.addFooter(it)
                }

                else -> {
                    // 不认识的module忽略掉
                }
            }
        }

        // mix的紧贴容器点击事件
        binding.container.setOnClickListener { interceptClick() }
        // Long presses go to this holder, which is passed to the helper as well.
        binding.container.setOnLongClickListener(this)
    }

    override fun setEmojiReply() {
        super.setEmojiReply()

        // Emoji reply state is applied after or apart from setContent, so the container style must
        // be recomputed here.
        setContainerStyle()
    }

    private fun setContainerStyle() {
        // 当有表态贴时修改样式
        if (hasEmojiReply()) {
            // With replies, the container switches to a background without the bottom part and
            // gets a 2dp bottom margin, while the outer card takes the full background.
            binding.container.setBackgroundResource(R.drawable.bg_chat_item_custom_without_bottom)
            with(binding.container.layoutParams as ViewGroup.MarginLayoutParams) {
                bottomMargin = 2f.dp2px().toInt()
                binding.container.layoutParams = this
            }
        } else {
            binding.container.setBackgroundResource(R.drawable.bg_chat_item_custom)
            with(binding.container.layoutParams as ViewGroup.MarginLayoutParams) {
                bottomMargin = 0
                binding.container.layoutParams = this
            }
        }
    }

    override fun getEmojiReplyGroupBkg() = R.drawable.bg_chat_emoji_reply_imgtxt_mix

    override fun getEmojiReplyMargin(): FloatArray {
        return floatArrayOf(
            context.resources.getDimension(R.dimen.margin_emoji_reply_view_to_card_img_txt_mix),
            context.resources.getDimension(R.dimen.margin_top_emoji_reply_to_file_content),
            context.resources.getDimension(R.dimen.margin_emoji_reply_view_to_card_img_txt_mix),
            0f,
        )
    }

    /**
     * Paired with setContainerStyle: the outer background appears exactly when the container's
     * bottom is dropped.
     */
    override fun getRootCardBkg() = if (hasEmojiReply()) {
        R.drawable.bg_chat_item_custom
    } else {
        null
    }

    /**
     * Only the fourth value is non-zero, 8dp, and only when replies exist.
     */
    override fun getRootCardPadding(): FloatArray? {
        return if (hasEmojiReply()) {
            floatArrayOf(0f, 0f, 0f, 8f.dp2px())
        } else {
            null
        }
    }

    override fun initContentBinding(inflater: LayoutInflater, container: ViewGroup) {
        // Attaches the inflated layout straight into the given container.
        binding = LayoutChatItemRobotImgTxtMixBinding.inflate(inflater, container, true)
    }

    /**
     * 按module顺序刷新按钮
     */
    fun refreshBtn(moduleOrder: Int) {
        // Does nothing until setContent has created a helper.
        helper?.refreshBtn(moduleOrder)
    }
}
