/*
 * Describes the select-all row as a list item whose only state is its selected flag. The list
 * compares items through contentSame. Rows are built by the shared viewHolderCreator, which
 * inflates the folder item layout and wraps it in a SelectAllHolder that receives the click block.
 */
package com.netease.android.flamingo.mail.pushsetting

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.mail.databinding.MailPushFolderItemBinding

data class SelectAllItem(val selected: Boolean) : ListItem {
    override fun viewType(): Int {
        return 609939352
    }

    override fun viewHolderCreator(): (ViewGroup, (data: ListItem, position: Map<String, Any?>) -> Any?) -> ListHolder<ListItem> =
            viewHolderCreator

    /**
     * An item of another type never matches. Two SelectAllItems match when their selected flags
     * are equal.
     */
    override fun contentSame(item: ListItem): Boolean {
        return if (item !is SelectAllItem) {
            false
        } else {
            this.selected == item.selected
        }
    }

    /**
     * The whole new item serves as the change payload.
     */
    override fun changePayload(newItem: ListItem): Any? {
        return newItem;
    }

    companion object {
        val viewHolderCreator: (ViewGroup, (data: ListItem, position: Map<String, Any?>) -> Any?) -> ListHolder<ListItem> =
                { parent: ViewGroup, block: (data: ListItem, position: Map<String, Any?>) -> Any? ->
                    MailPushFolderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    val binding = MailPushFolderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    SelectAllHolder(binding, block)
                } as (ViewGroup, (data: ListItem, position: Map<String, Any?>) -> Any?) -> ListHolder<ListItem>
    }
}
