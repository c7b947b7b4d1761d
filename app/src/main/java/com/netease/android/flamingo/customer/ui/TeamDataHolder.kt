/*
 * ViewHolder for the team data card. bind writes the time-scope label, then passes the item's
 * teamBench model to DeskBenchUiHelper.bindTeamBoard, which shows or hides each team panel.
 */
package com.netease.android.flamingo.customer.ui

import androidx.recyclerview.widget.RecyclerView

import com.netease.android.flamingo.customer.databinding.CustomerWorktableItemTeamCustomerDataBinding
import com.netease.android.flamingo.customer.model.ui.TeamBenchItem

class TeamDataHolder constructor(
    val binding: CustomerWorktableItemTeamCustomerDataBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(teamBenchItem: TeamBenchItem) {
        binding.tvTimeScope.text = teamBenchItem.timeScope.showName
        DeskBenchUiHelper.bindTeamBoard(binding, teamBenchItem.teamBench)
    }
}
