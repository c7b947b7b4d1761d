/*
 * Holds one list header row and looks up its stickyHeader text view once, when the holder is
 * created.
 */
package com.netease.android.flamingo.mail.contact

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.flamingo.mail.R

class StickyHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val headerText: TextView = itemView.findViewById(R.id.stickyHeader)
}
