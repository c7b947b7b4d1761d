/*
 * Holds the views of one message row in a thread list, plus a wrapper that pairs each message with
 * its expanded state and an optional fragment. The view fields are lateinit and only bind fills
 * them, so bind must run before any field is read. Otherwise Kotlin throws
 * UninitializedPropertyAccessException. bind looks up each child by id inside itemView, so the
 * inflated layout must contain every id it asks for.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.views.AvatarView
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel

class ThreadMsgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var name: TextView
    lateinit var intro: TextView
    lateinit var sendDate: TextView
    lateinit var readFlag: View
    lateinit var redFlag: ImageView
    lateinit var attachmentIcon: View
    lateinit var ivAttachIcon: View
    lateinit var tvAttachmentCount: TextView
    lateinit var tvTaskMark: View
    lateinit var fragmentContainer: FrameLayout
    lateinit var avatar: AvatarView
    lateinit var moreMenu: View
    lateinit var btReply: ImageView
    lateinit var receiver: TextView
    lateinit var tvReceiverTitle: TextView
    lateinit var addressHandle: View
    lateinit var receiverLayout: View
    lateinit var ivTeamFlag: ImageView
    lateinit var label: TextView
    lateinit var suspiciousSpam: ImageView

    /**
     * isExpand and threadMsgFragment are var so the row's display state can change while
     * messageListModel stays fixed. As a data class, its equals and hashCode cover all three
     * properties, including the mutable ones.
     */
    data class ConvMsgItemWrapper(
        val messageListModel: MessageListModel,
        var isExpand: Boolean,
        var threadMsgFragment: ThreadMessageFragment? = null
    )


    /**
     * Calling this again repeats the lookups on the same itemView and reassigns the same fields.
     */
    fun bind() {
        name = itemView.findViewById(R.id.name)
        intro = itemView.findViewById(R.id.intro)
        sendDate = itemView.findViewById(R.id.sendDate)
        readFlag = itemView.findViewById(R.id.readFlag)
        redFlag = itemView.findViewById(R.id.redFlag)
        attachmentIcon = itemView.findViewById(R.id.attachmentIcon)
        ivAttachIcon = itemView.findViewById(R.id.iv_attach_icon)
        tvAttachmentCount = itemView.findViewById(R.id.tv_attachment_count)
        tvTaskMark = itemView.findViewById(R.id.tv_task_mark)
        fragmentContainer = itemView.findViewById(R.id.fContainer)
        avatar = itemView.findViewById(R.id.avatar)
        moreMenu = itemView.findViewById(R.id.moreMenu)
        btReply = itemView.findViewById(R.id.bt_reply)
        receiver = itemView.findViewById(R.id.receiver)
        tvReceiverTitle = itemView.findViewById(R.id.tv_receiver_title)
        addressHandle = itemView.findViewById(R.id.addressHandle)
        receiverLayout = itemView.findViewById(R.id.receiverLayout)
        ivTeamFlag = itemView.findViewById(R.id.teamFlag)
        label = itemView.findViewById(R.id.label)
        suspiciousSpam = itemView.findViewById(R.id.iv_suspicious_spam)
    }

}
