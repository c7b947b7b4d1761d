/*
 * Runs team administration requests for the signed-in account over HTTP and passes each outcome to
 * a RequestCallback. Most operations have a non-suspending entry point that launches a coroutine
 * in the caller's scope, and several of those delegate to a suspend counterpart that does the
 * work. Each request reads the current account from IMAccountManager and wraps the API call in
 * remoteCallResource. It then switches to the main dispatcher to map the resulting Resource to
 * onSuccess, onException or onFailed. Team info updates instead go through the NIM TeamService
 * after a connectivity check.
 */
package com.netease.android.flamingo.im.utils

import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.contact.im.http.TeamHttpClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Collections
import androidx.lifecycle.viewModelScope
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.util.checkNetAvailable
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Singleton extending BaseRepository so that remoteCallResource is available to every request. It
 * keeps no state of its own; quitTeam only writes a flag on TeamHelperEx.
 */
object TeamHelperExKt : BaseRepository() {

    /**
     * Launches the suspend overload in the given scope and returns at once, so the callback fires
     * later, after the request completes.
     */
    fun createTeam(coroutineScope: CoroutineScope, members: List<String>, callback: RequestCallback<in String>) {
        coroutineScope.launch { createTeam(callback, members) }
    }

    /**
     * The current account becomes the team owner, so with no known account id this reports
     * onException with an empty-message Throwable and sends no request.
     */
    suspend fun createTeam(callback: RequestCallback<in String>, members: List<String>) {
        val owner = IMAccountManager.yunxinId

        if (owner.isNullOrEmpty()) {
            callback.onException(Throwable(""))
            return
        }

        val users = TeamHelperEx.formatMembersParam(members)

        val resource = remoteCallResource {
            // The request carries one extra setting with the value 1, alongside the owner and the
            // formatted member list.
            val extend = Collections.singletonMap<String, Any>("use_auto_name", 1)
            TeamHttpClient.suspendTeamApi.createTeam(owner, users, extend)
        }

        // Callbacks run on the main dispatcher, so callers can update views from them directly.
        withContext(Dispatchers.Main) {
            if (resource.isSuccess) {
                // A successful call with no body is still treated as a failure and reported with
                // code 0.
                if (resource.data == null) {
                    callback.onFailed(0)
                } else {
                    callback.onSuccess(resource.data!!.team_id)
                }
            } else {
                // Server text takes priority over the code: a non-empty message becomes
                // onException. Otherwise the code string is parsed, so "403" gives onFailed(403)
                // and a non-numeric code such as "abc" gives onFailed(0).
                if (!resource.message.isNullOrEmpty()) {
                    callback.onException(Throwable(resource.message))
                } else {
                    val code = try {
                        resource.code.toInt()
                    } catch (e: Exception) {
                        0
                    }
                    callback.onFailed(code)
                }
            }
        }
    }

    /**
     * Same launch pattern as createTeam, but the suspend overload takes the members before the
     * team id.
     */
    fun addMembers(
        coroutineScope: CoroutineScope,
        tid: String,
        members: List<String>,
        callback: RequestCallback<List<String?>?>
    ) {
        coroutineScope.launch { addMembers(members, tid, callback) }
    }

    suspend fun addMembers(
        members: List<String>,
        tid: String,
        callback: RequestCallback<List<String?>?>
    ) {
        val teamId = tid
        // Unlike createTeam, there is no empty-account check here; a missing id is sent as an
        // empty owner string.
        val owner = IMAccountManager.yunxinId.orEmpty()
        val users = TeamHelperEx.formatMembersParam(members)

        val resource = remoteCallResource {
            TeamHttpClient.suspendTeamApi.addMembers(teamId, owner, users)
        }

        withContext(Dispatchers.Main) {
            if (resource.isSuccess) {
                if (resource.data == null) {
                    callback.onFailed(0)
                } else {
                    // On success the callback receives the list from the response body unchanged.
                    callback.onSuccess(resource.data)
                }
            } else {
                if (!resource.message.isNullOrEmpty()) {
                    callback.onException(Throwable(resource.message))
                } else {
                    val code = try {
                        resource.code.toInt()
                    } catch (e: Exception) {
                        0
                    }
                    callback.onFailed(code)
                }
            }
        }
    }

    fun dismissTeam(coroutineScope: CoroutineScope, tid: String, callback: RequestCallback<String?>?) {
        coroutineScope.launch { dismissTeam(callback, tid) }
    }

    /**
     * Dismissal needs a known owner account. Without one, the callback gets an empty-message
     * exception and no request is made.
     */
    suspend fun dismissTeam(callback: RequestCallback<String?>?, tid: String) {
        val owner = IMAccountManager.yunxinId

        if (owner.isNullOrEmpty()) {
            callback?.onException(Throwable(""))
            return
        }

        val resource = remoteCallResource {
            TeamHttpClient.suspendTeamApi.dismissTeam(tid, owner)
        }

        withContext(Dispatchers.Main) {
            if (resource.isSuccess) {
                // No data is read back, so success is reported with an empty string whatever the
                // body holds.
                callback?.onSuccess("")
            } else {
                if (!resource.message.isNullOrEmpty()) {
                    callback?.onException(Throwable(resource.message))
                } else {
                    val code = try {
                        resource.code.toInt()
                    } catch (e: Exception) {
                        0
                    }
                    callback?.onFailed(code)
                }
            }
        }
    }

    /**
     * Returns the raw Resource instead of using a callback, so a calling coroutine can inspect
     * isSuccess, message and code itself.
     */
    suspend fun mute(sessionId: String, owner: String, sessionTypeEnum: SessionTypeEnum, mute: Boolean): Resource<String?> {
        // Server expects 2 for P2P sessions / muted, 1 otherwise
        val resource = remoteCallResource {
            TeamHttpClient.suspendTeamApi.mute(
                sessionId,
                owner,
                if (sessionTypeEnum == SessionTypeEnum.P2P) 2 else 1,
                if (mute) 2 else 1
            )
        }
        return resource
    }

    /**
     * Callback wrapper around the suspend mute. It resolves the current account itself, then maps
     * the Resource with the same outcomes as the other operations, testing for an empty message
     * first.
     */
    fun mute(
        coroutineScope: CoroutineScope,
        sessionId: String,
        sessionTypeEnum: SessionTypeEnum,
        mute: Boolean,
        callback: RequestCallback<String>?
    ) {
        coroutineScope.launch {
            val account = IMAccountManager.yunxinId
            if (account.isNullOrEmpty()) {
                callback?.onException(Throwable(""))
                return@launch
            }
            val result = mute(sessionId, account, sessionTypeEnum, mute)
            withContext(Dispatchers.Main) {
                if (result.isSuccess) {
                    callback?.onSuccess("")
                } else {
                    if (result.message.isNullOrEmpty()) {
                        // A code that is not a number is reported as 0
                        val code = try {
                            Integer.parseInt(result.code)
                        } catch (e: Exception) {
                            0
                        }
                        callback?.onFailed(code)
                    } else {
                        callback?.onException(Throwable(result.message))
                    }
                }
            }
        }
    }

    /**
     * The default scope is GlobalScope, which is not bound to any lifecycle.
     */
    fun quitTeam(
        coroutineScope: CoroutineScope = GlobalScope,
        teamId: String,
        callback: RequestCallback<String?>?
    ) {
        // The flag is set synchronously before the launch, so it is already true even if the
        // account check below fails or the request errors.
        TeamHelperEx.sActiveQuit = true
        coroutineScope.launch {
            val account = IMAccountManager.yunxinId
            if (account.isNullOrEmpty()) {
                callback?.onException(Throwable(""))
                return@launch
            }
            val resource = remoteCallResource {
                TeamHttpClient.suspendTeamApi.quitTeam(teamId, account)
            }
            withContext(Dispatchers.Main) {
                if (resource.isSuccess) {
                    callback?.onSuccess("")
                } else if (resource.message.isNullOrEmpty().not()) {
                    callback?.onException(Throwable(resource.message))
                } else {
                    // code starts at 0 and keeps that value when parsing throws, giving the same
                    // result as the try-expression form used in the suspend functions.
                    var code = 0
                    try {
                        code = Integer.parseInt(resource.code)
                    } catch (e: Exception) {
                    }
                    callback?.onFailed(code)
                }
            }
        }
    }

    /**
     * Members pass through formatMembersParam as in addMembers, and the owner falls back to an
     * empty string when no account id is known.
     */
    fun removeMembers(
        coroutineScope: CoroutineScope = GlobalScope,
        teamId: String,
        members: List<String>,
        callback: RequestCallback<String?>?
    ) {
        coroutineScope.launch {
            val owner = IMAccountManager.yunxinId.orEmpty()
            val membersString = TeamHelperEx.formatMembersParam(members)
            val resource = remoteCallResource {
                TeamHttpClient.suspendTeamApi.removeMember(teamId, owner, membersString)
            }
            withContext(Dispatchers.Main) {
                if (resource.isSuccess) {
                    callback?.onSuccess("")
                } else if (resource.message.isNullOrEmpty().not()) {
                    callback?.onException(Throwable(resource.message))
                } else {
                    var code = 0
                    try {
                        code = Integer.parseInt(resource.code)
                    } catch (e: Exception) {
                    }
                    callback?.onFailed(code)
                }
            }
        }
    }

    /**
     * Accepts nullable member ids, unlike the other member operations, and formats them through
     * the same helper.
     */
    fun addManagers(
        coroutineScope: CoroutineScope = GlobalScope,
        teamId: String,
        members: List<String?>,
        callback: RequestCallback<String?>?
    ) {
        coroutineScope.launch {
            val owner = IMAccountManager.yunxinId.orEmpty()
            val membersString = TeamHelperEx.formatMembersParam(members)
            val resource = remoteCallResource {
                TeamHttpClient.suspendTeamApi.addManagers(teamId, owner, membersString)
            }
            withContext(Dispatchers.Main) {
                if (resource.isSuccess) {
                    callback?.onSuccess("")
                } else if (resource.message.isNullOrEmpty().not()) {
                    callback?.onException(Throwable(resource.message))
                } else {
                    var code = 0
                    try {
                        code = Integer.parseInt(resource.code)
                    } catch (e: Exception) {
                    }
                    callback?.onFailed(code)
                }
            }
        }
    }

    /**
     * Mirrors addManagers but calls the removeManagers endpoint, with the same owner fallback and
     * result mapping.
     */
    fun removeManagers(
        coroutineScope: CoroutineScope = GlobalScope,
        teamId: String,
        members: List<String>,
        callback: RequestCallback<String?>?
    ) {
        coroutineScope.launch {
            val owner = IMAccountManager.yunxinId.orEmpty()
            val membersString = TeamHelperEx.formatMembersParam(members)
            val resource = remoteCallResource {
                TeamHttpClient.suspendTeamApi.removeManagers(teamId, owner, membersString)
            }
            withContext(Dispatchers.Main) {
                if (resource.isSuccess) {
                    callback?.onSuccess("")
                } else if (resource.message.isNullOrEmpty().not()) {
                    callback?.onException(Throwable(resource.message))
                } else {
                    var code = 0
                    try {
                        code = Integer.parseInt(resource.code)
                    } catch (e: Exception) {
                    }
                    callback?.onFailed(code)
                }
            }
        }
    }

    fun transferTeam(
        coroutineScope: CoroutineScope = GlobalScope,
        teamId: String,
        account: String,
        quit: Boolean,
        callback: RequestCallback<String?>?
    ) {
        coroutineScope.launch {
            val owner = IMAccountManager.yunxinId.orEmpty()
            val resource = remoteCallResource {
                // The quit flag is sent as an integer: true becomes 1 and false becomes 0.
                TeamHttpClient.suspendTeamApi.transferTeam(teamId, owner, account, if (quit) 1 else 0)
            }
            withContext(Dispatchers.Main) {
                if (resource.isSuccess) {
                    callback?.onSuccess("")
                } else if (resource.message.isNullOrEmpty().not()) {
                    callback?.onException(Throwable(resource.message))
                } else {
                    var code = 0
                    try {
                        code = Integer.parseInt(resource.code)
                    } catch (e: Exception) {
                    }
                    callback?.onFailed(code)
                }
            }
        }
    }

    /**
     * Goes through the NIM TeamService instead of the HTTP API, so the SDK's own result drives the
     * callback and no main-dispatcher switch happens here.
     */
    fun updateTeamInfo(
        teamId: String?,
        fieldEnum: TeamFieldEnum?,
        content: Serializable?,
        callback: RequestCallback<Void?>?
    ) {
        // With no connection, the callback gets a bare Exception and the SDK is never called.
        if (!checkNetAvailable()) {
            callback?.onException(Exception())
            return
        }
        NIMClient.getService(TeamService::class.java).updateTeam(teamId, fieldEnum, content)
            .setCallback(callback)
    }

    /**
     * Supplies a ViewModel's scope for the coroutineScope arguments above, so launched requests
     * are cancelled when that ViewModel is cleared.
     */
    fun getViewModelCoroutineScope(viewModel: BaseViewModel): CoroutineScope = viewModel.viewModelScope
}
