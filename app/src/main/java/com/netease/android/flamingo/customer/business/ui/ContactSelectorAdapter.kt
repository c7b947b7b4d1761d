/*
 * Binds pages of ContactSelectorModel items to rows that can be checked, each showing name, email
 * and a check mark. Tapping a row flips the selected flag on the bound item object itself. It then
 * passes the position, the item and the adapter to onItemClick, which decides how to react to the
 * change. The check mark is read from the flag only while a row is bound, so it updates on a later
 * rebind.
 */
package com.netease.android.flamingo.customer.business.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.netease.android.core.base.ui.adapter.BasePagingAdapter
import com.netease.android.flamingo.customer.business.databinding.CusbItemSelectorContactBinding
import com.netease.android.flamingo.customer.business.model.ContactSelectorModel

class ContactSelectorAdapter(
    private val onItemClick: (position: Int, item: ContactSelectorModel, adapter: ContactSelectorAdapter) -> Unit,
) : BasePagingAdapter<ContactSelectorModel, CusbItemSelectorContactBinding>(diffCallback) {
    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ContactSelectorModel>() {
            override fun areContentsTheSame(
                oldItem: ContactSelectorModel, newItem: ContactSelectorModel
            ): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: ContactSelectorModel, newItem: ContactSelectorModel
            ): Boolean {
                // Rows count as the same item when their contactId matches, even if the selected
                // flag has changed.
                return oldItem.contact.contactId == newItem.contact.contactId
            }
        }
    }

    override fun createViewBinding(parent: ViewGroup): CusbItemSelectorContactBinding {
        return CusbItemSelectorContactBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    override fun onBind(
        binding: CusbItemSelectorContactBinding, itemData: ContactSelectorModel?, position: Int
    ) {
        // Placeholder slots from paging arrive as null and are left untouched.
        if (itemData == null) return

        binding.name.text = itemData.contact.contactName
        // A missing email shows as an empty line rather than a placeholder.
        binding.email.text = itemData.contact.email ?: ""
        binding.checkTextView.isChecked = itemData.selected
        binding.root.setOnClickListener {
            // The flag is flipped before the callback runs, so the callback already sees the new
            // selection state.
            itemData.selected = !itemData.selected
            onItemClick.invoke(position, itemData, this)
        }
    }

}
