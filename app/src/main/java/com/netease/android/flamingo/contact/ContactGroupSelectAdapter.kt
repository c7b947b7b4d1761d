/*
 * Lists contact groups as selectable rows whose checked state mirrors an IContactSelector. onBind
 * reads each group's selection and lock state from the selector. onAdded and onRemoved let
 * selector changes flow back by flipping the checked flag of rows with the same groupId and
 * redrawing them. Clicks are reported through onItemClick: a row click passes null as the second
 * argument, and a click on the subordinate area passes the group itself.
 */
package com.netease.android.flamingo.contact

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.netease.android.core.base.ui.adapter.BaseBindingAdapter
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.databinding.ContactItemContactGroupBinding
import com.netease.android.flamingo.contact.selector.IContactSelector

class ContactGroupSelectAdapter(
    private val contactSelector: IContactSelector, val onItemClick: (ContactGroup, Any?) -> Unit
) : BaseBindingAdapter<ContactGroup, ContactItemContactGroupBinding>(
    diffCallback
), IContactSelectAdapter {

    /**
     * Each added ContactGroup is compared with every row, so all rows sharing its groupId are
     * checked. Items in the list that are not groups are ignored.
     */
    override fun onAdded(contactList: List<ContactItemType>) {
        contactList.forEach {
            if (it is ContactGroup) {
                getCurrentList().forEachIndexed { index, item ->
                    if (item != null && it.groupId == item.groupId) {
                        item.checked = true
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * Works like onAdded in reverse: rows whose groupId matches are unchecked and redrawn.
     */
    override fun onRemoved(contactList: List<ContactItemType>) {
        contactList.forEach {
            if (it is ContactGroup) {
                getCurrentList().forEachIndexed { index, item ->
                    if (item != null && it.groupId == item.groupId) {
                        item.checked = false
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }

    override fun createViewBinding(parent: ViewGroup): ContactItemContactGroupBinding {
        return ContactItemContactGroupBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    }

    override fun onBind(binding: ContactItemContactGroupBinding, itemData: ContactGroup, position: Int) {
        val contactGroup = itemData ?: return
        // The checked flag is recomputed from the selector on every bind, so any value set on the
        // item earlier is overwritten here.
        contactGroup.checked = contactSelector.hasSelected(contactGroup)
        // A row that cannot be deselected is disabled. Its checkbox still shows the checked flag.
        if (contactSelector.canNotCancelSelect(contactGroup)) {
            binding.checkTextView.isEnabled = false
            binding.checkTextView.isChecked = contactGroup.checked
        } else {
            binding.checkTextView.isEnabled = true
            binding.checkTextView.isChecked = contactGroup.checked
        }
        // A checked group dims its subordinate area, and that area also ignores clicks while the
        // group is checked.
        if (contactGroup.checked) {
            binding.subordinate.alpha = 0.6f
        } else {
            binding.subordinate.alpha = 1.0f
        }

        binding.groupName.text = contactGroup.groupName
        binding.memberCount.text = buildString {
            append('(')
            append(contactGroup.memberCount)
            append(')')
        }

        binding.root.setOnClickListener {
            // Locked rows ignore clicks, so neither the flag nor onItemClick changes for them.
            if (contactSelector.canNotCancelSelect(contactGroup)) {
                return@setOnClickListener
            }
            // The flag is toggled before the redraw, but the rebind resets it from
            // contactSelector. The shown state therefore follows whatever the selector holds after
            // onItemClick.
            contactGroup.checked = !contactGroup.checked
            notifyItemChanged(position)
            //点击整体时第二个参数传null
            onItemClick(contactGroup, null)
        }

        binding.subordinate.setOnClickListener {

            if (contactGroup.checked) {
                return@setOnClickListener
            }
            //点击子部门，主动设置选中item
            onItemClick(contactGroup, contactGroup)
        }
    }

    companion object {

        private val diffCallback = object : DiffUtil.ItemCallback<ContactGroup>() {
            override fun areItemsTheSame(oldItem: ContactGroup, newItem: ContactGroup): Boolean {
                // Rows count as the same item when their groupIds match. Their contents are
                // compared with ContactGroup's equals, so a row is redrawn when that comparison
                // fails.
                return oldItem.groupId == newItem.groupId
            }

            override fun areContentsTheSame(
                oldItem: ContactGroup, newItem: ContactGroup
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

}
