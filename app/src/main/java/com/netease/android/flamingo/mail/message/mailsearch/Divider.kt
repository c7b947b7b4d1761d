/*
 * Supplies one shared, stateless list item for divider rows. Its creator inflates the divider
 * layout, ignores the interaction listener and wraps the binding in a DividerHolder.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import android.view.LayoutInflater
import android.view.ViewGroup

import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.mail.databinding.MailDivider8Binding

object Divider: ListItem {
    private val viewHolderCreator: (ViewGroup, interactListener: (ListItem, Map<String, Any>) -> Any?) -> ListHolder<ListItem> =  { parent, _ ->
        val binding = MailDivider8Binding.inflate(LayoutInflater.from(parent.context),
            parent,false)
        DividerHolder(binding)
    }

    override fun viewHolderCreator() = viewHolderCreator

    /**
     * This fixed view type keeps divider rows apart from other ListItem kinds in the same list.
     */
    override fun viewType(): Int = 1136591001

}
