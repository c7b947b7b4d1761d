/*
 * Opens the calendar's create-schedule screen with invitees taken from an IM session.
 * `jumpScheduleParse` resolves the session to Yunxin account ids: a one-to-one chat gives the
 * peer's id, and a team gives its members through an async callback. `routeToSchedule` then turns
 * those ids into mail contacts, removes the current user, caps the list and navigates with the
 * session parameters attached.
 */
package com.netease.android.flamingo.im.utils

import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.model.ActionEnum
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.model.ScheduleNewImParam
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.listener.SimpleCallback
import com.netease.android.flamingo.im.uikit.api.NimUIKit
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.team.model.TeamMember
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ImRouteParser {

    fun jumpScheduleParse(sessionType: SessionTypeEnum?, sessionId: String?) {
        // Only `Team` maps to 1; every other type, including null, is treated as a one-to-one chat
        // (0).
        val finalSessionType = if (sessionType == SessionTypeEnum.Team) 1 else 0
        GlobalScope.launch {
            if (sessionId == null) {
                return@launch
            }
            val scheduleNewImParam =
                ScheduleNewImParam(IMAccountManager.yunxinId ?: "", sessionId, finalSessionType)
            if (finalSessionType == 0) {
                routeToSchedule(listOf(sessionId), scheduleNewImParam)
            } else {
                // The member list arrives through a callback, so routing happens later, off this
                // coroutine.
                NimUIKit.getTeamProvider().fetchTeamMemberList(sessionId,
                    object : SimpleCallback<MutableList<TeamMember>> {

                        override fun onResult(
                            success: Boolean,
                            result: MutableList<TeamMember>?,
                            code: Int
                        ) {
                            // A failed or empty fetch ends silently with no navigation and no
                            // feedback.
                            if (success && result != null) {
                                val memberList = result.map { it.account }
                                // `routeToSchedule` is suspend and this callback is not, so a new
                                // coroutine is needed to call it.
                                GlobalScope.launch {
                                    routeToSchedule(memberList, scheduleNewImParam)
                                }
                            }
                        }
                    })
            }
        }
    }

    /**
     * Runs on whatever dispatcher the caller's coroutine uses (`Dispatchers.Default` from both
     * call sites here), which is why UI work is posted explicitly below.
     */
    suspend fun routeToSchedule(contactsIdInYunxinId: List<String>, imParam: ScheduleNewImParam) {
        val contactList = ContactManager.listContactByYunxinIds(contactsIdInYunxinId)
        // A null lookup result skips navigation entirely.
        contactList?.let {
            val contacts = it.asSequence().map { contact ->
                MailAddress(contact.displayName(), contact.mainEmail, true)
            }.toMutableSet()
            // Removes the signed-in user so they are not invited to their own schedule.
            var filterList = contacts.filter {
                it.address != AccountManager.email
            }.toList()
            // Example: 250 remaining contacts shows the toast and keeps the first 200; exactly 200
            // passes unchanged.
            if (filterList.size > 200) {
                UIThreadHelper.runOnUIThread {
                    toast(getString(R.string.im__s_invitees_overrun_tips))
                }
                filterList = filterList.subList(0, 200)
            }
            // The route and extra keys must match what the calendar screen reads; navigation uses
            // the current foreground activity.
            ARouter.getInstance().build("/calendar/create_schedule")
                .withSerializable("calendar_extra_action_enum", ActionEnum.EMAIL_AT_ME_NEW)
                .withParcelableArrayList("calendar_extra_invited_list", ArrayList(filterList))
                .withSerializable("calendar_extra_im_param", imParam)
                .navigation(AppContext.currentActivity)
        }
    }
}
