/*
 * Describes one pre-search suggestion row for the shared ListItem list, supplying its view types,
 * its redraw check and a factory that inflates the row layout into a DefaultSearchHolder.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import android.view.LayoutInflater
import android.view.ViewGroup

import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.mail.databinding.MailItemDefaultPreSearchBinding

data class DefaultSearchItem(val type: PreSearchType, val key: String, val bgType: Int? = null): ListItem {

    /**
     * Taken from the enum ordinal, so reordering PreSearchType constants changes these values.
     */
    override fun subViewType(): Int? {
        return type.ordinal
    }

    /**
     * Data-class equality: a change in type, key or bgType redraws the row.
     */
    override fun contentSame(item: ListItem): Boolean {
        return item is DefaultSearchItem && item == this
    }

    override fun viewHolderCreator() = viewHolderCreator

    /**
     * Fixed for every instance, whatever its type or key, so only subViewType differs between
     * rows.
     */
    override fun viewType(): Int = 1419724371

    companion object {
        /**
         * One lambda shared by all instances; it inflates without attaching to parent, and the
         * unchecked cast widens DefaultSearchHolder to ListHolder<ListItem>.
         */
        val viewHolderCreator: (ViewGroup, interactListener: (ListItem, Map<String, Any?>) -> Any?) -> ListHolder<ListItem> =  { parent, interactListener ->
            val binding = MailItemDefaultPreSearchBinding.inflate(LayoutInflater.from(parent.context),
                    parent,false)
            DefaultSearchHolder(binding, interactListener) as ListHolder<ListItem>
        }
    }

}
