/*
 * Adapts a NIM team-info callback to resume a suspended coroutine with the list of found teams.
 */
package com.netease.android.flamingo.clouddisk.vm

import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamInfoResult

import kotlinx.coroutines.CancellableContinuation

class SearchTeamListCallback(private val continuation: CancellableContinuation<List<Team>>) :
    RequestCallbackWrapper<TeamInfoResult>() {

    override fun onResult(code: Int, result: TeamInfoResult?, exception: Throwable?) {
        // A null result resumes with an empty list rather than null; code and exception are
        // unused.
        continuation.resumeWith(Result.success(result?.teamInfoList ?: emptyList()))
    }
}
