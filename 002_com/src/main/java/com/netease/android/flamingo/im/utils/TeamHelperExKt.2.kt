package com.netease.android.flamingo.im.utils

import androidx.lifecycle.viewModelScope
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.BaseRepository
import com.netease.android.core.util.checkNetAvailable
import com.netease.android.flamingo.contact.im.http.TeamHttpClient
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Extends BaseRepository for remoteCallResource, whose result is read below through isSuccess,
 * data, message and code.
 */
object TeamHelperExKt : BaseRepository() {

    fun createTeam(
        coroutineScope: CoroutineScope = GlobalScope,
        members: List<String>,
        callback: RequestCallback<String?>
    ) {
        coroutineScope.launch {
            // The account id is read when the coroutine runs, not when createTeam is called.
            val owner = IMAccountManager.yunxinId
            val membersString = TeamHelperEx.formatMembersParam(members)
            val resource = remoteCallResource {
                TeamHttpClient.suspendTeamApi.createTeam(owner, membersString)
            }
            // Callbacks are always invoked on the main thread, so callers may touch views from
            // them.
            withContext(Dispatchers.Main) {
                // Every request here reports the same way. Success calls onSuccess. Otherwise a
                // non-empty message goes to onException. Only a failure with no message reaches
                // onFailed, with a numeric code.
                if (resource.isSuccess) {
                    // The response data is passed straight through and may be null.
                    callback.onSuccess(resource.data)
                } else if (resource.message.isNullOrEmpty().not()) {
                    callback.onException(Throwable(resource.message))
                } else {
                    var code = 0
                    try {
                        // A null or non-numeric code makes parseInt throw, which is swallowed, so
                        // onFailed gets 0. For example, code "404" gives onFailed(404), while code
                        // "abc" or null gives onFailed(0).
                        code = Integer.parseInt(resource.code)
                    } catch (e: Exception) {
                    }
                    callback.onFailed(code)
                }
            }
        }
    }

    fun dismissTeam(
        coroutineScope: CoroutineScope = GlobalScope,
        teamId: String,
        callback: RequestCallback<String?>?
    ) {
        // Set synchronously before the request starts, and not cleared here whether the dismissal
        // succeeds or fails.
        TeamHelperEx.sActiveQuit = true
        coroutineScope.launch {
            val owner = IMAccountManager.yunxinId
            val resource = remoteCallResource {
                TeamHttpClient.suspendTeamApi.dismissTeam(teamId, owner)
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

    fun quitTeam(
        coroutineScope: CoroutineScope = GlobalScope,
        teamId: String,
        callback: RequestCallback<String?>?
    ) {
        // Same flag as in dismissTeam: it is raised before the quit request is sent, regardless of
        // its outcome.
        TeamHelperEx.sActiveQuit = true
        coroutineScope.launch {
            val account = IMAccountManager.yunxinId
            val resource = remoteCallResource {
                TeamHttpClient.suspendTeamApi.quitTeam(teamId, account)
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

    fun addMembers(
        coroutineScope: CoroutineScope = GlobalScope,
        teamId: String,
        members: List<String>,
        callback: RequestCallback<List<String>>?
    ) {
        coroutineScope.launch {
            val owner = IMAccountManager.yunxinId
            val membersString = TeamHelperEx.formatMembersParam(members)
            val resource = remoteCallResource {
                TeamHttpClient.suspendTeamApi.addMember(teamId, owner, membersString)
            }
            withContext(Dispatchers.Main) {
                if (resource.isSuccess) {
                    // Success always reports an empty list; the response data is not forwarded.
                    callback?.onSuccess(emptyList())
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

    fun removeMembers(
        coroutineScope: CoroutineScope = GlobalScope,
        teamId: String,
        members: List<String>,
        callback: RequestCallback<String?>?
    ) {
        coroutineScope.launch {
            val owner = IMAccountManager.yunxinId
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

    fun addManagers(
        coroutineScope: CoroutineScope = GlobalScope,
        teamId: String,
        members: List<String?>,
        callback: RequestCallback<String?>?
    ) {
        coroutineScope.launch {
            val owner = IMAccountManager.yunxinId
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

    fun removeManagers(
        coroutineScope: CoroutineScope = GlobalScope,
        teamId: String,
        members: List<String>,
        callback: RequestCallback<String?>?
    ) {
        coroutineScope.launch {
            val owner = IMAccountManager.yunxinId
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

    fun mute(
        coroutineScope: CoroutineScope = GlobalScope,
        sessionId: String,
        sessionTypeEnum: SessionTypeEnum,
        mute: Boolean,
        callback: RequestCallback<String>
    ) {
        // With no network the request is never sent. onException is called at once, on the calling
        // thread rather than the main thread, with an exception that carries no message.
        if (!checkNetAvailable()) {
            callback.onException(Exception())
            return
        }
        coroutineScope.launch {
            val account = IMAccountManager.yunxinId
            val resource = remoteCallResource {
                // Any session type other than Team is sent as false.
                TeamHttpClient.suspendTeamApi.mute(account, sessionId, sessionTypeEnum == SessionTypeEnum.Team, mute)
            }
            withContext(Dispatchers.Main) {
                if (resource.isSuccess) {
                    callback.onSuccess("")
                } else if (resource.message.isNullOrEmpty().not()) {
                    callback.onException(Throwable(resource.message))
                } else {
                    var code = 0
                    try {
                        code = Integer.parseInt(resource.code)
                    } catch (e: Exception) {
                    }
                    callback.onFailed(code)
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
            val owner = IMAccountManager.yunxinId
            val resource = remoteCallResource {
                TeamHttpClient.suspendTeamApi.transferTeam(teamId, owner, account, quit)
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

    fun updateTeamInfo(
        teamId: String?,
        fieldEnum: TeamFieldEnum?,
        content: Serializable?,
        callback: RequestCallback<Void?>?
    ) {
        // Same offline short-circuit as mute; with a null callback nothing is reported at all.
        if (!checkNetAvailable()) {
            callback?.onException(Exception())
            return
        }
        // Unlike the other operations, this goes through the IM SDK's TeamService rather than the
        // HTTP team API. The SDK, not this object, decides which thread the callback runs on.
        NIMClient.getService(TeamService::class.java).updateTeam(teamId, fieldEnum, content)
            .setCallback(callback)
    }

    /**
     * Exposes a view model's scope so callers can pass it instead of the GlobalScope default.
     */
    fun getViewModelCoroutineScope(viewModel: BaseViewModel): CoroutineScope = viewModel.viewModelScope

}
