/*
 * Feeds a RecyclerView for a "more chat results" search page with one title header row, the
 * matching chat items and, if enabled at construction, a footer row. getItemViewType picks each
 * row's kind from its position, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder fills it, offsetting chat rows by the single header. The noMore flag and the
 * public queryRemote flag together decide whether the footer shows and whether it offers the
 * remote-search link. noMore is set by setHisData, or by appendData when a page comes back short.
 * Clicks on chat rows and on that link go to the listener registered with setOnHistoryItemClick.
 */
package com.netease.android.flamingo.im.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.adapter.holder.BaseViewBindingHolder
import com.netease.android.flamingo.im.adapter.holder.SearchChatHolder
import com.netease.android.flamingo.im.bean.SearchChatItem
import com.netease.android.flamingo.im.databinding.ItemSearchHisBinding
import com.netease.android.flamingo.im.databinding.LayoutFooterSearchMoreBinding
import com.netease.android.flamingo.im.databinding.LayoutHeaderSearchMoreBinding

class SearchMoreChatAdapter(
    context: Context,
    private val needShowNoMore: Boolean
) : BaseAdapter<Any?>(
    context
) {

    companion object {
        private const val VIEW_TYPE_HEADER = 1000
        private const val VIEW_TYPE_NORMAL = 1001
        private const val VIEW_TYPE_FOOTER = 1002
    }

    /**
     * Read by FooterHolder.bind, so a change only shows once the footer row is rebound.
     */
    private var noMore = false

    /**
     * Read only when the footer binds: true hides the 'try remote' link even while the footer
     * itself is visible.
     */
    var queryRemote: Boolean = false

    interface MoreChatEventListener {
        /**
         * 点击了消息跳转到会话窗口
         */
        fun onChatItemClick(chatItem: SearchChatItem)

        /**
         * 点击了'试试远程搜索'
         */
        fun onTryRemoteClick()
    }

    private var moreChatEventListener: MoreChatEventListener? = null

    fun isNoMore(): Boolean = noMore

    /**
     * Any page under 200 items sets noMore; e.g. 150 items sets it, while exactly 200 leaves it as
     * it was. Nothing here clears it again; only setHisData can reset it.
     */
    override fun appendData(data: List<Any?>) {
        super.appendData(data)
        // 一页不足 200 条说明没有更多数据
        if (data.size < 200) {
            noMore = true
        }
    }

    override fun getItemCount(): Int {
        // 这是更多聊天结果页面，如果没有数据则不显示头部
        return if (listData.isEmpty()) 0 else super.getItemCount()
    }

    override fun getFooterCount(): Int {
        return if (needShowNoMore) 1 else 0
    }

    override fun getHeaderCount(): Int = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_HEADER -> {
                val headerHolder =
                    holder as HeaderHolder
                headerHolder.itemBinding.tvHeaderTitleMore.text =
                    getString(R.string.im__s_chat_record)
            }

            VIEW_TYPE_FOOTER -> {
                (holder as FooterHolder).bind()
            }

            else -> {
                // position - 1 skips the header at position 0; e.g. position 1 reads listData[0].
                val chat = listData[position - 1] as SearchChatItem
                val searchChatHolder =
                    holder as SearchChatHolder
                // The row before the footer, or the final row when there is no footer, is the last
                // chat row, which gets the rounded bottom corners.
                if (position == itemCount - 1 - getFooterCount()) {
                    // With a footer and an itemCount of 5, chats sit at positions 1 to 3 and
                    // position 3 gets this background.
                    searchChatHolder.itemView.setBackgroundResource(R.drawable.common_bg_bottom_round_white_8)
                } else {
                    searchChatHolder.itemView.setBackgroundColor(Color.WHITE)
                }
                searchChatHolder.bind(chat)
                // The listener is read at click time, so one registered after binding still
                // receives the click.
                searchChatHolder.itemView.setOnClickListener {
                    moreChatEventListener?.onChatItemClick(chat)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                HeaderHolder(
                    parent.context,
                    LayoutHeaderSearchMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            VIEW_TYPE_FOOTER -> {
                FooterHolder(
                    parent.context,
                    LayoutFooterSearchMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            else -> {
                SearchChatHolder(
                    parent.context,
                    ItemSearchHisBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
        }
    }

    /**
     * Replaces every row instead of appending, and sets noMore outright, so it can also clear it.
     * A null list leaves listData empty, and getItemCount then reports 0, hiding header and footer
     * too.
     */
    fun setHisData(list: List<SearchChatItem>?, noMore: Boolean) {
        listData.clear()
        this.noMore = noMore
        if (list != null) {
            listData.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * Leaves noMore false, so the footer stays hidden until a later short page or an explicit call
     * sets it.
     */
    fun setHisData(list: List<SearchChatItem>?) {
        setHisData(list, false)
    }


    /**
     * The footer test uses itemCount, so with footerCount 0 the last position is an ordinary chat
     * row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            VIEW_TYPE_HEADER
        } else if (getFooterCount() > 0 && position == itemCount - 1) {
            VIEW_TYPE_FOOTER
        } else {
            VIEW_TYPE_NORMAL
        }
    }

    fun setOnHistoryItemClick(moreChatEventListener: MoreChatEventListener?) {
        this.moreChatEventListener = moreChatEventListener
    }

    /**
     * Declared inner so bind can read the adapter's noMore, queryRemote and listener.
     */
    inner class FooterHolder(context: Context, binding: ViewBinding) :
        BaseViewBindingHolder(context, binding) {
        private lateinit var itemBinding: LayoutFooterSearchMoreBinding
        override fun initBinding(binding: ViewBinding) {
            itemBinding = binding as LayoutFooterSearchMoreBinding
        }

        fun bind() {
            if (noMore) {
                this.itemView.visibility = View.VISIBLE
                itemBinding.tvTryRemote.visibility = if (queryRemote) View.GONE else View.VISIBLE
            } else {
                // Hidden with GONE, so the row still counts in itemCount and keeps its position.
                this.itemView.visibility = View.GONE
            }
            // Set again on every bind; the click goes to whichever listener is current at that
            // moment.
            itemBinding.tvTryRemote.setOnClickListener {
                moreChatEventListener?.onTryRemoteClick()
            }
        }

    }

    /**
     * Only holds the binding; its title text is set in onBindViewHolder.
     */
    class HeaderHolder(context: Context, binding: ViewBinding) :
        BaseViewBindingHolder(context, binding) {
        lateinit var itemBinding: LayoutHeaderSearchMoreBinding
        override fun initBinding(binding: ViewBinding) {
            itemBinding = binding as LayoutHeaderSearchMoreBinding
        }

    }
}
