/*
 * Shows contact groups in a RecyclerView, one row per group with its name, and tapping a row opens
 * GroupMembersActivity for that group. The diff callback matches rows by groupId and compares
 * their contents with ==.
 */
package com.netease.android.flamingo.contact.business.group

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.netease.android.core.base.ui.adapter.BaseBindingAdapter
import com.netease.android.core.extension.context
import com.netease.android.flamingo.contact.business.databinding.CbItemContactGroupBinding
import com.netease.android.flamingo.contact.data.ContactGroup

class ContactGroupAdapter : BaseBindingAdapter<ContactGroup, CbItemContactGroupBinding>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ContactGroup>() {
            // A matching groupId means the same row, so a renamed group is updated in place rather
            // than removed and reinserted.
            override fun areItemsTheSame(oldItem: ContactGroup, newItem: ContactGroup): Boolean {
                return oldItem.groupId == newItem.groupId
            }

            override fun areContentsTheSame(oldItem: ContactGroup, newItem: ContactGroup): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun createViewBinding(parent: ViewGroup): CbItemContactGroupBinding {
        return CbItemContactGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBind(binding: CbItemContactGroupBinding, itemData: ContactGroup, position: Int) {
        if (itemData == null) return
        binding.groupName.text = itemData.groupName
        // The listener is set again on every bind, so a recycled row always opens the group it
        // currently shows.
        binding.root.setOnClickListener {
            GroupMembersActivity.start(binding.context, itemData)
        }
    }

}
