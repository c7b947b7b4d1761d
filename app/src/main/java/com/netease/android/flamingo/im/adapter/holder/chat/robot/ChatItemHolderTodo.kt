package com.netease.android.flamingo.im.adapter.holder.chat.robot

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import androidx.viewbinding.ViewBinding
import com.netease.android.flamingo.common.export.todo.ITaskService
import com.netease.android.flamingo.common.ui.span.AppColorHighlightClickSpan
import com.netease.android.flamingo.im.custommsg.todo.TodoAttachment
import com.netease.android.flamingo.im.databinding.LayoutChatItemRobotTwolineBinding

/**
 * 待办消息
 */
class ChatItemHolderTodo(
    context: Context,
    itemChatMsgBinding: ViewBinding
) : BaseChatItemHolderRobot(context, itemChatMsgBinding) {
    private lateinit var binding: LayoutChatItemRobotTwolineBinding

    override fun setContent() {
        // If there is no attachment or msgItem, the method returns before any view is touched.
        val attachment = imMessage.attachment as TodoAttachment?
        val msgItem = attachment?.msgItem ?: return
        // The executor's display name is looked up by executor_id in this map.
        val idNameMap = chatMsgItem.idNameMap
        binding.tvTitleItemRobotTwoLine.text = msgItem.title
        val sb = StringBuilder()
        var executorNameLength = 0
        // The executor part is added only when both the executor id and the progress text are
        // present.
        if (!msgItem.executor_id.isNullOrEmpty() && !msgItem.executed_progress.isNullOrEmpty()) {
            // An unknown executor gives an empty name with no "@", so executorNameLength stays 0
            // and no name span is set.
            val executorName =
                if (idNameMap[msgItem.executor_id] != null) idNameMap[msgItem.executor_id]!!.name else ""
            val showExecutorName =
                if (executorName.isNullOrEmpty()) executorName else "@$executorName"
            // The name span covers only "@name", not the progress text. Example: name "Li" gives
            // "@Li", span 0..3.
            executorNameLength = showExecutorName?.length ?: 0
            sb.append(showExecutorName)
            sb.append(msgItem.executed_progress)
        }
        val todoTitleStart = sb.length
        sb.append(msgItem.contents)
        val todoTitleEnd = sb.length
        if (!TextUtils.isEmpty(msgItem.progress_desc)) {
            sb.append(msgItem.progress_desc)
        }
        val ssb = SpannableString(sb)
        // A length of 0 means no name was shown, so no name span is set.
        if (executorNameLength != 0) {
            ssb.setSpan(
                object : AppColorHighlightClickSpan() {
                    override fun onClick(widget: View) {
                        onChatItemClickListener?.onNameClick(msgItem.executor_id)
                    }
                },
                0,
                executorNameLength,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        ssb.setSpan(object : AppColorHighlightClickSpan() {
            override fun onClick(widget: View) {
                msgItem.todo_id?.let {
                    ARouter.getInstance().navigation(ITaskService::class.java).viewTodo(context, it.toLong())
                }
            }
        }, todoTitleStart, todoTitleEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvMsgItemRobotTwoLine.text = ssb
        // This is needed for either ClickableSpan to react to taps.
        binding.tvMsgItemRobotTwoLine.movementMethod = LinkMovementMethod.getInstance()
        binding.tvMsgItemRobotTwoLine.setOnLongClickListener(this)
        binding.tvTitleItemRobotTwoLine.setOnLongClickListener(this)
        binding.vgItemRobotTwoLine.setOnLongClickListener(this)
    }

    override fun initContentBinding(inflater: LayoutInflater, container: ViewGroup) {
        // The layout is inflated straight into the container, which binding's later view lookups
        // depend on.
        binding = LayoutChatItemRobotTwolineBinding.inflate(inflater, container, true)
    }

}
