/*
 * Shows paged WaContact rows with name, phone and company text, and hands delete taps to the
 * callback given at construction. Rows are matched by phone number and redrawn when any field
 * differs, and blank values are shown as a dash.
 */
package com.netease.android.flamingo.customer.business.ui.wa

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.netease.android.core.base.ui.adapter.BasePagingAdapter
import com.netease.android.flamingo.customer.business.databinding.CubsItemContactsBinding
import com.netease.android.flamingo.customer.business.model.WaContact

class WaContactsAdapter(
    val onDeleteClick: (WaContact) -> Unit
) : BasePagingAdapter<WaContact, CubsItemContactsBinding>(diffCallback) {
    override fun createViewBinding(parent: ViewGroup): CubsItemContactsBinding {
        return CubsItemContactsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    /**
     * Null items (placeholders) are skipped, so a recycled row keeps the text it showed before.
     */
    override fun onBind(binding: CubsItemContactsBinding, itemData: WaContact?, position: Int) {
        if (itemData == null) {
            return
        }

        binding.name.text = format(itemData.name)
        binding.phone.text = format(itemData.phoneNumber)
        binding.address.text = format(itemData.companyName)
        // The listener is set again on each bind so a recycled row deletes the contact it
        // currently shows, not an earlier one.
        binding.btnDelete.setOnClickListener {
            onDeleteClick(itemData)
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<WaContact>() {
            override fun areItemsTheSame(oldItem: WaContact, newItem: WaContact): Boolean {
                // Phone number is the identity, so editing a contact's number appears as a removal
                // plus an insertion, and two contacts sharing a number are treated as one item.
                return oldItem.phoneNumber == newItem.phoneNumber
            }

            override fun areContentsTheSame(oldItem: WaContact, newItem: WaContact): Boolean {
                // Relies on WaContact's equals to decide whether a matched row needs rebinding.
                return oldItem == newItem
            }
        }
    }

    /**
     * Null, empty and whitespace-only values, such as "  ", all become "-".
     */
    private fun format(str: String?) = if (str.isNullOrBlank()) "-" else str
}
