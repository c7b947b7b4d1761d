/*
 * Shows schedule entries as ScheduleItemView rows and routes taps to other screens. Placeholder
 * rows for empty days open schedule creation for that day, while real rows open the schedule
 * detail screen. Navigation uses ARouter paths with string extra keys that the target screens must
 * read under the same names. The click handlers sit in a private companion object and receive
 * everything they need as arguments, so they keep no adapter state.
 */
package com.netease.android.flamingo.calender.adapter

import android.view.View
import android.view.ViewGroup
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.ScheduleListItem
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.ui.views.ScheduleItemView
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.common.model.ActionEnum
import com.netease.android.flamingo.common.track.EventTracker
import org.joda.time.DateTime
import com.alibaba.android.arouter.launcher.ARouter

class ListCalendarAdapter : BaseRecyclerAdapter<ScheduleRealItem>() {
    override fun doBind(
        holder: BaseViewHolder,
        position: Int,
        itemData: ScheduleRealItem,
        viewType: Int
    ) {
        // Items whose item is null are skipped entirely: no bind and no click listener.
        val listItem = itemData.item ?: return
        // isEmptyData selects placeholder mode, and the third bindData argument mirrors that flag.
        if (itemData.isEmptyData) {
            (holder.itemView as ScheduleItemView).bindData(itemData, false, true)
            // The listener is set again on every bind because views are reused across positions.
            holder.itemView.setOnClickListener { v ->
                openCreateSchedule(listItem, holder, v)
            }
        } else {
            (holder.itemView as ScheduleItemView).bindData(itemData, false, false)
            holder.itemView.setOnClickListener { v ->
                openScheduleDetail(listItem, itemData, holder, v)
            }
        }
    }

    /**
     * Every row is a ScheduleItemView, which the casts in doBind depend on.
     */
    override fun getView(parent: ViewGroup, viewType: Int): View =
        ScheduleItemView(parent.context)

    private companion object {

        private fun openCreateSchedule(
            item: ScheduleListItem,
            holder: BaseViewHolder,
            v: View?
        ) {
            // The event is tracked before navigating, on every tap of a blank slot.
            EventTracker.trackEvent("create_schedule_in_blank")
            // Use the clicked day with the current time of day
            val now = DateTime.now(CalendarManager.TIME_ZONE)
            // Takes only the date from the tapped item and the time of day from now. For example,
            // the tapped day's y/m/d with now at 14:05:30 gives that day at 14:05:30 in
            // CalendarManager.TIME_ZONE.
            val time = DateTime(
                item.time.start.y,
                item.time.start.m,
                item.time.start.d,
                now.hourOfDay,
                now.minuteOfHour,
                now.secondOfMinute,
                CalendarManager.TIME_ZONE
            )
            // ActionEnum.NEW together with the computed DateTime tells the create screen to start
            // a new schedule at that moment.
            ARouter.getInstance().build("/calendar/create_schedule")
                .withSerializable("calendar_extra_action_enum", ActionEnum.NEW)
                .withSerializable("calendar_extra_datetime", time)
                .withTransition(R.anim.activity_open, R.anim.activity_silent)
                .navigation(holder.context)
        }

        private fun openScheduleDetail(
            item: ScheduleListItem,
            itemData: ScheduleRealItem,
            holder: BaseViewHolder,
            v: View
        ) {
            ARouter.getInstance()
            // The catalog, schedule and recurrence ids together identify the tapped occurrence,
            // and from and range are fixed at -1 for this list.
            ARouter.getInstance().build("/calendar/schedule_detail")
                .withLong("calendar_extra_catalogid", item.catalogId)
                .withLong("calendar_extra_scheduleId", item.scheduleId)
                .withLong("calendar_extra_recurrenceId", item.recurrenceId)
                .withInt("calendar_extra_from", -1)
                .withInt("calendar_extra_range", -1)
                .withSerializable(
                    "calendar_extra_system_schedule_item",
                    if (!item.isSystem) ScheduleRealItem() else itemData
                )
                .withSerializable("calendar_extra_modify_event", null)
                .navigation(holder.context)
        }


    }
}
