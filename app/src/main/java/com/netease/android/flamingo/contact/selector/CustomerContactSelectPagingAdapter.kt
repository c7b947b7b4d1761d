/*
 * Binds paged CustomerContactUiModel rows for a contact picker and keeps each row's checked flag
 * in step with an IContactSelector. In multi-choice mode, onBind sets checked from hasSelected on
 * every bind. onAdded and onRemoved push changes made elsewhere into loaded rows matched by
 * contactId. Clicks go through handleItemClick, which checks the lock and selectability, flips the
 * flag in multi-choice mode and reports the model to onItemClicked. These rows have no mail-group
 * link, email count or avatar decoration, and diffing uses contactId as row identity.
 */
package com.netease.android.flamingo.contact.selector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.netease.android.core.base.ui.adapter.BasePagingAdapter
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.IContactSelectAdapter
import com.netease.android.flamingo.contact.databinding.ContactItemContactSearchBinding
import com.netease.android.flamingo.customer.model.ui.CustomerContactUiModel

/**
 * 客户联系人Adapter
 */
class CustomerContactSelectPagingAdapter(
    private val contactSelector: IContactSelector,
    private val singleChoice: Boolean = false,
    private val onItemClicked: (CustomerContactUiModel) -> Unit
) : BasePagingAdapter<CustomerContactUiModel, ContactItemContactSearchBinding>(
    differ
), IContactSelectAdapter {

    /**
     * Entries of any other ContactItemType are ignored, so other contact kinds in the same list
     * leave these rows untouched.
     */
    override fun onAdded(contactList: List<ContactItemType>) {
        val currentList = snapshot()
        contactList.forEach { contact ->
            if (contact is CustomerContactUiModel) {
                val index = currentList.indexOfFirst {
                    // Rows are matched by contactId, and only the first matching loaded row is
                    // updated. Null entries are items not loaded yet and never match.
                    contact.contactId == it?.contactId
                }
                if (index != -1) {
                    getItem(index)?.checked = true
                    // In multi-choice mode the rebind sets checked again from hasSelected, so this
                    // flag lasts only if the selector already agrees.
                    notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Clears checked on the first loaded row with the same contactId. Any later duplicate keeps
     * its flag until it is rebound.
     */
    override fun onRemoved(contactList: List<ContactItemType>) {
        val currentList = snapshot()
        contactList.forEach { contact ->
            if (contact is CustomerContactUiModel) {
                val index = currentList.indexOfFirst {
                    contact.contactId == it?.contactId
                }
                if (index != -1) {
                    getItem(index)?.checked = false
                    notifyItemChanged(index)
                }
            }
        }
    }

    override fun createViewBinding(parent: ViewGroup): ContactItemContactSearchBinding {
        return ContactItemContactSearchBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    override fun onBind(
        binding: ContactItemContactSearchBinding,
        itemData: CustomerContactUiModel?,
        position: Int
    ) {
        val uiModel = itemData ?: return
        // Single choice skips the selector lookup, so checked keeps the model's own value.
        if (singleChoice) {
            binding.checkTextView.visibility = View.GONE
        } else {
            // 根据选择器状态更新选中项
            uiModel.checked = contactSelector.hasSelected(uiModel)
            if (contactSelector.canNotCancelSelect(uiModel)) {
                // Locked contacts are shown with the state hasSelected returned, and disabled.
                binding.checkTextView.setChecked(uiModel.checked)
                binding.checkTextView.isEnabled = false
            } else {
                binding.checkTextView.isEnabled = true
                binding.checkTextView.setChecked(uiModel.checked)
            }
        }

        binding.name.text = uiModel.displayName()
        // The email is shown as stored, with no fallback text.
        binding.email.text = uiModel.email
        // The avatar's address uses the display name, the same text shown in the name view.
        binding.avatar.load(uiModel.avatarUrl, MailAddress(uiModel.displayName(), uiModel.email))
        binding.root.setOnClickListener { handleItemClick(uiModel, position, it) }
    }

    /**
     * A locked row, or an unchecked row the selector refuses, does nothing. Otherwise, in
     * multi-choice mode, the flag flips and the row rebinds before the callback and tracking run.
     */
    private fun handleItemClick(model: CustomerContactUiModel, position: Int, v: View) {
        // 禁止取消选中
        if (contactSelector.canNotCancelSelect(model)) {
            return
        }

        // 如果当前未选中，需要检查是否可以选中
        if (!model.checked == true && !contactSelector.canBeSelected(model)) {
            return
        }
        // 更新选中状态
        if (!singleChoice) {
            model.checked = !model.checked
            // onItemClicked runs after the flip, so the callback sees the new state. In
            // single-choice mode it sees the unchanged flag.
            notifyItemChanged(position)
        }

        // 通知选中/取消选中事件
        onItemClicked(model)

        // 埋点
        EventTracker.trackEvent("click_contact_list")
    }

    companion object {
        /** 对比器 **/
        private val differ = object : DiffUtil.ItemCallback<CustomerContactUiModel>() {
            override fun areItemsTheSame(
                oldItem: CustomerContactUiModel,
                newItem: CustomerContactUiModel
            ): Boolean {
                // contactId is the row identity. Contents are compared with ==, so a changed
                // checked flag counts as changed content only if equality includes it.
                return oldItem.contactId == newItem.contactId
            }

            override fun areContentsTheSame(
                oldItem: CustomerContactUiModel,
                newItem: CustomerContactUiModel
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
