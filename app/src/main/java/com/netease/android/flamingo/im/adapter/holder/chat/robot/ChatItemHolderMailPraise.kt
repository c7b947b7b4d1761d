/*
 * Renders a robot chat message saying that one of the user's emails was praised. Only attachment
 * type 1 fills the views. It sets a title and builds a sentence of the form "@name … [title] …"
 * with two clickable spans. The name span reports the praising account to onChatItemClickListener.
 * The title span routes to the mail detail page with sender_mid. For any type, the holder becomes
 * the long-click listener of the message, the title and the group view.
 */
package com.netease.android.flamingo.im.adapter.holder.chat.robot

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.ui.span.AppColorHighlightClickSpan
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.custommsg.emoticon.MailPriseAttachment
import com.netease.android.flamingo.im.databinding.LayoutChatItemRobotTwolineBinding
import com.alibaba.android.arouter.launcher.ARouter

class ChatItemHolderMailPraise(context: Context, itemChatMsgBinding: ViewBinding) :
    BaseChatItemHolderRobot(context, itemChatMsgBinding) {

    private lateinit var binding: LayoutChatItemRobotTwolineBinding

    override fun setContent() {
        val attachment = imMessage.attachment as MailPriseAttachment?
        val msgItem = attachment?.msgItem ?: return
        val idNameMap = chatMsgItem.idNameMap
        val sb = StringBuilder()
        // An unknown account yields an empty name, so the prefix is just "@" and nameEnd is still
        // 1.
        val praiseUserName = idNameMap[msgItem.emoticon_acc_id]?.name ?: ""

        if (msgItem.type == 1) {
            //邮箱已被赞
            binding.tvTitleItemRobotTwoLine.text = AppContext.getString(R.string.im__robot_email_praise)
            val prefixName = "@$praiseUserName"
            sb.append(prefixName)
            val nameEnd = prefixName.length
            sb.append(getString(R.string.im__cus_msg_emoticon_youremail))
            sb.append(" [")
            // start points at the "[" just appended, so the span includes the brackets. For
            // example, if the text is 10 chars after " [", start is 9. A 4-char title plus "] "
            // makes end 16, covering "[", the title, "]" and the trailing space.
            val start = sb.length - 1
            sb.append(msgItem.email_title)
            sb.append("] ")
            val end = sb.length
            sb.append(getString(R.string.im__cus_msg_emoticon_praised))
            val spannableString = SpannableString(sb)
            if (nameEnd != 0) {
                //处理@姓名部分
                val spanUser = object : AppColorHighlightClickSpan() {
                    override fun onClick(widget: View) {
                        onChatItemClickListener?.onNameClick(msgItem.emoticon_acc_id)
                    }
                }
                spannableString.setSpan(spanUser, 0, nameEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // Since "] " is always appended after start, end exceeds start by at least 2 here.
            if (end != start && end > start) {
                //处理被赞邮件部分
                val spanEmail = object : AppColorHighlightClickSpan() {
                    override fun onClick(widget: View) {
                        val mailId = msgItem.sender_mid
                        // Without a mail id the click does nothing.
                        if (mailId != null) {
                            ARouter.getInstance()
                            ARouter.getInstance().build("/mail/detail")
                                .withString("mailId", mailId)
                                .navigation(context)
                        }
                    }
                }
                spannableString.setSpan(spanEmail, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            binding.tvMsgItemRobotTwoLine.text = spannableString
            // Without LinkMovementMethod the click spans would not receive taps.
            binding.tvMsgItemRobotTwoLine.movementMethod = LinkMovementMethod.getInstance()
        }

        // A long press on any of these three views reaches the holder's shared handler.
        binding.tvMsgItemRobotTwoLine.setOnLongClickListener(this)
        binding.tvTitleItemRobotTwoLine.setOnLongClickListener(this)
        binding.vgItemRobotTwoLine.setOnLongClickListener(this)
    }

    override fun initContentBinding(inflater: LayoutInflater, container: ViewGroup) {
        // Attaches the inflated two-line layout straight into the given container.
        binding = LayoutChatItemRobotTwolineBinding.inflate(inflater, container, true)
    }
}
