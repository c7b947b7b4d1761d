/*
 * Lists assistant search results under a fixed title header and, when needShowNoMore is true, a
 * footer row, with each result showing an avatar and a name whose matched part is coloured.
 * Adapter position 0 is always the header, the last position is the footer when one is enabled,
 * and the positions in between map to listData with an offset of 1. When there are no results
 * getItemCount returns 0, so the header and footer are not shown either. Tapping a result passes
 * its accId to the listener set through setOnHistoryItemClick.
 */
package com.netease.android.flamingo.im.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.adapter.holder.BaseViewBindingHolder
import com.netease.android.flamingo.im.bean.SearchAssistantItem
import com.netease.android.flamingo.im.databinding.ItemSearchAssistantBinding
import com.netease.android.flamingo.im.databinding.LayoutFooterSearchMoreBinding
import com.netease.android.flamingo.im.databinding.LayoutHeaderSearchMoreBinding
import com.netease.android.flamingo.im.utils.AvatarUtil
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class SearchMoreAssistantAdapter(context: Context, private val needShowNoMore: Boolean) :
    BaseAdapter<SearchAssistantItem>(context) {

    private var moreAssistantEventListener: MoreAssistantEventListener? = null

    override fun getItemCount(): Int {
        // Without this check an empty list would still show the header and footer rows.
        if (listData.isEmpty()) {
            return 0
        } else {
            return super.getItemCount()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type checks come first, because header and footer rows have no entry in listData.
        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            val h = holder as HeaderHolder
            h.itemBinding.tvHeaderTitleMore.text = getString(R.string.im__search_assistant_title)
            return
        }
        if (getItemViewType(position) == VIEW_TYPE_FOOTER) {
            val h = holder as FooterHolder
            h.bind()
            return
        }
        // The single header shifts indices by one: adapter position 1 is listData[0].
        val item = listData[position - 1]
        val h = holder as MHolder
        // The last result row gets rounded bottom corners: with 3 results and a footer, itemCount
        // is 5 and the target is 5 - 1 - 1 = 3, the third result.
        if (position == itemCount - 1 - getFooterCount()) {
            h.itemView.setBackgroundResource(com.netease.android.flamingo.im.R.drawable.common_bg_bottom_round_white_8)
        } else {
            h.itemView.setBackgroundColor(Color.WHITE)
        }
        h.bind(item)
        h.itemView.setOnClickListener {
            // The listener is read at click time, so one set after binding is still used.
            val listener = moreAssistantEventListener
            if (listener != null) {
                listener.onAssistantItemClick(item.accId)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        if (viewType == VIEW_TYPE_HEADER) {

            val binding = LayoutHeaderSearchMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return HeaderHolder(context, binding)
        }
        if (viewType == VIEW_TYPE_FOOTER) {
            val binding = LayoutFooterSearchMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FooterHolder(context, binding)
        }
        val binding = ItemSearchAssistantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MHolder(context, binding)
    }

    /**
     * Replaces the whole list with one full refresh, and null clears it; unlike
     * BaseAdapter.setData, it calls neither beforeAddData nor afterDataChanged.
     */
    fun setData(data: List<SearchAssistantItem>?) {
        listData.clear()
        if (data != null) {
            listData.addAll(data)
        }
        notifyDataSetChanged()
    }

    override fun getFooterCount(): Int {
        // Whether the footer exists is fixed when the adapter is constructed.
        return if (needShowNoMore) 1 else 0
    }

    override fun getHeaderCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return VIEW_TYPE_HEADER
        }
        // The footer can only be the last position and only when enabled; every other position
        // after the header is a result row.
        return if (getFooterCount() > 0 && position == itemCount - 1) VIEW_TYPE_FOOTER else VIEW_TYPE_NORMAL
    }

    fun setOnHistoryItemClick(moreAssistantEventListener: MoreAssistantEventListener?) {
        this.moreAssistantEventListener = moreAssistantEventListener
    }

    inner class MHolder(context: Context, binding: ViewBinding) : BaseViewBindingHolder(context, binding) {

        private lateinit var itemBinding: ItemSearchAssistantBinding

        override fun initBinding(binding: ViewBinding) {
            this.itemBinding = binding as ItemSearchAssistantBinding
        }

        fun bind(item: SearchAssistantItem) {
            // The arrow icon is always hidden in this list.
            itemBinding.ivArrowSimpleList.visibility = View.GONE
            AvatarUtil.setSessionAvatar(
                context,
                item.accId,
                SessionTypeEnum.P2P,
                item.icon,
                item.name,
                null,
                itemBinding.ivAvatarSimpleList
            )
            val name = item.name
            // Null or empty names show blank text.
            if (name.isNullOrEmpty()) {
                itemBinding.tvNameSimpleList.text = ""
            } else if (item.queryStart < 0 || item.queryStart >= name.length || item.queryEnd <= item.queryStart || item.queryEnd > name.length
            ) {
                // The match range is used only when 0 <= queryStart < name length and queryStart <
                // queryEnd <= name length; otherwise the plain name is shown.
                itemBinding.tvNameSimpleList.text = name
            } else {
                val nameSpanStr = SpannableString(name)
                val span =
                    ForegroundColorSpan(context.resources.getColor(com.netease.android.flamingo.im.R.color.txt_search_highlight))
                // Colours characters from queryStart up to but not including queryEnd: for "abcd"
                // with 1 and 3, "bc" is highlighted.
                nameSpanStr.setSpan(span, item.queryStart, item.queryEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                itemBinding.tvNameSimpleList.text = nameSpanStr
            }
        }

    }

    /**
     * Not an inner class, so it holds no adapter reference; the adapter sets its title text
     * directly in onBindViewHolder.
     */
    class HeaderHolder(context: Context, binding: ViewBinding) : BaseViewBindingHolder(context, binding) {
        lateinit var itemBinding: LayoutHeaderSearchMoreBinding

        override fun initBinding(binding: ViewBinding) {
            this.itemBinding = binding as LayoutHeaderSearchMoreBinding
        }
    }

    inner class FooterHolder(context: Context, binding: ViewBinding) : BaseViewBindingHolder(context, binding) {

        private lateinit var itemBinding: LayoutFooterSearchMoreBinding

        override fun initBinding(binding: ViewBinding) {
            this.itemBinding = binding as LayoutFooterSearchMoreBinding
        }

        fun bind() {
            // Hidden when there are no results; the remote-search entry is always hidden.
            itemView.visibility = if (getDataCount() == 0) View.GONE else View.VISIBLE
            itemBinding.tvTryRemote.visibility = View.GONE
        }

    }

    interface MoreAssistantEventListener {

        /**
         * Receives the accId of the tapped result.
         */
        fun onAssistantItemClick(sessionId: String?)
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 1000

        private const val VIEW_TYPE_NORMAL = 1001

        private const val VIEW_TYPE_FOOTER = 1002
    }
}
