/*
 * Base holder that keeps the binding and the AdapterCallback. onMoveStart lifts the row to
 * translationZ 10 so it is drawn above its neighbours, and onMoveEnd sets it back to 0.
 */
package com.netease.android.flamingo.contact.business.star

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class MViewHolder(
    val binding: ViewBinding,
    val callback: AdapterCallback
) : RecyclerView.ViewHolder(binding.root), BindOwner {

    fun onMoveStart() {
        itemView.translationZ = 10f
    }

    fun onMoveEnd() {
        itemView.translationZ = 0f
    }
}
