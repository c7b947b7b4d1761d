/*
 * Keeps a RecyclerView adapter's items in an AsyncListDiffer, which compares each submitted list
 * with the current one off the main thread and reports the differences back through this class's
 * ListUpdateCallback methods. Those methods turn each change into the matching notifyItem call.
 * Subclasses supply the view holders, while item count and lookups read the differ's current list.
 */
package com.netease.android.flamingo.todo.adapter

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

abstract class ListAdapter<T : Any, VH : RecyclerView.ViewHolder?>(diffCallback: DiffUtil.ItemCallback<T>) :
    RecyclerView.Adapter<VH>(), ListUpdateCallback {
    /**
     * Built lazily with this adapter as its update callback, so every diff result comes back
     * through the four overrides below.
     */
    private val mDiffer by lazy {
        AsyncListDiffer<T>(
            this as ListUpdateCallback,
            AsyncDifferConfig.Builder(
                diffCallback
            ).build()
        )
    }

    val currentList: List<T> get() = mDiffer.currentList

    fun getItem(position: Int): T {
        return mDiffer.currentList[position]
    }

    override fun getItemCount(): Int {
        return mDiffer.currentList.size
    }

    fun submitList(list: List<T>?) {
        // A null list becomes an empty list, which removes every row. The ArrayList copy keeps the
        // caller's later edits to their list from changing what the differ compares against.
        mDiffer.submitList(if (list == null) Collections.emptyList() else ArrayList(list))
    }

    override fun onInserted(position: Int, count: Int) {
        notifyItemRangeInserted(position, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        notifyItemRangeRemoved(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        notifyItemRangeChanged(position, count, payload)
    }
}
