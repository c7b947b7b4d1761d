/*
 * Binds customer search results to rows showing the company logo and the company name, with the
 * matched text highlighted. The fragment calls setQuery before submitting each list, and the query
 * serves as the fallback highlight keyword. The diff treats an item as the same only when
 * companyId and both match bounds are equal. A changed match range for the same company therefore
 * counts as a new row.
 */
package com.netease.android.flamingo.customer

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseBindingAdapter
import com.netease.android.core.extension.highlight
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.customer.databinding.CustomerItemCustomerSearchBinding
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel

class CustomerSearchAdapter(
    private val onItemClick: (customer: CustomerUiModel) -> Unit
) : BaseBindingAdapter<CustomerUiModel, CustomerItemCustomerSearchBinding>(differ) {

    companion object {
        private val differ = object : DiffUtil.ItemCallback<CustomerUiModel>() {
            override fun areItemsTheSame(
                oldItem: CustomerUiModel,
                newItem: CustomerUiModel
            ): Boolean = oldItem.companyId == newItem.companyId
                    && oldItem.queryStart == newItem.queryStart
                    && oldItem.queryEnd == newItem.queryEnd

            override fun areContentsTheSame(
                oldItem: CustomerUiModel,
                newItem: CustomerUiModel
            ): Boolean = oldItem == newItem
        }
    }

    /**
     * Latest search text. It is used only when an item has no usable match range.
     */
    private var query: String? = null

    private fun getHighlightString(original: String, keyword: String?, textSize: Int = 16) =
        if (keyword.isNullOrEmpty()) original else {
            original.highlight(
                keyword,
                AppContext.getColor(R.color.app_color),
                textSize
            )
        }

    override fun createViewBinding(parent: ViewGroup): CustomerItemCustomerSearchBinding {
        return CustomerItemCustomerSearchBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    }

    override fun onBind(
        binding: CustomerItemCustomerSearchBinding,
        itemData: CustomerUiModel,
        position: Int
    ) {
        if (itemData == null) return
        binding.avatar.load(itemData.companyLogo, itemData.companyName, "")
        // Highlight the matched part of the name when the match range fits it, else the raw query
        val querySubString = if (itemData.queryStart != -1
            && itemData.queryEnd != -1
            && itemData.queryStart < itemData.companyName.length
            && itemData.queryEnd <= itemData.companyName.length
        ) itemData.companyName.substring(itemData.queryStart, itemData.queryEnd) else null
        // Example: companyName "Acme Trading" (length 12) with queryStart 5 and queryEnd 12
        // highlights "Trading". With queryEnd 13 or -1, the raw query is highlighted instead.
        binding.name.text = getHighlightString(itemData.companyName, querySubString ?: query)
        // The listener is reset on every bind so that a recycled row reports its current item.
        binding.root.setOnClickListener { onItemClick.invoke(itemData) }
    }

    fun setQuery(query: String?) {
        this.query = query
    }

}
