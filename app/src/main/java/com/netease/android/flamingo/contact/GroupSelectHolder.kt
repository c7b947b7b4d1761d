/*
 * Binds one group row as a checkable view whose click flips the item's checked flag, tells the
 * owner through onItemClick, then redraws that row.
 */
package com.netease.android.flamingo.contact

import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.contact.databinding.ContactItemGroupSelectBinding

class GroupSelectHolder(
    private val adapter: GroupAdapter,
    private val binding: ContactItemGroupSelectBinding,
    private val onItemClick: () -> Unit
) : ListHolder<GroupSelectItem>(binding) {

    override fun bind(data: GroupSelectItem, position: Int) {
        binding.root.text = data.contactGroup.groupName
        binding.root.isChecked = data.checked

        binding.root.setOnClickListener {
            // The flag lives on the item, so the state survives rebinding.
            data.checked = !data.checked
            onItemClick()
            adapter.notifyItemChanged(position)
        }
    }
}
