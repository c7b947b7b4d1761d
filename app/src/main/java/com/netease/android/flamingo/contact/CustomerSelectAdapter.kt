/*
 * Paged adapter of customer companies, where each row shows the logo, the name, the contact count
 * in parentheses and a check mark. Check state is re-read from the IContactSelector on every bind.
 * Tapping a row toggles its flag and reports (item, null); tapping the subordinate area reports
 * (item, item), but only while the row is unchecked. onAdded and onRemoved keep the flags in step
 * with selector changes by matching companyId against the currently loaded snapshot.
 */
package com.netease.android.flamingo.contact

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.netease.android.core.base.ui.adapter.BasePagingAdapter
import com.netease.android.core.extension.load
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.contact.databinding.ContactItemContactGroupBinding
import com.netease.android.flamingo.contact.selector.IContactSelector
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel

class CustomerSelectAdapter(
    private val contactSelector: IContactSelector,
    val onItemClick: (CustomerUiModel, Any?) -> Unit
) :
    BasePagingAdapter<CustomerUiModel, ContactItemContactGroupBinding>(diffCallBack = diffCallback),
    IContactSelectAdapter {


    override fun createViewBinding(parent: ViewGroup): ContactItemContactGroupBinding =
        ContactItemContactGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun onBind(
        binding: ContactItemContactGroupBinding,
        itemData: CustomerUiModel?,
        position: Int
    ) {
        itemData ?: return
        // Recomputing from the selector here overrides any local toggle whenever the row is
        // rebound.
        itemData.checked = contactSelector.hasSelected(itemData)
        // The subordinate area is dimmed when the row is checked, matching the click guard that
        // ignores subordinate taps in that state.
        if (itemData.checked) binding.subordinate.alpha = 0.6f
        else binding.subordinate.alpha = 1f
        binding.avatar.load(itemData.companyLogo)
        binding.groupName.text = itemData.companyName
        // For example, a contactCount of 12 renders as "(12)".
        binding.memberCount.text = StringBuilder().append("(").append(itemData.contactCount).append(")").toString()
        binding.checkTextView.isChecked = itemData.checked
        binding.root.setOnClickListener {
            itemData.checked = !itemData.checked
            // The rebind this triggers re-reads hasSelected, so the displayed check follows the
            // selector rather than this local flag.
            notifyItemChanged(position)
            onItemClick(itemData, null)
        }
        binding.subordinate.setOnClickListener {
            if (itemData.checked) return@setOnClickListener
            onItemClick(itemData, itemData)
        }
    }

    override fun onAdded(contactList: List<ContactItemType>) {
        // Snapshot indices match adapter positions for notifyItemChanged. Null placeholders for
        // unloaded pages are skipped, and every contact scans the whole loaded list.
        val list = snapshot()
        for (contact in contactList) {
            // Only CustomerUiModel entries can match a row; other contact types are ignored.
            if (contact !is CustomerUiModel) continue
            list.forEachIndexed { index, item ->
                if (item == null) return@forEachIndexed
                if (contact.companyId == item.companyId) {
                    item.checked = true
                    notifyItemChanged(index)
                }
            }
        }
    }

    override fun onRemoved(contactList: List<ContactItemType>) {
        // Mirrors onAdded, clearing the flag on every loaded row whose companyId matches.
        val list = snapshot()
        for (contact in contactList) {
            if (contact !is CustomerUiModel) continue
            list.forEachIndexed { index, item ->
                if (item == null) return@forEachIndexed
                if (contact.companyId == item.companyId) {
                    item.checked = false
                    notifyItemChanged(index)
                }
            }
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<CustomerUiModel>() {
            override fun areItemsTheSame(
                oldItem: CustomerUiModel,
                newItem: CustomerUiModel
            ): Boolean {
                // Row identity is the company id, so a reloaded company keeps its row.
                return oldItem.companyId == newItem.companyId
            }

            override fun areContentsTheSame(
                oldItem: CustomerUiModel,
                newItem: CustomerUiModel
            ): Boolean {
                // Relies on CustomerUiModel's equals to decide whether a row must be redrawn.
                return oldItem == newItem
            }
        }
    }
}
