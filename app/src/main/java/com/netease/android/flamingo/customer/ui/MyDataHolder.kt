/*
 * ViewHolder for the personal data card. bind sets the time-scope label, then leaves all panel
 * visibility and counts to DeskBenchUiHelper.bindMyBoard.
 */
package com.netease.android.flamingo.customer.ui

import androidx.recyclerview.widget.RecyclerView

import com.netease.android.flamingo.customer.databinding.CustomerWorktableItemMyCustomerDataBinding
import com.netease.android.flamingo.customer.model.ui.MyBenchItem

class MyDataHolder constructor(
    val binding: CustomerWorktableItemMyCustomerDataBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(myBenchItem: MyBenchItem) {
        binding.tvTimeScope.text = myBenchItem.currentTimeScope.showName
        DeskBenchUiHelper.bindMyBoard(binding, myBenchItem)
    }
}
