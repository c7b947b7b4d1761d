/*
 * Row model for one address and its selected flag, giving the shared list code a fixed view type
 * and a factory that builds an AddressHolder.
 */
package com.netease.android.flamingo.mail.stanger

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.mail.databinding.MailItemStrangerBinding

data class AddressItem(val selected: Boolean, val address: MailAddress) :
    ListItem {
    override fun viewType() = 290265351

    companion object {
        /**
         * The lambda yields an AddressHolder, a ListHolder<AddressItem>, so it is cast unchecked
         * to the ListHolder<ListItem> signature the interface expects.
         */
        @Suppress("UNCHECKED_CAST")
        val viewHolderCreator: (ParentView: ViewGroup, action: (ListItem, Map<String, Any?>) -> Any?) -> ListHolder<ListItem> =
            { parent: ViewGroup, action: (ListItem, Map<String, Any?>) -> Any? ->
                val binding =
                    MailItemStrangerBinding.inflate(LayoutInflater.from(parent.context))
                AddressHolder(binding, action)
            } as (ViewGroup, (ListItem, Map<String, Any?>) -> Any?) -> ListHolder<ListItem>
    }

    override fun viewHolderCreator() = Companion.viewHolderCreator

    /**
     * Only the address string and the flag are compared, so a changed display name alone counts as
     * the same content.
     */
    override fun contentSame(item: ListItem): Boolean {
        return item is AddressItem
                && item.address.address == address.address
                && selected == item.selected
    }

    /**
     * The whole new item serves as the change payload.
     */
    override fun changePayload(newItem: ListItem) = newItem
}
