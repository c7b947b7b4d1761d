/*
 * Models the footer row of the search list with a loading flag and a tip text. It builds its
 * FooterSearchHolder through a creator shared in the companion object.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import android.view.LayoutInflater
import android.view.ViewGroup

import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.mail.databinding.MailPreSearchFooterBinding

data class Footer(val loading: Boolean,
                  val tip: String): ListItem {
    companion object {
        /**
         * The cast is unchecked because FooterSearchHolder binds Footer, so this holder must only
         * receive Footer items.
         */
        @Suppress("UNCHECKED_CAST")
        val viewHolderCreator: (ViewGroup, interactListener: (ListItem, Map<String, Any>) -> Any?) -> ListHolder<ListItem> =  { parent, _ ->
            val binding = MailPreSearchFooterBinding.inflate(LayoutInflater.from(parent.context),
                parent,false)
            FooterSearchHolder(binding) as ListHolder<ListItem>
        }
    }

    /**
     * Two footers count as the same content only when both loading and tip match.
     */
    override fun contentSame(item: ListItem): Boolean {
        return item is Footer && item == this
    }


    override fun viewHolderCreator() = viewHolderCreator

    override fun viewType(): Int = 1508909587
}
