/*
 * List item for one saved search: a search type, its keyword and a JSON string. A contact and an
 * address can be attached after creation. Its companion lambda builds the holder that renders it.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.mail.databinding.MailItemHisotryPreSearchBinding

data class HistorySearchItem(
    val type: PreSearchType,
    val key:String,
    val jsonString:String
) : ListItem {
    /**
     * Declared in the body, so contact and mail take no part in the data-class equality that
     * contentSame relies on. Only type, key and jsonString are compared.
     */
    var contact: ContactUiModel? = null
    var mail: String? = null

    override fun contentSame(item: ListItem) = item is HistorySearchItem && item == this

    override fun changePayload(item: ListItem): Any? {
        return super.changePayload(item)
    }

    /**
     * Each search type gets its own sub view type through its enum ordinal.
     */
    override fun subViewType(): Int {
        return type.ordinal
    }

    override fun viewType() = 384427006

    override fun viewHolderCreator(): (ViewGroup, (ListItem, Map<String, Any?>) -> Any?) -> ListHolder<ListItem> = viewHolderCreator


    companion object {
        /**
         * One lambda is shared by every item. It inflates the row without attaching it to the
         * parent and casts the typed holder to the generic ListHolder.
         */
        val viewHolderCreator: (ViewGroup, (ListItem, Map<String, Any?>) -> Any?) -> ListHolder<ListItem> = { parent, action ->
            val binding =
                MailItemHisotryPreSearchBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            HistorySearchHolder(binding, action) as ListHolder<ListItem>
        }
    }
}
