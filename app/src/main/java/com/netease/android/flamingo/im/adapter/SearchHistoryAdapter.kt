/*
 * Shows search history items in a RecyclerView, with an optional trailing footer that is visible
 * only while mNoMore is set. setHisData replaces the whole list, and appendData adds a page and
 * sets the end flag when that page is short. getItemViewType gives the last position to the footer
 * when mNeedShowNoMore is true. onCreateViewHolder and onBindViewHolder both branch on that type.
 * Clicks on a row go to the listener registered through setOnHistoryItemClick.
 */
package com.netease.android.flamingo.im.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.netease.android.flamingo.im.adapter.holder.BaseViewBindingHolder
import com.netease.android.flamingo.im.adapter.holder.SearchHistoryHolder
import com.netease.android.flamingo.im.bean.SearchHistoryItem
import com.netease.android.flamingo.im.databinding.ItemSearchHisBinding
import com.netease.android.flamingo.im.databinding.LayoutFooterSearchMoreBinding

class SearchHistoryAdapter(context: Context, val mNeedShowNoMore: Boolean) :
    BaseAdapter<SearchHistoryItem>(context) {

    companion object {
        const val VIEW_TYPE_NORMAL = 1001
        const val VIEW_TYPE_FOOTER = 1002
    }

    var mNoMore : Boolean = false
    val isNoMore: Boolean get() = mNoMore

    private var mOnHistoryItemClick: OnHistoryItemClick? = null


    override fun getItemViewType(position: Int): Int {
        // Whenever a footer is counted, the last position is taken to be the footer.
        return if (getFooterCount() > 0 && position == itemCount - 1) {
            VIEW_TYPE_FOOTER
        }else {
            VIEW_TYPE_NORMAL
        }
    }

    override fun appendData(data: List<SearchHistoryItem>) {
        super.appendData(data)
        // A page of fewer than 200 items counts as the last one. Appending 150 items sets mNoMore,
        // but appending exactly 200 leaves it as it was.
        if(data.size < 200) {
            mNoMore = true
        }
    }

    override fun getFooterCount(): Int {
        return if(mNeedShowNoMore) 1 else 0;
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_FOOTER) {
            val footerHolder = viewHolder as FooterHolder
            val footerBinding =  footerHolder.itemView
            // The footer slot always stays in the list and is only hidden while more items may
            // come.
            footerBinding.visibility = if(mNoMore) View.VISIBLE else View.GONE
            return
        }

        val historyItem = listData[position] as SearchHistoryItem
        val holder = viewHolder as SearchHistoryHolder
        holder.bind(historyItem)
        // The listener is read at click time, so replacing it later also affects rows that are
        // already bound.
        viewHolder.itemView.setOnClickListener {
            mOnHistoryItemClick?.onHistoryItemClick(historyItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any other view type, including VIEW_TYPE_FOOTER, gets a FooterHolder.
        return if (viewType == VIEW_TYPE_NORMAL) {
            val binding = ItemSearchHisBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            SearchHistoryHolder(parent.context, binding)
        } else {
            val binding =  LayoutFooterSearchMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            FooterHolder(parent.context, binding)
        }
    }

    interface OnHistoryItemClick{
        fun onHistoryItemClick(historyItem: SearchHistoryItem)
    }

    @Suppress("UNCHECKED_CAST")
    fun setHisData(data: List<SearchHistoryItem>?, pNoMore: Boolean) {
        // Replaces the list rather than adding to it, and null data leaves it empty. pNoMore sets
        // the end flag directly, without the 200-item rule.
        listData.clear()
        mNoMore = pNoMore
        data?.let { listData.addAll(it)
        }
        notifyDataSetChanged()

    }

    /**
     * Defaults to not at the end, which keeps the footer hidden.
     */
    fun setHisData(data: List<SearchHistoryItem>?) = setHisData(data,false)

    class FooterHolder(context: Context, viewBinding: ViewBinding) : BaseViewBindingHolder(context, viewBinding) {

        private lateinit var mItemBinding: LayoutFooterSearchMoreBinding
        override fun initBinding(viewBinding: ViewBinding) {
            // This cast holds only because onCreateViewHolder builds FooterHolder with a footer
            // binding.
            mItemBinding = viewBinding as LayoutFooterSearchMoreBinding
        }

    }

    fun setOnHistoryItemClick(onHistoryItemClick: OnHistoryItemClick?) {
        mOnHistoryItemClick = onHistoryItemClick
    }
}
