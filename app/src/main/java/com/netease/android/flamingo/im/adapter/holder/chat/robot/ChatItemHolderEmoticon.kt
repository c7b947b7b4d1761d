/*
 * Chat list holder for robot emoticon messages: it inflates a two-line layout into the container,
 * then fills it from the message's EmoticonAttachment. For the mail-praise type it builds one
 * string with two clickable spans. The sender name reports the account id to the item click
 * listener, and the mail title opens the mail detail route. The three views then route long clicks
 * back to this holder.
 */
package com.netease.android.flamingo.im.adapter.holder.chat.robot

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.ui.span.AppColorHighlightClickSpan
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.custommsg.emoticon.EmoticonAttachment
import com.netease.android.flamingo.im.databinding.LayoutChatItemRobotTwolineBinding

class ChatItemHolderEmoticon(context: Context, itemChatMsgBinding: ViewBinding) :
    BaseChatItemHolderRobot(context, itemChatMsgBinding) {

    private lateinit var binding: LayoutChatItemRobotTwolineBinding

    override fun initContentBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ) {
        binding = LayoutChatItemRobotTwolineBinding.inflate(inflater, container, true)
    }

    override fun setContent() {
        // Attachment must be an EmoticonAttachment or null; on null, or a missing msgItem, the
        // method returns before any text or long-click listener is set.
        val emoticonAttachment = imMessage.attachment as EmoticonAttachment? ?: return
        val emoticonItem = emoticonAttachment.msgItem ?: return

        val idNameMap = chatMsgItem.idNameMap
        // Falls back to an empty name when the account id is absent from the item's id-name map.
        var senderName = if (idNameMap[emoticonItem.emoticon_acc_id] != null) idNameMap[emoticonItem.emoticon_acc_id]!!.name else ""
        val emoticon = emoticonItem

        // type 1: the emoticon praises a mail
        if (emoticon.type == 1) {
            binding.tvTitleItemRobotTwoLine.text = AppContext.getString(R.string.robot_email_praise)
            val sb = java.lang.StringBuilder()
            val contactNameStart: Int
            val contactNameEnd: Int
            val emailTitleStart: Int
            val emailTitleEnd: Int
            sb.append("@").append(senderName)
            contactNameStart = 0
            contactNameEnd = sb.length
            sb.append(getString(R.string.cus_msg_emoticon_youremail)).append(" [")
            // Starts at the "[" just appended, so the title span covers "[title] "; e.g. "@Li"
            // plus a 4-char phrase gives length 9, so the start is 8.
            emailTitleStart = sb.length - 1
            sb.append(emoticon.email_title).append("] ")
            emailTitleEnd = sb.length
            sb.append(getString(R.string.cus_msg_emoticon_praised))
            val spannable = SpannableString(sb)
            // The name span covers the "@" and the name, from 0 to the length before the phrase.
            if (contactNameStart != contactNameEnd)
                spannable.setSpan(object : AppColorHighlightClickSpan() {
                    override fun onClick(widget: View) {
                        this@ChatItemHolderEmoticon.onChatItemClickListener?.onNameClick(emoticon.emoticon_acc_id)
                    }
                }, contactNameStart, contactNameEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            if (emailTitleStart != emailTitleEnd && emailTitleEnd > emailTitleStart)
                spannable.setSpan(object : AppColorHighlightClickSpan() {
                    override fun onClick(widget: View) {
                        // Without a sender mail id the click does nothing.
                        emoticon.sender_mid?.let {
                            ARouter
                                .getInstance()
                                .build("/mail/detail")
                                .withString("mailId", it)
                                .navigation(context)
                        }
                    }
                }, emailTitleStart, emailTitleEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.tvMsgItemRobotTwoLine.text = spannable
            // Needed so taps on the spans reach their onClick handlers.
            binding.tvMsgItemRobotTwoLine.movementMethod = LinkMovementMethod.getInstance()
        }
        binding.tvMsgItemRobotTwoLine.setOnLongClickListener(this)
        binding.tvTitleItemRobotTwoLine.setOnLongClickListener(this)
        binding.vgItemRobotTwoLine.setOnLongClickListener(this)
    }
}
