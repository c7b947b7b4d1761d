/*
 * RecyclerView adapter whose items live in an AsyncListDiffer. submitList hands a copy to the
 * differ, which computes the diff off the main thread. The differ then reports changes through the
 * ListUpdateCallback methods implemented here, and these forward them to the matching notify
 * calls. Subclasses supply view holder creation and binding and read items through getItem.
 */
package com.netease.android.flamingo.common.ui

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

abstract class ListAdapter<T, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) :
    RecyclerView.Adapter<VH>(),
    ListUpdateCallback {

    /**
     * Created on first access, with this adapter as the update callback for every diff result.
     */
    private val mDiffer: AsyncListDiffer<T> by lazy {
        val config = AsyncDifferConfig.Builder(diffCallback).build()
        AsyncListDiffer(this, config)
    }

    open fun submitList(list: List<T>?, commitCallback: Runnable? = null) {
        // 提交副本，避免外部修改原列表影响差分计算
        mDiffer.submitList(if (list == null) emptyList() else ArrayList(list), commitCallback)
    }

    open fun getCurrentList(): List<T> {
        return mDiffer.currentList
    }

    /**
     * Reads from the differ's current list, so a position outside 0 until getItemCount throws.
     */
    open fun getItem(position: Int): T {
        return mDiffer.getCurrentList().get(position)
    }

    override fun getItemCount(): Int {
        return mDiffer.currentList.size
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        notifyItemRangeChanged(position, count, payload)
    }

    override fun onInserted(position: Int, count: Int) {
        notifyItemRangeInserted(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onRemoved(position: Int, count: Int) {
        notifyItemRangeRemoved(position, count)
    }
}
