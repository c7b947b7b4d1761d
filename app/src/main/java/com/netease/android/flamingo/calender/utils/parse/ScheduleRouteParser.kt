/*
 * Turns a routed link into navigation to a schedule detail screen. It reads query parameters from
 * the postcard's URI, fetches the schedule in a background coroutine, and checks that the current
 * account is an invitee or the owner. It then builds a new route carrying the schedule ids and
 * optional chat parameters. Failures end in a toast or the no-permission screen.
 */
package com.netease.android.flamingo.calender.utils.parse

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.extension.string
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.ScheduleDetailPostModel
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.repositor.CalendarRepository
import com.netease.android.flamingo.calender.ui.detail.NoPermissionScheduleActivity
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.model.ScheduleNewImParam
import com.netease.android.flamingo.common.toast
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ScheduleRouteParser {

    fun parse(postcard: Postcard) {
        try {
            val recurrenceId = postcard.uri?.getQueryParameter("recurrenceId")
            val uid = postcard.uri?.getQueryParameter("uid")
            val fromId = postcard.uri?.getQueryParameter("fromId")
            val toId = postcard.uri?.getQueryParameter("toId")
            val sessionType = postcard.uri?.getQueryParameter("sessionType")
            // Only uid is required; without it nothing is fetched and the toast shows at once on
            // the calling thread.
            if (uid.isNullOrEmpty()) {
                toast(R.string.calendar__s_nothing_source.string)
                return
            }
            // parse returns before the request finishes, and exceptions thrown inside this
            // coroutine are not caught by the surrounding try.
            GlobalScope.launch {
                // A missing or non-numeric recurrenceId is sent as 0, so "abc" becomes 0L.
                val result = CalendarRepository().getCalenderDetail(
                    AccountManager.getEmail(),
                    ScheduleDetailPostModel(
                        null,
                        null,
                        recurrenceId?.toLongOrNull() ?: 0L,
                        uid,
                    )
                )
                if (!result.isSuccess || result.data == null) {
                    // A 404 code opens the no-permission screen; any other failure, including
                    // success with null data, posts the toast to the UI thread.
                    if (result.code == "404") {
                        NoPermissionScheduleActivity.start(AppContext.currentActivity)
                    } else {
                        UIThreadHelper.post {
                            toast(R.string.calendar__s_nothing_source.string)
                        }
                    }
                    return@launch
                }
                val schedule = result.data!!
                // Collects each invitee's extDesc and drops null or empty values before comparing
                // with the account email.
                val invitees = schedule.invitees?.map {
                    it.invitee?.extDesc
                }?.filter {
                    !it.isNullOrEmpty()
                }
                // Access is granted if the email is among the invitees or equals the owner's
                // extDesc; otherwise navigation stops at the no-permission screen.
                if (invitees != null && invitees.contains(AccountManager.getEmail())) {
                    // continue
                } else if (schedule.belonger?.extDesc == AccountManager.getEmail()) {
                    // continue
                } else {
                    NoPermissionScheduleActivity.start(AppContext.currentActivity)
                    return@launch
                }
                var imParam: ScheduleNewImParam? = null
                // Chat parameters are built only when all three are present; a non-numeric
                // sessionType throws in toInt and leaves imParam null, so the detail still opens.
                if (fromId != null && toId != null && sessionType != null) {
                    imParam = try {
                        ScheduleNewImParam(fromId, toId, sessionType.toInt())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
                ARouter.getInstance().build("/calendar/schedule_detail")
                    .withLong("calendar_extra_catalogid", schedule.catalogId)
                    .withLong("calendar_extra_scheduleId", schedule.scheduleId)
                    .withLong("calendar_extra_recurrenceId", schedule.recurrenceId)
                    .withInt("calendar_extra_from", -1)
                    .withInt("calendar_extra_range", -1)
                    .withSerializable(
                        "calendar_extra_system_schedule_item", ScheduleRealItem()
                    )
                    .withSerializable("calendar_extra_modify_event", null)
                    .withSerializable("calendar_extra_im_param", imParam)
                    .navigation(AppContext.currentActivity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
