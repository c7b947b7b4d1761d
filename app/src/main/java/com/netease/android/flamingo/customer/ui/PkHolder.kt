/*
 * Binds one PK ranking card in the worktable list. It sets the time-scope label and the scope
 * label, then passes the response and item to DeskBenchUiHelper.bindPkBoard, which sets the title
 * and rebuilds at most five ranked rows.
 */
package com.netease.android.flamingo.customer.ui

import androidx.recyclerview.widget.RecyclerView

import com.netease.android.core.AppContext
import com.netease.android.flamingo.customer.databinding.CustomerWorktableItemColleaguePkBinding
import com.netease.android.flamingo.customer.model.ui.PkBenchItem

class PkHolder constructor(
    val binding: CustomerWorktableItemColleaguePkBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * tvPkItemScope and the title set in bindPkBoard come from the same string resource.
     */
    fun bind(pkBenchItem: PkBenchItem) {
        binding.tvTimeScope.text = pkBenchItem.currentTimeScope.showName
        binding.tvPkItemScope.text = AppContext.getString(pkBenchItem.pkItem.showStringRes)
        DeskBenchUiHelper.bindPkBoard(binding, pkBenchItem.pkResponse, pkBenchItem.pkItem)
    }
}
