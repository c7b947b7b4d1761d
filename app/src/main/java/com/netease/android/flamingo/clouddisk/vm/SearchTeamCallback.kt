/*
 * Adapts a NIM team lookup callback to resume a suspended coroutine with the Team.
 */
package com.netease.android.flamingo.clouddisk.vm

import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.team.model.Team

import kotlinx.coroutines.CancellableContinuation

class SearchTeamCallback(private val continuation: CancellableContinuation<Team?>) :
    RequestCallbackWrapper<Team?>() {

    override fun onResult(code: Int, result: Team?, exception: Throwable?) {
        // Code and exception are unused, so a null result resumes as null too.
        continuation.resumeWith(Result.success(result))
    }
}
