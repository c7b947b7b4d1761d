/*
 * Turns the IM SDK's callback-based team and contact queries into suspend functions, and wraps
 * team HTTP calls made through TeamHttpClient. Each SDK method suspends with
 * suspendCancellableCoroutine and resumes from inside the SDK callback, so callers get a value
 * instead of a listener. HTTP calls go through remoteCallResource, which is inherited from
 * BaseRepository. setPermitJoinTeamBySearch also turns that result into a LiveData of
 * ActionResult. The object keeps no state between calls, and each call builds its own result
 * container.
 */
package com.netease.android.flamingo.im.repository

import android.util.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.im.IMContactManager
import com.netease.android.flamingo.contact.im.data.bean.TeamInfoBean
import com.netease.android.flamingo.contact.im.http.TeamHttpClient
import com.netease.android.flamingo.im.ActionResult
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamMember
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object TeamRepository : BaseRepository() {

    suspend fun getContactFromTeamMember(members: Collection<String>): Map<String, ContactUiModel> =
        suspendCancellableCoroutine {
            // Contacts collect here across onSuccess calls. The coroutine resumes with whatever
            // was gathered, so an error gives the caller a partial or empty map rather than an
            // exception.
            val target = ArrayMap<String, ContactUiModel>()
            IMContactManager.getContacts(ArrayList(members), object : IMContactManager.QueryContactsListener {
                override fun onSuccess(contacts: Map<String, ContactUiModel?>) {
                    // Null contacts are skipped, so ids with no contact are absent from the
                    // returned map.
                    contacts.forEach { (id, contact) -> if (contact != null) target[id] = contact }
                }

                override fun onError(throwable: Throwable) {
                    it.resume(target)
                }

                override fun onFinish(notQueried: List<String?>?) {
                    it.resume(target)
                }
            })
        }

    suspend fun getTeamMember(teamId: String): List<TeamMember> =
        suspendCancellableCoroutine {
            NIMClient.getService(TeamService::class.java)
                .queryMemberList(teamId)
                .setCallback(object : RequestCallbackWrapper<List<TeamMember>>() {

                    override fun onResult(code: Int, result: List<TeamMember>?, exception: Throwable?) {
                        // The result code and exception are ignored, so a failed query and a team
                        // with no members both yield an empty list.
                        if (result?.isNotEmpty() == true) {
                            it.resume(result)
                        } else {
                            it.resume(emptyList())
                        }
                    }
                })
        }

    suspend fun joinTeam(teamId: String): Pair<Int, Team?> =
        suspendCancellableCoroutine {
            NIMClient.getService(TeamService::class.java).applyJoinTeam(teamId, "")
                .setCallback(object : RequestCallbackWrapper<Team>() {
                    override fun onResult(code: Int, result: Team?, exception: Throwable?) {
                        // The raw SDK code is returned with the team, which may be null, and the
                        // caller decides what counts as success.
                        it.resume(Pair(code, result))
                    }
                })
        }

    suspend fun searchPublicTeam(teamId: String): Resource<TeamInfoBean?> =
        remoteCallResource {
            TeamHttpClient.suspendTeamApi.searchPublicTeam(teamId)
        }

    /**
     * The liveData block runs once the LiveData gets an active observer, and it emits a single
     * ActionResult.
     */
    fun setPermitJoinTeamBySearch(teamId: String, publicTeam: Boolean): LiveData<ActionResult> = liveData {
        val result = remoteCallResource {
            TeamHttpClient.suspendTeamApi.setPermitJoinTeamBySearch(teamId, publicTeam)
        }

        if (result.isSuccess) {
            emit(ActionResult(true))
        } else {
            // A failure without a message is reported with an empty string, so ActionResult never
            // receives a null text.
            emit(ActionResult(false, result.message ?: ""))
        }
    }
}
