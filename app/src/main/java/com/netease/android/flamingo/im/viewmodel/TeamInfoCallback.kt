/*
 * Receives a team lookup result and logs it on every call. It sets the result into liveData only
 * when the lookup succeeded and the team id equals the requested tid; otherwise liveData keeps its
 * previous value.
 */
package com.netease.android.flamingo.im.viewmodel

import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.android.flamingo.im.listener.SimpleCallback
import com.netease.android.flamingo.im.utils.imLog
import com.netease.nimlib.sdk.team.model.Team

private class TeamInfoCallback(
    private val tid: String,
    private val liveData: MutableLiveData<LiveDataResult<Team>>
) : SimpleCallback<Team> {

    override fun onResult(success: Boolean, result: Team?, code: Int) {
        imLog("CHAT_PAGE", "fetchTeamById sync fetch res, tid: $tid,: ${result?.id}")
        // Ignore failures and results that belong to another team
        if (!success || result == null || tid != result.id) {
            return
        }
        liveData.value = LiveDataResult<Team>(result)
    }
}
