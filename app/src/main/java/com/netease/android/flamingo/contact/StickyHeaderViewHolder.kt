/*
 * View holder for a sticky section header that caches the header TextView, looked up by id in the
 * item view.
 */
package com.netease.android.flamingo.contact

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class StickyHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val stickyHeaderView: TextView = itemView.findViewById(R.id.stickyHeader)
}
