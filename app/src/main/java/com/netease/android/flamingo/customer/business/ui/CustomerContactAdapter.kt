/*
 * Binds paged customer contacts into list rows showing name, email, first phone number, WhatsApp
 * and decision-maker or main-contact tags, with "--" for any missing value. The DiffUtil callback
 * keyed on contactId lets the paging base adapter reuse rows, so onBind resets the phone click
 * state it only sometimes sets. Tapping a number hands it to SystemPageStarter.startCallPhone, and
 * tapping the row opens the contact's web view for the company id given to the adapter.
 */
package com.netease.android.flamingo.customer.business.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import com.netease.android.core.base.ui.adapter.BasePagingAdapter
import com.netease.android.core.extension.context
import com.netease.android.core.util.SystemPageStarter
import com.netease.android.flamingo.customer.business.databinding.CusbItemCustomerContactBinding
import com.netease.android.flamingo.customer.business.model.ContactContent
import com.netease.android.flamingo.customer.business.web.WebContainerLauncher

class CustomerContactAdapter(
    private val companyID: String,
    private val onItemClick: (ContactContent) -> Unit
) : BasePagingAdapter<ContactContent, CusbItemCustomerContactBinding>(diffCallback) {

    companion object {
        /**
         * Rows count as the same item when contactId matches, so two contacts with null contactId
         * also match; content changes are then judged by ContactContent's equals.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ContactContent>() {
            override fun areItemsTheSame(oldItem: ContactContent, newItem: ContactContent): Boolean {
                return oldItem.contactId == newItem.contactId
            }

            override fun areContentsTheSame(oldItem: ContactContent, newItem: ContactContent): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun createViewBinding(parent: ViewGroup): CusbItemCustomerContactBinding {
        return CusbItemCustomerContactBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBind(binding: CusbItemCustomerContactBinding, itemData: ContactContent?, position: Int) {
        // Paging can pass a null placeholder, and such a row keeps whatever it last showed.
        itemData ?: return

        binding.name.text = format(itemData.contactName)
        binding.email.text = format(itemData.email)

        binding.root.setOnClickListener {
            onItemClick(itemData)
        }
        // The container shows when at least one flag is set, and each tag follows its own flag:
        // decision_maker true with main_contact false shows only tvMainDes.
        if (itemData.decision_maker || itemData.main_contact) {
            binding.tagContainer.isVisible = true
            binding.tvMainDes.isVisible = itemData.decision_maker
            binding.tvMainContact.isVisible = itemData.main_contact
        } else {
            binding.tagContainer.isVisible = false
        }

        // Cleared first because a recycled row may still hold an earlier contact's call listener;
        // it is set again only when a usable number exists.
        binding.contactPhone.setOnClickListener(null)
        binding.contactPhone.isClickable = false
        if (itemData.telephones.isNullOrEmpty()) {
            binding.contactPhone.text = "--"
        } else {
            // Only the first number is checked, so telephones of ["", "555"] still shows "--".
            if (itemData.telephones.firstOrNull().isNullOrBlank()) {
                binding.contactPhone.text = "--"
            } else {
                binding.phoneContainer.isVisible = true
                binding.contactPhone.text = itemData.telephones.first()
                binding.contactPhone.setOnClickListener {
                    SystemPageStarter.startCallPhone(binding.context, itemData.telephones.firstOrNull() ?: "")
                }
            }
        }

        if (itemData.whats_app.isNullOrEmpty()) {
            binding.tvWhatApp.text = "--"
        } else {
            binding.whatContainer.isVisible = true
            binding.tvWhatApp.text = itemData.whats_app
        }
        // Replaces the item click listener set above
        binding.root.setOnClickListener {
            // A null contactId is sent as an empty string.
            WebContainerLauncher.launchViewContact(
                binding.root.context,
                companyID,
                itemData.contactId ?: ""
            )
        }
    }

    /**
     * Null or empty becomes "--", while a blank string such as " " is returned unchanged.
     */
    private fun format(src: String?): String {
        if (src.isNullOrEmpty()) return "--"
        return src
    }
}
