/*
 * Binds ItemDepartment rows for a RecyclerView, showing each organization's name and passing row
 * clicks to the caller's onItemClick lambda. A free-limited badge is shown only when the
 * email-list tag config is enabled and the organization's type equals
 * OrganizationType.EMAIL_LIST.type; in every other case it is hidden. Diffing treats two rows as
 * the same item when their organizations are equal. It treats them as unchanged only when the
 * whole ItemDepartment is equal.
 */
package com.netease.android.flamingo.contact.business

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.netease.android.core.base.ui.adapter.BaseBindingAdapter
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.contact.business.databinding.CbItemGroupBinding
import com.netease.android.flamingo.contact.data.ItemDepartment
import com.netease.android.flamingo.contact.data.OrganizationType

class DepartmentAdapter(val onItemClick: (ItemDepartment) -> Unit) :
    BaseBindingAdapter<ItemDepartment, CbItemGroupBinding>(diffCallBack) {
    override fun createViewBinding(parent: ViewGroup): CbItemGroupBinding =
        CbItemGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun onBind(binding: CbItemGroupBinding, itemData: ItemDepartment, position: Int) {
        itemData ?: return
        binding.department.text = itemData.organization.name
        // Each branch sets visibility explicitly because recycled views keep their previous state;
        // for example, a row reused from an email-list item would otherwise keep showing the
        // badge.
        if (ConfigManager.tagConfig.emailList()) {
            if (itemData.organization.type == OrganizationType.EMAIL_LIST.type) {
                binding.freeLimited.root.visibility = View.VISIBLE
            } else {
                binding.freeLimited.root.visibility = View.GONE
            }
        } else {
            binding.freeLimited.root.visibility = View.GONE
        }
        // The listener is set again on every bind, so a recycled row reports its current item
        // rather than an earlier one.
        binding.root.setOnClickListener { itemData.let(onItemClick) }
    }

    companion object {
        private val diffCallBack = object : DiffUtil.ItemCallback<ItemDepartment>() {
            override fun areItemsTheSame(oldItem: ItemDepartment, newItem: ItemDepartment): Boolean {
                // If the organization stays equal but other ItemDepartment fields differ, the row
                // counts as one changed item and is rebound in place.
                return oldItem.organization == newItem.organization
            }

            override fun areContentsTheSame(oldItem: ItemDepartment, newItem: ItemDepartment): Boolean {
                return oldItem == newItem
            }
        }
    }
}
