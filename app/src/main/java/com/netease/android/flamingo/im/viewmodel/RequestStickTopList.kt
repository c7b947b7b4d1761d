/*
 * Builds the list of pinned sessions for the session list. For each stick-top entry it queries the
 * recent contact on the IO dispatcher, converts it with convertItemData, and filters out team
 * sessions. It then posts either the list or the caught exception to listLiveData.
 */
package com.netease.android.flamingo.im.viewmodel

import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.bean.SessionItem
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SessionListViewModel.requestStickTopList(
  listLiveData: MutableLiveData<LiveDataResult<List<SessionItem>>>,
  stickTopSessionInfos: MutableList<StickTopSessionInfo>
) {
  try {
    val sessionItems = withContext(Dispatchers.IO) {
      val msgService = NIMClient.getService(MsgService::class.java)
      // Input order is kept, and an empty input posts an empty list rather than an error.
      stickTopSessionInfos.map {
        convertItemData(msgService.queryRecentContact(it.sessionId, it.sessionType), it.sessionId, it.sessionType)
      }.filter {
        // Team sessions are only kept while the user is still a member
        if (it.team == null) {
          true
        } else {
          it.team?.isMyTeam == true
        }
      }
    }
    // This runs after withContext returns, on the caller's dispatcher; LiveData value assignment
    // needs the main thread, so the coroutine must run there.
    listLiveData.value = LiveDataResult(sessionItems)
  } catch (e: Exception) {
    // A failure on any entry replaces the whole result with the error; no partial list is posted.
    listLiveData.value = LiveDataResult(error = e)
  }
}
