/*
 * Shows a plain-text root message in a reply-detail view. Text formatting and taps are delegated
 * to ChatItemHolderTxt.doSetContent through four callbacks: one for display text, one for name
 * taps and two for link taps. initOnCreate subscribes to the message-operation dismiss event,
 * which re-enables link taps and clears the text selection. The class is open, so the
 * unsupported-type holder reuses its binding and updateUI.
 */
package com.netease.android.flamingo.im.adapter.holder.replydetail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

import com.netease.android.core.AppContext
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.adapter.holder.chat.ChatItemHolderTxt
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.databinding.LayoutChatItemTxtBinding
import com.netease.android.flamingo.im.event.MsgOpDismissEvent
import com.netease.android.flamingo.im.utils.SessionHelper

import com.jeremyliao.liveeventbus.LiveEventBus

open class ReplyDetailRootHolderTxt(
    context: Context,
    binding: ViewBinding,
) : BaseReplyDetailRootHolder(context, binding) {

    /**
     * Public so that subclasses can write to the same text view.
     */
    lateinit var binding: LayoutChatItemTxtBinding

    /**
     * While true, link and inner-share-link taps are ignored. The dismiss observer resets it to
     * false.
     */
    private var disableUrlClick = false

    override fun setContent() {
        updateUI()

        // The first lambda maps the displayed text: for a deleted message it returns the
        // im__msg_delete_tip_in_reply string, and otherwise it returns the text unchanged.
        ChatItemHolderTxt.doSetContent(
            context,
            chatMsgItem,
            binding.tvItemContentTxt,
            {
                if (SessionHelper.isMsgDeleted(imMessage.uuid)) {
                    getString(R.string.im__msg_delete_tip_in_reply)
                } else {
                    it
                }
            },
            {
                onChatItemClickListener?.onNameClick(it)
            },
            { chatMsgItem: ChatMsgItem, url: String ->
                if (!disableUrlClick) {
                    onChatItemClickListener?.onLinkClick(url, chatMsgItem)
                }
            },
            { chatMsgItem: ChatMsgItem, url: String ->
                if (!disableUrlClick) {
                    onChatItemClickListener?.onInnerShareUrlClick(url, chatMsgItem)
                }
            },
        )
    }

    /**
     * Public so that subclasses can apply the same padding and text colour before setting their
     * own text.
     */
    fun updateUI() {
        setRootCardPadding()
        binding.tvItemContentTxt.setTextColor(
            AppContext.getColor(R.color.main_black_txt)
        )
    }

    override fun initOnCreate() {
        // The context must be a LifecycleOwner or the cast throws. The observer is tied to that
        // owner's lifecycle.
        super.initOnCreate()

        // Once the message operation menu is dismissed, link clicks are allowed again and the selection is cleared
        LiveEventBus.get<MsgOpDismissEvent>("KEY_MSG_OP_DISMISS")
            .observe(context as LifecycleOwner) {
                disableUrlClick = false
                // Collapses any selection to an empty range at the start of the text.
                binding.tvItemContentTxt.setSelection(0, 0)
            }
    }

    override fun initContentBinding(inflater: LayoutInflater, container: ViewGroup) {
        binding = LayoutChatItemTxtBinding.inflate(inflater, container, true)
    }
}
