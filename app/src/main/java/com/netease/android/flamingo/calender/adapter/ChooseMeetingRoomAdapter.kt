/*
 * Binds meeting room rows for the room chooser and decides which rows show an availability label.
 * The owning activity calls updateCalendarSelectTime and updateFilterSelectDate to store a time
 * window and a filter day. doBind later passes both to each item's available check, so rows
 * already bound keep their old label until they are bound again. Clicks go through an optional
 * OnItemClick, which receives the item and its instrument text.
 */
package com.netease.android.flamingo.calender.adapter

import android.view.View
import android.view.ViewGroup

import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.CreateCalendarModel
import com.netease.android.flamingo.calender.model.MeetingListItem
import com.netease.android.flamingo.calender.model.VTime
import com.netease.android.flamingo.calender.ui.create.ChooseMeetingRoomActivity
import com.netease.android.flamingo.calender.views.TimeScaleBarLayout

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ChooseMeetingRoomAdapter(val activity: ChooseMeetingRoomActivity) :
    BaseRecyclerAdapter<MeetingListItem>() {
    /**
     * Start and end in epoch millis for the event being created; null when the label is off or no
     * window can be built.
     */
    private var calendarSelectTime: Pair<Long, Long>? = null
    /**
     * Day chosen in the filter, parsed by toCalendar; null when absent or unparsable.
     */
    private var filterCalendar: Calendar? = null

    fun updateCalendarSelectTime(createCalendarModel: CreateCalendarModel?) {
        // The window is computed only when the activity wants the availability label and the model
        // carries a time; otherwise it is cleared to null.
        calendarSelectTime = if (activity.needAvailableLabel && createCalendarModel?.time != null) {
            if (createCalendarModel.time?.allDay == 1) {
                createCalendarModel.time?.run {
                    val startYear = if (start == null) -1 else start?.y
                    val endYear = if (end == null) -1 else end?.y
                    val startMoth = if (start == null) -1 else start?.m
                    val endMoth = if (end == null) -1 else end?.m
                    val startDay = if (start == null) -1 else start?.d
                    val endDay = if (end == null) -1 else end?.d

                    // Any missing date part leaves no window.
                    if (startYear == null || endYear == null || startMoth == null || endMoth == null || startDay == null || endDay == null) {
                        null
                    } else {

                        // All-day events map to 07:00 on the start day through 23:00 on the day
                        // before the end day. Months drop by one because Calendar counts them from
                        // 0, and the default lenient Calendar rolls day 0 back into the previous
                        // month. For example, start m=3 d=10 and end m=3 d=12 give March 10 07:00
                        // to March 11 23:00.
                        val calendar = Calendar.getInstance(Locale.getDefault()).apply {
                            set(startYear, startMoth - 1, startDay, 7, 0, 0)
                            set(Calendar.MILLISECOND, 0)
                        }
                        val start7 = calendar.timeInMillis
                        calendar.set(endYear, endMoth - 1, endDay - 1, 23, 0, 0)
                        calendar.set(Calendar.MILLISECOND, 0)
                        val end23 = calendar.timeInMillis
                        Pair(start7, end23)
                    }
                }
            } else {
                // Timed events convert start and end directly; a missing part or any exception
                // yields no window.
                try {
                    val start = createCalendarModel.time?.start?.toMillis()
                    val end = createCalendarModel.time?.end?.toMillis()
                    if (start == null || end == null) {
                        null
                    } else {
                        Pair(start, end)
                    }
                } catch (e: Exception) {
                    null
                }
            }
        } else null
    }


    fun updateFilterSelectDate(dateTime: String?) {
        filterCalendar = dateTime?.toCalendar()
    }

    companion object {
        fun String.toCalendar(): Calendar? {
            // Parse failures become -1, so they share the null return with results at or before
            // the epoch.
            val timeMillis = try {
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                format.parse(this)?.time
            } catch (e: Exception) {
                -1L
            }
            if (timeMillis == null || timeMillis <= 0) {
                return null
            }
            val calendar = Calendar.getInstance(Locale.getDefault())
            calendar.timeInMillis = timeMillis
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar
        }

        fun VTime.toMillis(): Long {
            val calendar = Calendar.getInstance(Locale.getDefault())
            // m is shifted down because Calendar months start at 0. Seconds and millis are cleared
            // so equal minutes give equal millis.
            calendar.set(y, m - 1, d, hr, min, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }
    }

    private var onItemClick: OnItemClick? = null

    fun setOnItemClick(onItemClick: OnItemClick? = null) {
        this.onItemClick = onItemClick
    }

    interface OnItemClick {
        fun onItemClick(itemData: MeetingListItem, instrumentVal: String)
    }

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return inflate(R.layout.meeting_list_item, parent)
    }

    override fun doBind(
        holder: BaseViewHolder,
        position: Int,
        itemData: MeetingListItem,
        viewType: Int
    ) {
        val itemName = itemData.name
        // Names longer than 15 characters keep their first 15 plus two dots; a 20-character name
        // shows 15 characters and "..".
        val name = if ((itemName ?: "").length > 15) {
            itemName?.substring(0, 15) + ".."
        } else itemName ?: ""

        val capacity = itemData.capacity?.title
        if (capacity.isNullOrBlank()) {
            holder.setText(R.id.meeting_item_tv_name, name)
        } else {
            // A non-blank capacity title is appended in parentheses after the possibly shortened
            // name.
            val sb = StringBuilder(name).append("(").append(capacity).append(")")
            holder.setText(R.id.meeting_item_tv_name, sb.toString())
        }

        // The label shows only when the activity enables it and the item reports availability for
        // the stored window and filter day.
        holder.setVisible(R.id.available_tv, activity.needAvailableLabel
                && itemData.available(calendarSelectTime, filterCalendar))

        val instruments = itemData.instruments
        val stringBuilder = StringBuilder()
        if (instruments?.isEmpty() == false) {
            // Joins instrument names with a full-width bar, with no trailing separator.
            for (i in instruments.indices) {
                if (i == instruments.size - 1) {
                    stringBuilder.append(instruments[i].name)
                } else {
                    stringBuilder.append(instruments[i].name).append("｜")
                }
            }
            // Joined text equal to the no-limit string is replaced by the device-unknown string.
            if (stringBuilder.toString() == getString(R.string.calendar__s_no_limit)) {
                stringBuilder.clear().append(getString(R.string.calendar__s_device_unknow))
            }
        }
        holder.setText(R.id.meeting_item_tv_options, stringBuilder.toString())
        itemData.roomBookInfoVO?.let { (holder.getView<TimeScaleBarLayout>(R.id.meeting_item_time_layout)).setData(it) }
        // The click hands back the same instrument text the row displays.
        holder.itemView.setOnClickListener {
            onItemClick?.onItemClick(itemData, stringBuilder.toString())
        }
    }


}
