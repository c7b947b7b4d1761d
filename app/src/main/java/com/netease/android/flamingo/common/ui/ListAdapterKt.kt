/*
 * Shared diff callback for ListItem lists that delegates each decision to the items' own methods.
 */
@file:JvmName("ListAdapterKt")

package com.netease.android.flamingo.common.ui

import androidx.recyclerview.widget.DiffUtil

val diffCallback = object : DiffUtil.ItemCallback<ListItem>() {

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        // Items count as the same when both viewType and subViewType match. By default subViewType
        // equals viewType, so any two items of one type match.
        return oldItem.viewType() == newItem.viewType() && oldItem.subViewType() == newItem.subViewType()
    }

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem.contentSame(newItem)
    }

    override fun getChangePayload(oldItem: ListItem, newItem: ListItem): Any? {
        return oldItem.changePayload(newItem)
    }
}
