/*
 * Wraps a mail folder as a row in the push-setting folder list, carrying whether it is selected
 * and whether it is disabled. The companion holds one shared creator that inflates the row binding
 * and builds a PushFolderHolder with the row's action callback. The list's diffing calls
 * contentSame and changePayload to decide whether a row needs rebinding and with what.
 */
package com.netease.android.flamingo.mail.pushsetting

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.mail.data.db.entity.Folder
import com.netease.android.flamingo.mail.databinding.MailPushFolderItemBinding

data class PushFolderItem(val folder: Folder, val selected: Boolean, val disable: Boolean) :
    ListItem {
    companion object {
        @Suppress("UNCHECKED_CAST")
        val viewHolderCreator: (ViewGroup, (ListItem, Map<String, Any?>) -> Any?) -> ListHolder<ListItem> =
            { parent: ViewGroup, action: (ListItem, Map<String, Any?>) -> Any? ->
                MailPushFolderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PushFolderHolder(
                    MailPushFolderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    action
                )
            } as (ViewGroup, (ListItem, Map<String, Any?>) -> Any?) -> ListHolder<ListItem>
    }

    override fun viewType(): Int = -833035397

    override fun viewHolderCreator(): ((ViewGroup, (ListItem, Map<String, Any?>) -> Any?) -> ListHolder<ListItem>) = viewHolderCreator

    /**
     * Hands over the whole new item as the rebind payload.
     */
    override fun changePayload(newItem: ListItem): Any? = newItem

    /**
     * Rows match only when folder id and selected flag agree, so a change in disable alone counts
     * as unchanged.
     */
    override fun contentSame(item: ListItem): Boolean {
        if (item !is PushFolderItem) return false
        return item.folder.id == folder.id && item.selected == selected
    }

    override fun subViewType(): Any? {
        return super.subViewType()
    }
}
