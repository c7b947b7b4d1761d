/*
 * Lists contact groups as selectable rows and reports which of them are checked. Every row is
 * built as a GroupSelectHolder whose click calls onItemClick. getSelectedGroupIds reads the
 * checked state back from the current list.
 */
package com.netease.android.flamingo.contact

import android.view.LayoutInflater
import android.view.ViewGroup

import com.netease.android.flamingo.common.ui.CommonListAdapter
import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.common.ui.ListItem
import com.netease.android.flamingo.contact.databinding.ContactItemGroupSelectBinding

class GroupAdapter(val onItemClick: () -> Unit) : CommonListAdapter() {

    /**
     * Rows that are not GroupSelectItem are skipped, and the order follows the current list.
     */
    fun getSelectedGroupIds(): List<String> {
        return getCurrentList()
            .filterIsInstance<GroupSelectItem>()
            .filter { it.checked }
            .map { it.contactGroup.groupId }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListHolder<ListItem> {
        // 确保返回 GroupSelectHolder 的实例
        return GroupSelectHolder(
            this,
            ContactItemGroupSelectBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            { onItemClick() }
        ) as ListHolder<ListItem>
    }
}
