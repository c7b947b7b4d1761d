/*
 * Receives pages of customer models from a flow, filters them and submits them to the customer
 * adapter of the fragment's top selector popup.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import androidx.paging.PagingData
import androidx.paging.filter
import com.netease.android.flamingo.customer.model.ui.CustomerUiModel
import kotlinx.coroutines.flow.FlowCollector

internal class CustomerPagingCollector(
    private val fragment: MessageListFragment,
) : FlowCollector<PagingData<CustomerUiModel>> {
    override suspend fun emit(value: PagingData<CustomerUiModel>) {
        // Only customers that have a company name are shown
        val pagingData = value.filter { it.companyName.isNotEmpty() }
        // When the popup has no customer adapter, the page is dropped.
        fragment.topSelectorPopupWindow.findCustomerAdapter()?.submitData(pagingData)
    }
}
