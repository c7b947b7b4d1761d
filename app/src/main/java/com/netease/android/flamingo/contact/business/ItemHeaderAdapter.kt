/*
 * Lists ItemHeader entries as title rows, each showing the header's name, and rebuilds every row
 * on each submitted list.
 */
package com.netease.android.flamingo.contact.business

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.netease.android.core.base.ui.adapter.BaseBindingAdapter
import com.netease.android.flamingo.contact.business.databinding.CbItemTitleBinding
import com.netease.android.flamingo.contact.business.group.ItemHeader

class ItemHeaderAdapter : BaseBindingAdapter<ItemHeader, CbItemTitleBinding>(diffCallBack) {

    companion object {
        /**
         * Both checks return false, so DiffUtil treats every old and new item as different.
         */
        private val diffCallBack = object : DiffUtil.ItemCallback<ItemHeader>() {
            override fun areItemsTheSame(oldItem: ItemHeader, newItem: ItemHeader): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: ItemHeader, newItem: ItemHeader): Boolean {
                return false
            }
        }
    }

    override fun submitList(list: MutableList<ItemHeader>?) {
        // Submitting null first empties the list, so the new list is inserted as a whole and every
        // row is rebound even if unchanged.
        super.submitList(null)
        super.submitList(list)
    }

    override fun createViewBinding(parent: ViewGroup): CbItemTitleBinding {
        return CbItemTitleBinding.inflate(LayoutInflater.from(parent.context),parent,false)
    }

    override fun onBind(binding: CbItemTitleBinding, itemData: ItemHeader, position: Int) {
        if (itemData == null) {
            return
        }
        binding.title.text = itemData.name
    }
}
