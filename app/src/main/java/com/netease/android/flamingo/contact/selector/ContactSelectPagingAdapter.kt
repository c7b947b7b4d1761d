/*
 * Binds paged ContactUiModel rows for a contact picker and keeps each row's checked flag in step
 * with an IContactSelector. In multi-choice mode, onBind reads checked from hasSelected on every
 * bind, so the selector decides what a row shows. onAdded and onRemoved push changes made
 * elsewhere into rows that are already loaded, using snapshot(), getItem and notifyItemChanged. A
 * row click goes through handleItemClick, which checks the lock and selectability, flips the flag
 * in multi-choice mode, then passes the model to onItemClicked. In single-choice mode the box is
 * hidden and no flag is flipped.
 */
package com.netease.android.flamingo.contact.selector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.netease.android.core.base.ui.adapter.BasePagingAdapter
import com.netease.android.core.extension.autoVisibility
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.IContactSelectAdapter
import com.netease.android.flamingo.contact.diffCallBack
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.databinding.ContactItemContactSearchBinding
import com.alibaba.android.arouter.launcher.ARouter

class ContactSelectPagingAdapter(
    private val contactSelector: IContactSelector,
    private val singleChoice: Boolean = false,
    private val onItemClicked: (ContactUiModel) -> Unit
) : BasePagingAdapter<ContactUiModel, ContactItemContactSearchBinding>(
    diffCallBack
), IContactSelectAdapter {

    /**
     * Entries that are not ContactUiModel are ignored. Rows that are not loaded yet get their
     * state from hasSelected when they are first bound.
     */
    override fun onAdded(contactList: List<ContactItemType>) {
        // Indexes into this snapshot are used directly as adapter positions for getItem and
        // notifyItemChanged.
        val currentList = snapshot()
        contactList.forEach { contact ->
            if (contact is ContactUiModel) {
                // Personal contacts are matched by their whole email list, not an account id, and
                // every matching row is checked, not just the first.
                if (contact.personal) {
                    currentList.forEachIndexed { index, it ->
                        if (it?.run {
                                // The whole email lists must be equal for a row to match, not just
                                // one shared address.
                                contact.emailList == this.emailList
                            } == true
                        ) {
                            it.checked = true
                            // In multi-choice mode the rebind sets checked again from hasSelected,
                            // so this flag lasts only if the selector already agrees.
                            notifyItemChanged(index)
                        }
                    }
                } else {
                    // Enterprise contacts are matched by qiyeAccountId, and only the first
                    // matching loaded row is updated. Null entries are items not loaded yet and
                    // never match.
                    val index = currentList.indexOfFirst {
                        contact.qiyeAccountId == it?.qiyeAccountId
                    }
                    if (index != -1) {
                        getItem(index)?.checked = true
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * Works like onAdded but clears checked. Personal contacts clear every row whose emailList is
     * equal, and other contacts clear only the first row with the same qiyeAccountId.
     */
    override fun onRemoved(contactList: List<ContactItemType>) {
        val currentList = snapshot()
        contactList.forEach { contact ->
            if (contact is ContactUiModel) {
                if (contact.personal) {
                    currentList.forEachIndexed { index, it ->
                        if (it?.run {
                                contact.emailList == this.emailList
                            } == true
                        ) {
                            it.checked = false
                            notifyItemChanged(index)
                        }
                    }
                } else {
                    val index = currentList.indexOfFirst {
                        contact.qiyeAccountId == it?.qiyeAccountId
                    }
                    if (index != -1) {
                        getItem(index)?.checked = false
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }

    /**
     * The row is inflated without attaching it to parent, because RecyclerView attaches item views
     * itself.
     */
    override fun createViewBinding(parent: ViewGroup): ContactItemContactSearchBinding {
        return ContactItemContactSearchBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    override fun onBind(
        binding: ContactItemContactSearchBinding,
        itemData: ContactUiModel?,
        position: Int
    ) {
        // Null means the item at this position is not loaded yet, so nothing is bound.
        val uiModel = itemData ?: return
        // Single choice skips the selector lookup, so checked keeps whatever value the model
        // already had.
        if (singleChoice) {
            binding.checkTextView.visibility = View.GONE
        } else {
            // 根据选择器状态更新选中项
            uiModel.checked = contactSelector.hasSelected(uiModel)
            // A locked item's box is disabled, and it still shows its checked state.
            if (contactSelector.canNotCancelSelect(uiModel)) {
                binding.checkTextView.isEnabled = false
                binding.checkTextView.setChecked(uiModel.checked)
            } else {
                binding.checkTextView.isEnabled = true
                binding.checkTextView.setChecked(uiModel.checked)
            }
            // The watch link appears only for mail groups. Setting GONE in the else branch matters
            // because a recycled view keeps the visibility it had for its previous row.
            if (uiModel.isMailGroup()) {
                with(binding.watch) {
                    visibility = View.VISIBLE
                    // The watch view is passed as the TextView, and its context is used for
                    // navigation.
                    setOnClickListener { navigateToContactDetails(uiModel, this, it) }
                }
            } else {
                binding.watch.visibility = View.GONE
            }
        }

        binding.name.text = uiModel.displayName()
        binding.email.text = uiModel.displayEmailIfNullMailEmail
        binding.emailCount.autoVisibility(uiModel.multiEmail())
        // Counts the addresses beyond the main one. For example, three emails show "+2". It is
        // only visible when multiEmail() holds.
        binding.emailCount.text = buildString {
            append("+")
            append(uiModel.emailList.size - 1)
        }
        // Personal contacts pass null as the decoration, so only enterprise contacts get
        // decorateUrl.
        binding.avatar.load(
            uiModel.avatar,
            MailAddress(uiModel.name, uiModel.mainEmail),
            if (uiModel.personal) null else uiModel.decorateUrl
        )
        // The position comes from this bind, and it is the row that handleItemClick refreshes.
        binding.root.setOnClickListener { handleItemClick(uiModel, position, it) }
    }

    /**
     * A locked row, or an unchecked row the selector refuses, does nothing. Otherwise, in
     * multi-choice mode, the flag flips and the row rebinds, then the callback and tracking run.
     * For example, an unchecked row with canBeSelected true becomes checked and reaches
     * onItemClicked with checked = true.
     */
    private fun handleItemClick(model: ContactUiModel, position: Int, v: View) {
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
        /**
         * Opens the details route for the model's qiyeAccountId with composing disabled, then
         * records the mail-group click.
         */
        private fun navigateToContactDetails(model: ContactUiModel, tv: TextView, v: View) {
            ARouter.getInstance()
            val router = ARouter.getInstance().build("/contact/details")
                .withString("contact_extra_id", model.qiyeAccountId)
                .withBoolean("contact_extra_disable_compose", true)
            router.navigation(tv.context)
            EventTracker.trackEvent("click_check_mailGroupList_selectContactsPage_fromWriteMail")
        }
    }
}
