/*
 * A function object run with a coroutine scope; each call suspends while AuthorityManager syncs
 * app privileges for the stored email, cookie and sid.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.flamingo.common.account.authority.AuthorityManager
import kotlinx.coroutines.CoroutineScope

internal class FetchAppPrivilegeAction(
    private val userEmail: String,
    private val cookie: String,
    private val sid: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AuthorityManager.syncAuthoritySuspend(userEmail, cookie, sid)
    }
}
