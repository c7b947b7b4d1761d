/*
 * Renders a robot chat message announcing a privilege grant as one sentence built from the
 * PrivilegeAttachment, with the granter's "@name" prefix clickable. The binding is lateinit, so
 * initContentBinding must inflate the two-line layout into the container before setContent fills
 * it. setContent resolves user ids to display names, joins the privilege list, applies a click
 * span over the prefix and routes long presses to this holder.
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
import com.netease.android.flamingo.im.custommsg.privilege.PrivilegeAttachment
import com.netease.android.flamingo.im.databinding.LayoutChatItemRobotTwolineBinding

class ChatItemHolderPrivilege(context: Context, itemChatMsgBinding: ViewBinding) :
    BaseChatItemHolderRobot(context, itemChatMsgBinding) {

    private lateinit var binding: LayoutChatItemRobotTwolineBinding

    override fun initContentBinding(inflater: LayoutInflater, container: ViewGroup) {
        binding = LayoutChatItemRobotTwolineBinding.inflate(inflater, container, true);
    }

    override fun setContent() {
        (imMessage.attachment as PrivilegeAttachment?)?.msgItem?.let {
            val idName = chatMsgItem.idNameMap
            // Ids are looked up in idNameMap and the raw id is shown when there is no entry, e.g.
            // from "u1" missing from the map gives "@u1".
            val fromStr = "@" + (idName[it.from]?.name ?: it.from)
            val mentionStr = idName[it.to]?.name ?: it.to
            val privilegeBuilder = StringBuilder()
            // Joins privileges with "/" separators, e.g. ["read", "write"] becomes "read/write"; a
            // null list leaves it empty.
            it.privilege?.forEachIndexed { index, s ->
                if (index != 0) privilegeBuilder.append("/")
                privilegeBuilder.append(s)
            }
            val content = StringBuilder(fromStr).append(' ').append(getString(R.string.im__cus_msg_privilege_for))
                .append(mentionStr).append(getString(R.string.im__cus_msg_privilege_granted)).append(" [")
                .append(it.target?.name ?: "").append("] ")
                .append(getString(R.string.im__cus_msg_privilege_s)).append(privilegeBuilder)
                .append(getString(R.string.im__cus_msg_privilege_permission)).toString()

            val msg = SpannableString(content)
            val fromClickSpan = object :AppColorHighlightClickSpan() {
                override fun onClick(widget: View) {
                    onChatItemClickListener?.onNameClick(it.from)
                }
            }
            // The span runs from 0 to fromStr.length because content starts with fromStr, so only
            // "@name" is clickable; the click passes the raw id, not the display name.
            msg.setSpan(fromClickSpan, 0, fromStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.tvMsgItemRobotTwoLine.text = msg
            // Without this movement method, taps on the span would not reach its onClick.
            binding.tvMsgItemRobotTwoLine.movementMethod = LinkMovementMethod.getInstance()
            binding.tvTitleItemRobotTwoLine.text = AppContext.getString(R.string.im__robot_permission_change)
            // Long presses on the text, the title and the container all go to this holder's
            // long-click handler.
            binding.tvMsgItemRobotTwoLine.setOnLongClickListener(this)
            binding.tvTitleItemRobotTwoLine.setOnLongClickListener(this)
            binding.vgItemRobotTwoLine.setOnLongClickListener(this)
        }
    }
}
