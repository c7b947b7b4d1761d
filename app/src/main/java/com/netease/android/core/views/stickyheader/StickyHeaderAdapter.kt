/*
 * Lets a RecyclerView adapter describe headers by adapter position: an id groups items under a
 * header, and the adapter creates and binds a holder of type T for it.
 */
package com.netease.android.core.views.stickyheader

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

interface StickyHeaderAdapter<T : RecyclerView.ViewHolder> {
    /**
     * 如果position处item没有header的话，返回[NO_HEADER]
     */
    fun getHeaderId(childAdapterPosition: Int): Long

    fun onCreateHeaderViewHolder(parent: ViewGroup): T

    fun onBindHeaderViewHolder(holder: T, childAdapterPosition: Int)

    companion object {
        const val NO_HEADER = -1L
    }
}
