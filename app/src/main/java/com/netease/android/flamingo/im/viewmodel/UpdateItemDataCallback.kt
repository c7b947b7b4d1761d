/*
 * Applies a team lookup result to one SessionItem and reports it through the view model's
 * queryTeamLiveData. On success it copies the team, its display name from TeamHelperEx and a mute
 * flag into the item, then posts it with 1.
 */
package com.netease.android.flamingo.im.viewmodel

import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.bean.SessionItem
import com.netease.android.flamingo.im.listener.SimpleCallback
import com.netease.android.flamingo.im.utils.TeamHelperEx
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum
import com.netease.nimlib.sdk.team.model.Team

class UpdateItemDataCallback constructor(
  private val sessionItem: SessionItem, private val viewModel: SessionListViewModel
) : SimpleCallback<Team> {

  override fun onResult(success: Boolean, result: Team?, code: Int) {
    if (success && result != null) {
      sessionItem.team = result
      sessionItem.name = TeamHelperEx.getTeamName(result)
      // Only the exact Mute notify type counts as muted; every other type sets false.
      sessionItem.isMute = result.messageNotifyType == TeamMessageNotifyTypeEnum.Mute
      viewModel.queryTeamLiveData.value = LiveDataResult(sessionItem, 1)
    } else {
      // A successful call that returns a null team also lands here, and the item is posted
      // unchanged with 0.
      viewModel.queryTeamLiveData.value = LiveDataResult(sessionItem, 0)
    }
  }
}
