/*
 * Workbench list entry of type 2 holding a fixed team panel and a replaceable selected time range.
 */
package com.netease.android.flamingo.customer.model.ui

import com.netease.android.flamingo.customer.http.model.TeamPanelModel

class TeamBenchItem(val teamBench: TeamPanelModel, var timeScope: DateRangeUiModel) :
    WorkBenchListItem(TYPE) {
    companion object {
        const val TYPE = 2
    }
}
