/*
 * Exposes calendar features to the mail side through IScheduleService, registered under an ARouter
 * route path so it can be looked up by that path. Each method is a thin pass-through: it builds an
 * insert-schedule view, forwards invitee status events to CalendarManager, queries free/busy and
 * ICS conflicts through a newly built ScheduleDetailViewModel, or opens the create-schedule
 * screen. The class has no fields, so calls share no state and can come in any order.
 */
package com.netease.android.flamingo.calender.router.service

import android.app.Activity
import android.content.Context

import androidx.lifecycle.LiveData

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.FreeBusyRequestBody
import com.netease.android.flamingo.calender.repositor.CalendarRepository
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.toVTime
import com.netease.android.flamingo.calender.viewmodels.ScheduleDetailViewModel
import com.netease.android.flamingo.calender.views.InsertScheduleLayout
import com.netease.android.flamingo.common.export.SchedulerFrameLayout
import com.netease.android.flamingo.common.export.calendar.IScheduleService
import com.netease.android.flamingo.common.export.calendar.model.ConflictModel
import com.netease.android.flamingo.common.globalevent.NewOrModifyScheduleEvent
import com.netease.android.flamingo.common.model.ActionEnum

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@Route(path = "/calendar/provider_service_for_mail")
class ScheduleServiceImpl : IScheduleService {

    override fun fetchScheduleLayout(context: Context): SchedulerFrameLayout {
        return InsertScheduleLayout(context)
    }

    override fun doMailInviteeStatus(model: NewOrModifyScheduleEvent) {
        CalendarManager.updateRefresh(model)
    }

    override fun hasContactScheduleBusy(userId: String): LiveData<Boolean?> {
        // The query covers a 30-minute window centred on now in the device's default zone. At
        // 10:00 it asks for 09:45 to 10:15, converted with toVTime.
        val now = DateTime.now(DateTimeZone.getDefault())
        val start = now.minusMinutes(15).toVTime()
        val end = now.plusMinutes(15).toVTime()
        val requestBody = FreeBusyRequestBody()
        requestBody.users = listOf(userId)
        requestBody.start = start
        requestBody.end = end
        // A new view model and repository are created on each call instead of being taken from a
        // ViewModelProvider. The caller must observe the returned LiveData itself.
        return ScheduleDetailViewModel(CalendarRepository()).fetchContactBusyStatus(requestBody)
    }

    override fun startCreateScheduler(activity: Activity, requestCode: Int) {
        // This uses CalendarManager.TIME_ZONE, not the device default zone used in
        // hasContactScheduleBusy.
        val dateTime = DateTime.now(CalendarManager.TIME_ZONE)
        // The route and extra keys must match what the create screen reads. Passing requestCode to
        // navigation sends the result back to the given activity's onActivityResult.
        ARouter.getInstance().build("/calendar/create_schedule")
            .withSerializable("calendar_extra_action_enum", ActionEnum.FROM_COMPOSE_NEW)
            .withSerializable("calendar_extra_datetime", dateTime)
            .withTransition(R.anim.activity_open, R.anim.activity_silent)
            .navigation(activity, requestCode)
    }

    /**
     * This has no body, so none of the other methods depends on it being called first.
     */
    override fun init(context: Context) {
    }

    override fun hasIcsScheduleConflict(
            userId: String,
            startTime: Long,
            endTime: Long,
            uid: String,
    ): LiveData<List<ConflictModel>?> {
        // The arguments are passed on unchanged, so startTime and endTime keep the caller's units.
        return ScheduleDetailViewModel(CalendarRepository()).hasIcsScheduleConflict(
                userId, startTime, endTime, uid
        )
    }


}
