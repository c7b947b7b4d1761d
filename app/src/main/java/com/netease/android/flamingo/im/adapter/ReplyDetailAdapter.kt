/*
 * Shows a reply thread: the message at adapter position 0 is the root and gets a dedicated root
 * holder, while every later message uses the chat holders from ChatListAdapter with their reply
 * entry hidden. getItemViewType shifts the root's type by VIEW_TYPE_ROOT, and onCreateViewHolder
 * and onBindViewHolder treat any negative type as the root, with onCreateViewHolder adding the
 * offset back to choose the root holder class. Both kinds of holder get the same click listener,
 * set through setReplyItemClickListener.
 */
package com.netease.android.flamingo.im.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.flamingo.im.adapter.holder.chat.BaseChatItemHolder
import com.netease.android.flamingo.im.adapter.holder.replydetail.BaseReplyDetailRootHolder
import com.netease.android.flamingo.im.adapter.holder.replydetail.ReplyDetailRootHolderFile
import com.netease.android.flamingo.im.adapter.holder.replydetail.ReplyDetailRootHolderImage
import com.netease.android.flamingo.im.adapter.holder.replydetail.ReplyDetailRootHolderImgTxtMix
import com.netease.android.flamingo.im.adapter.holder.replydetail.ReplyDetailRootHolderSticker
import com.netease.android.flamingo.im.adapter.holder.replydetail.ReplyDetailRootHolderTxt
import com.netease.android.flamingo.im.adapter.holder.replydetail.ReplyDetailRootHolderUndef
import com.netease.android.flamingo.im.adapter.holder.replydetail.ReplyDetailRootHolderVideo
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.databinding.LayoutReplyRootBinding
import com.netease.android.flamingo.im.listener.OnReplyDetailClickListener
import com.netease.android.flamingo.im.utils.SessionHelper
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum

class ReplyDetailAdapter(context: Context, private val sessionId: String) :
    ChatListAdapter(context, sessionId) {

    private var replyItemClickListener: OnReplyDetailClickListener? = null

    /**
     * No header rows, so adapter positions equal listData indices and position 0 is the first
     * message.
     */
    override fun getHeaderCount(): Int {
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        // Every row must be a ChatMsgItem; the cast and !! throw otherwise.
        val item = listData[getDataPosition(position)]!! as ChatMsgItem
        var viewType = ChatListAdapter.ChatListMsgType.getViewType(item.imMessage.msgType.value, item.imMessage.attachment)
        if (position == 0) {
            // A deleted root falls back to the text type, so the text root holder draws it.
            if (SessionHelper.isMsgDeleted(item.imMessage.uuid)) {
                viewType = MsgTypeEnum.text.value
            }
            // The offset gives the root its own type range, so RecyclerView never reuses a root
            // view for an ordinary row or the reverse; for example, a base type of 5 becomes
            // -99995.
            viewType -= VIEW_TYPE_ROOT

        }
        return viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listData[getDataPosition(position)] as ChatMsgItem? ?: return
        // The holder's class is checked along with the sign, so a holder that does not match falls
        // through to the chat branch or is left unbound.
        if (getItemViewType(position) < 0 && holder is BaseReplyDetailRootHolder) {
            holder.setOnEleClickListener(replyItemClickListener)
            holder.bind(item)
        } else if (holder is BaseChatItemHolder) {
            holder.setOnEleClickListener(replyItemClickListener)
            // Replies inside the thread hide their own reply entry.
            holder.setHideReply(true)
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType < 0) {

            // Undoes the root offset: -99995 + 100000 gives back 5, which the ChatListMsgType
            // checks then classify.
            val msgViewType = viewType + VIEW_TYPE_ROOT
            val binding = LayoutReplyRootBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return when {
                // All root holders share the LayoutReplyRootBinding layout; types that match none
                // of the checks get the undefined-message holder.
                ChatListAdapter.ChatListMsgType.isText(msgViewType) -> ReplyDetailRootHolderTxt(context, binding)
                ChatListAdapter.ChatListMsgType.isImage(msgViewType) -> ReplyDetailRootHolderImage(context, binding)
                ChatListAdapter.ChatListMsgType.isVideo(msgViewType) -> ReplyDetailRootHolderVideo(context, binding)
                ChatListAdapter.ChatListMsgType.isFile(msgViewType) -> ReplyDetailRootHolderFile(context, binding)
                ChatListAdapter.ChatListMsgType.isSticker(msgViewType) -> ReplyDetailRootHolderSticker(context, binding)
                ChatListAdapter.ChatListMsgType.isImgTxtMix(msgViewType) -> ReplyDetailRootHolderImgTxtMix(context, binding)
                else -> ReplyDetailRootHolderUndef(context, binding)
            }


        }
        // Non-root types are created the same way as in the chat list.
        return createMsgViewHolder(parent, viewType)
    }


    /**
     * Empty override: data changes in this adapter trigger no follow-up work from this hook.
     */
    override fun afterDataChanged() {

    }

    fun setReplyItemClickListener(replyItemClickListener: OnReplyDetailClickListener?) {
        this.replyItemClickListener = replyItemClickListener
    }

    companion object {
        private const val VIEW_TYPE_ROOT = 100000
    }
}
