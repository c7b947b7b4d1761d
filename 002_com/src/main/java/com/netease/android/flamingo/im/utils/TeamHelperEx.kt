package com.netease.android.flamingo.im.utils

import com.netease.android.flamingo.contact.im.http.TeamHttpClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object TeamHelperExKt {

    fun mute(
        callback: RequestCallback<String>?,
        sessionId: String,
        sessionTypeEnum: SessionTypeEnum,
        mute: Boolean
    ) {
        // GlobalScope ties this work to no caller lifecycle, so it runs to completion and calls
        // back even after the screen that asked has gone.
        GlobalScope.launch {
            val account = IMAccountManager.yunxinId
            if (account.isNullOrEmpty()) {
                // A missing account is reported before any request is sent, on the default
                // dispatcher rather than the main thread.
                callback?.onException(Throwable(""))
                return@launch
            }
            val result = remoteCallResource {
                TeamHttpClient.suspendTeamApi.muteTeamRequest(sessionId, account, sessionTypeEnum, mute)
            }
            // Every outcome from the server is delivered on the main thread, and success always
            // passes an empty string.
            withContext(Dispatchers.Main) {
                if (result.isSuccess) {
                    callback?.onSuccess("")
                } else {
                    // A failure with no message goes to onFailed with a numeric code; a failure
                    // with a message goes to onException carrying that message.
                    if (result.message.isNullOrEmpty()) {
                        // A code that is not a number is reported as 0
                        val code = try {
                            // A null code also throws here, so it is reported as 0 as well.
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


    fun quitTeam(callback: RequestCallback<String>?, teamId: String) {
        GlobalScope.launch {
            val owner = IMAccountManager.yunxinId
            if (owner.isNullOrEmpty()) {
                callback?.onException(Throwable(""))
                return@launch
            }
            val result = remoteCallResource {
                TeamHttpClient.suspendTeamApi.quitTeam(teamId, owner)
            }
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


    fun removeManagers(
        members: MutableList<String>,
        teamId: String,
        callback: RequestCallback<String>?
    ) {
        GlobalScope.launch {
            val owner = IMAccountManager.yunxinId
            // The owner is passed on without the empty-account check the other two calls make.
            val membersString = TeamHelperEx.formatMembersParam(members)
            val result = remoteCallResource {
                TeamHttpClient.suspendTeamApi.removeManagers(teamId, owner, membersString)
            }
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
}
