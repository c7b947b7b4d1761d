/*
 * Lists departments in a contact picker and keeps each row's check mark in step with an
 * IContactSelector. In single-choice mode a row shows only the name, and a tap is passed straight
 * to onItemClickListener. Otherwise each bind reads the checked state from the selector and shows
 * "name(count)" with a check box, and a tap toggles the mark when allowed. onAdded and onRemoved
 * apply selection changes made elsewhere, matching rows by organization id.
 */
package com.netease.android.flamingo.contact.selector

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import com.netease.android.core.base.ui.adapter.BaseBindingAdapter
import com.netease.android.flamingo.contact.MixedContactSelectAdapter
import com.netease.android.flamingo.common.export.ContactItemType
import com.netease.android.flamingo.contact.IContactSelectAdapter
import com.netease.android.flamingo.contact.data.ItemDepartment
import com.netease.android.flamingo.contact.databinding.ContactItemGroupBinding

class DepartmentSelectAdapter(
    private val contactSelector: IContactSelector,
    private val singleChoice: Boolean = false,
    private val canBeSelected: Boolean = true,
    private val onItemClickListener: (Int, ItemDepartment, Any?) -> Unit
) :
    BaseBindingAdapter<ItemDepartment, ContactItemGroupBinding>(diffCallback), IContactSelectAdapter {

    companion object {
        const val FORMAT_DEPARTMENT_SELECT_MODE = "%s(%s)"
        /**
         * Rows are the same department when their organization ids match. Contents compare only
         * organization, so a change to checked alone is not picked up by diffing and is sent with
         * notifyItemChanged instead.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ItemDepartment>() {
            override fun areItemsTheSame(
                oldItem: ItemDepartment,
                newItem: ItemDepartment
            ): Boolean {
                return oldItem.organization.id == newItem.organization.id
            }

            override fun areContentsTheSame(
                oldItem: ItemDepartment,
                newItem: ItemDepartment
            ): Boolean {
                return oldItem.organization == newItem.organization
            }
        }
    }

    /**
     * For each ItemDepartment in the list, marks the first row with the same organization id as
     * checked and redraws it. Other item types, and departments not in currentList, are skipped.
     */
    override fun onAdded(contactList: List<ContactItemType>) {
        contactList.forEach {
            if (it is ItemDepartment) {
                val index = currentList.indexOfFirst { depart ->
                    depart.organization.id == it.organization.id
                }
                if (index != -1) {
                    getItem(index).checked = true
                    notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Same matching as onAdded, but clears the check mark.
     */
    override fun onRemoved(contactList: List<ContactItemType>) {
        contactList.forEach {
            if (it is ItemDepartment) {
                val index = currentList.indexOfFirst { depart ->
                    depart.organization.id == it.organization.id
                }
                if (index != -1) {
                    getItem(index).checked = false
                    notifyItemChanged(index)
                }
            }
        }
    }

    override fun createViewBinding(parent: ViewGroup): ContactItemGroupBinding {
        return ContactItemGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBind(binding: ContactItemGroupBinding, itemData: ItemDepartment, position: Int) {
        if (itemData == null) {
            return
        }
        if (singleChoice) {
            binding.department.text = itemData.organization.name
            binding.arrow.isVisible = false
            binding.subordinate.isVisible = false
            binding.checkTextView.isVisible = false
        } else {
            // The selector decides the checked state on every bind, so a recycled row shows the
            // current selection rather than a stale flag.
            itemData.checked = contactSelector.hasSelected(itemData)
            //成员预览组部门名称格式"department(人数)" ,
            val value = arrayOf(itemData.organization.name, MixedContactSelectAdapter.formatNumber(itemData.contactCount))
            val content = FORMAT_DEPARTMENT_SELECT_MODE.format(*value)
            //名称过长时，计算省略位置
            binding.department.text = content
            // Worked example, if formatNumber gives "12": "Engineering Dept(12)" has length 20 and
            // "(" at 16. The target is "g Dept(", found at 10, so endIndex is 16 and ellipsisIndex
            // is 20 - 16 = 4, the length of "(12)". Names of six characters or fewer skip this
            // step.
            val indexAt = content.indexOf("(")
            if (indexAt > 6) {
                val target = content.substring(indexAt - 6, indexAt + 1)
                val startIndex = content.indexOf(target)
                if (target.isNotEmpty() && startIndex >= 0) {
                    val endIndex = startIndex + target.length - 1
                    val ellipsisIndex = (content.length - endIndex).coerceAtLeast(0)
                    binding.department.setEllipsisIndex(ellipsisIndex)
                }
            }
            // A checked row dims its subordinate entry to 0.6, and the subordinate click handler
            // below reads that alpha.
            if (itemData.checked) {
                binding.checkTextView.isChecked = true
                binding.subordinate.alpha = 0.6f
            } else {
                binding.checkTextView.isChecked = false
                binding.subordinate.alpha = 1.0f
            }
            if (canBeSelected) {
                binding.checkTextView.isVisible = true
            } else {
                binding.checkTextView.isVisible = false
            }
        }
        // Taps pass only while alpha is full, which in multi-choice mode means the department is
        // unchecked.
        binding.subordinate.setOnClickListener {
            // 已选中时下级入口半透明，不响应点击
            if (it.alpha >= 1.0f) {
                onItemClickListener(itemData.itemType, itemData, itemData)
            }
        }
        binding.root.setOnClickListener {
            if (!canBeSelected) {
                return@setOnClickListener
            }
            if (singleChoice) {
                onItemClickListener(itemData.itemType, itemData, null)
            } else {
                // 如果不能被选中，则不继续执行
                if (!itemData.checked && !contactSelector.canBeSelected(itemData)) {
                    return@setOnClickListener
                }
                // The toggle happens before the listener runs, so it sees the new value. The
                // redraw uses the position captured at bind time.
                itemData.checked = !itemData.checked
                notifyItemChanged(position)
                onItemClickListener(itemData.itemType, itemData, null)
            }
        }
    }

    /**
     * The item's own itemType is the view type, and it is also the first argument given to
     * onItemClickListener.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemType
    }
}
