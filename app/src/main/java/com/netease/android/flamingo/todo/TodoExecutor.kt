/*
 * A list item that pairs a contact with a task executor and marks whether that contact is the
 * signed-in user by comparing account ids. Every instance hands the list the same shared holder
 * creator. That creator inflates the executor row and passes the item callback through, replacing
 * null extras with an empty map.
 */
package com.netease.android.flamingo.todo

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.model.TaskExecutor
import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.todo.databinding.TaskExecutorItemBinding

/**
 * isCreator is computed once at construction from the current user, so it does not follow a later
 * account switch.
 */
data class TodoExecutor(
    val contact: ContactUiModel,
    val executor: TaskExecutor,
    val isCreator: Boolean = (contact.qiyeAccountId == AccountManager.currentUser?.qiyeAccountId)
) : ListItem {
    override fun viewType(): Int {
        return 1232106329
    }

    override fun viewHolderCreator(): (ViewGroup, (ListItem, Map<String, Any?>) -> Any?) -> ListHolder<ListItem> {
        return viewHolderCreator
    }

    /**
     * Separates executor items of the same view type by account id.
     */
    override fun subViewType(): Any? {
        return contact.qiyeAccountId
    }

    companion object {
        /**
         * A single shared creator, so every instance returns the same lambda.
         */
        val viewHolderCreator: (ViewGroup, (ListItem, Map<String, Any?>) -> Any?) -> ListHolder<ListItem> =
            { parent, ob ->
                ExecutorHolder(
                    TaskExecutorItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ), { item, extras -> ob(item, extras ?: emptyMap()) }
                ) as ListHolder<ListItem>

            }
    }
}
