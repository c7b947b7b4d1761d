/*
 * Lets a ThreadMessageFragment update the list row that hosts it. The adapter creates one of these
 * per expansion, holding that row's holder and wrapper. The fragment calls these IExpandCallback
 * methods to set the reply button's icon and action, the sent-extra label, the attachment count,
 * and the receiver title and text. Reply clicks go through the fragment's getThreadSingleOpt with
 * the wrapper's message id, and do nothing when that returns null.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import android.view.View
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.detail.moremenu.ReplyHelper

class ThreadExpandCallback(
    private val holder: ThreadMsgViewHolder,
    private val currentMessageWrapper: ThreadMsgViewHolder.ConvMsgItemWrapper,
    private val threadMsgFragment: ThreadMessageFragment
) : IExpandCallback {
    /**
     * Sets the reply-all icon. The listener chosen depends on whether the wrapper's fragment
     * already has a current message; both handlers track the same event and call replyAll for this
     * message.
     */
    override fun showReplyAll() {
        holder.btReply.setImageResource(R.drawable.qita_huifuquanbu_24)
        if (currentMessageWrapper.threadMsgFragment != null && currentMessageWrapper.threadMsgFragment?.getCurrentMessage() != null) {
            holder.btReply.setOnClickListener {
                onReplyAllReadClick(threadMsgFragment, currentMessageWrapper, it)
            }
        } else {
            holder.btReply.setOnClickListener {
                onReplyAllUnreadClick(
                    threadMsgFragment,
                    currentMessageWrapper,
                    it
                )
            }
        }
    }

    override fun showReplySingle() {
        holder.btReply.setImageResource(R.drawable.daohanglan_huifu_24)
        holder.btReply.setOnClickListener {
            showReplySingleClick(
                currentMessageWrapper,
                threadMsgFragment,
                it
            )
        }
    }

    /**
     * Writes the label text only when showing it; hiding leaves the previous text in place.
     */
    override fun showSentExtra(visibility: Boolean, msg: String) {
        if (visibility) {
            holder.label.text = msg
            holder.label.visibility = View.VISIBLE
        } else {
            holder.label.visibility = View.GONE
        }
    }

    override fun attachCount(count: Int) {
        if (count > 0) {
            holder.attachmentIcon.visibility = View.VISIBLE
            holder.tvAttachmentCount.visibility = View.VISIBLE
            holder.tvAttachmentCount.text = count.toString()
        } else {
            holder.attachmentIcon.visibility = View.GONE
            holder.tvAttachmentCount.visibility = View.GONE
        }
    }

    /**
     * suffix goes to the receiver title view, and personDetail to the receiver text.
     */
    override fun setPersonDetail(
        suffix: String,
        personDetail: String
    ) {
        holder.receiver.text = personDetail
        holder.tvReceiverTitle.text = suffix
    }

    /**
     * When the fragment has a loaded message, ReplyHelper's dialog is shown first, and tracking
     * plus the reply run in its callback. Otherwise the reply runs at once.
     */
    private fun showReplySingleClick(
        currentMessageWrapper: ThreadMsgViewHolder.ConvMsgItemWrapper,
        threadMsgFragment: ThreadMessageFragment,
        v: View?
    ) {
        val oldMessage = currentMessageWrapper.threadMsgFragment?.getCurrentMessage()
        if (oldMessage != null) {
            ReplyHelper.showReplyDialog(oldMessage) {
                EventTracker.trackEvent("click_reply_read")
                threadMsgFragment.getThreadSingleOpt()?.reply(currentMessageWrapper.messageListModel.id)
            }
        } else {
            EventTracker.trackEvent("click_reply_read")
            threadMsgFragment.getThreadSingleOpt()?.reply(currentMessageWrapper.messageListModel.id)
        }

    }


    private fun onReplyAllReadClick(
        it: ThreadMessageFragment,
        currentMessageWrapper: ThreadMsgViewHolder.ConvMsgItemWrapper,
        view: View
    ) {
        EventTracker.trackEvent("click_reply_all_read")
        it.getThreadSingleOpt()?.replyAll(currentMessageWrapper.messageListModel.id)
    }
    private fun onReplyAllUnreadClick(
        it: ThreadMessageFragment,
        currentMessageWrapper: ThreadMsgViewHolder.ConvMsgItemWrapper,
        view: View
    ) {
        EventTracker.trackEvent("click_reply_all_read")
        it.getThreadSingleOpt()?.replyAll(currentMessageWrapper.messageListModel.id)
    }
}
