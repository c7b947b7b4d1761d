/*
 * A paging list adapter for customer search results. Each row shows the company name with the
 * current query highlighted, plus a logo loaded by company logo and name. Tapping a row hands its
 * CustomerModel to the constructor callback.
 */
package com.netease.android.flamingo.customer.business.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.netease.android.core.base.ui.adapter.BasePagingAdapter
import com.netease.android.core.extension.highlight
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.customer.business.databinding.CusbItemCustomerSearchRelustBinding
import com.netease.android.flamingo.customer.business.model.CustomerModel

class CustomerSearchAdapter(private val onItemClick: (CustomerModel) -> Unit) :
    BasePagingAdapter<CustomerModel, CusbItemCustomerSearchRelustBinding>(diffCallback) {

    /**
     * The query starts empty. setQuery only stores the new value, so rows show it the next time
     * they are bound.
     */
    private var query: String = ""

    override fun createViewBinding(parent: ViewGroup): CusbItemCustomerSearchRelustBinding {
        return CusbItemCustomerSearchRelustBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
    }

    override fun onBind(
        binding: CusbItemCustomerSearchRelustBinding,
        itemData: CustomerModel?,
        position: Int,
    ) {
        // Null items, such as paging placeholders, are left as they are and are not cleared.
        if (itemData == null) {
            return
        }
        // A null company name leaves the text as null, so no highlight is applied.
        binding.companyName.text = itemData.companyName?.highlight(query)
        binding.avatar.load(itemData.companyLogo, itemData.companyName, "")
        binding.root.setOnClickListener {
            onItemClick(itemData)
        }
    }

    fun setQuery(query: String) {
        this.query = query
    }

    companion object{
        /**
         * Both checks return false, so DiffUtil treats every old and new item as different. A list
         * update therefore rebinds every row rather than matching them by identity or content.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<CustomerModel>() {
            override fun areItemsTheSame(oldItem: CustomerModel, newItem: CustomerModel): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: CustomerModel, newItem: CustomerModel): Boolean {
                return false
            }
        }
    }
}
