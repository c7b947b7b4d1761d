/*
 * Shows one day's schedules in a list with an add button, and reports every tap through
 * itemClickAction so the host can react. The host calls setData with the list and the day, which
 * stores that day and picks between the empty view and the list. Tapping a row routes to the
 * schedule detail screen, and tapping the add button routes to the create screen with the stored
 * day. Both paths then invoke itemClickAction.
 */
package com.netease.android.flamingo.calender.views.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.databinding.MonthScheduleLayoutBinding
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.ui.views.ScheduleItemView
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.common.model.ActionEnum
import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * itemClickAction is shared by the add button and every list row, and it runs after each
 * navigation request.
 */
class MonthScheduleLayout(context: Context, private val itemClickAction: () -> Unit) :
    LinearLayout(context), View.OnClickListener {

    private val binding: MonthScheduleLayoutBinding =
        MonthScheduleLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Defaults to today in the calendar time zone until setData supplies the shown day; onClick
     * reads it to date a new schedule.
     */
    private var localDate: LocalDate = LocalDate.now(CalendarManager.TIME_ZONE)

    private val adapter: MonthScheduleAdapter by lazy {
        MonthScheduleAdapter(itemClickAction)
    }

    private var layoutManager: LinearLayoutManager? = null

    init {
        binding.addAction.setOnClickListener(this)
        binding.recyclerView.adapter = adapter
        // The recycler view layout must declare a LinearLayoutManager. The cast fails on any other
        // type, and setData's !! fails if none is set.
        layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager?
    }

    inner class MonthScheduleAdapter(private val itemClickAction: () -> Unit) :
        BaseRecyclerAdapter<ScheduleRealItem>() {
        override fun getView(parent: ViewGroup, viewType: Int): View {
            return ScheduleItemView(parent.context)
        }

        @SuppressLint("DefaultLocale", "ResourceType")
        override fun doBind(
            holder: BaseViewHolder,
            position: Int,
            itemData: ScheduleRealItem,
            viewType: Int
        ) {
            val scheduleItemView = holder.itemView as ScheduleItemView

            scheduleItemView.bindData(itemData, true, false)
            holder.itemView.setOnClickListener { v ->
                itemData.item?.let {
                    // Only system schedules send their own item as the system extra; any other
                    // schedule sends an empty ScheduleRealItem, and the detail screen is found by
                    // the catalog, schedule and recurrence ids.
                    val systemItem = if (it.isSystem) itemData else ScheduleRealItem()
                    ARouter.getInstance().build("/calendar/schedule_detail")
                        .withLong("calendar_extra_catalogid", it.catalogId)
                        .withLong("calendar_extra_scheduleId", it.scheduleId)
                        .withLong("calendar_extra_recurrenceId", it.recurrenceId)
                        .withInt("calendar_extra_from", -1)
                        .withInt("calendar_extra_range", -1)
                        .withSerializable("calendar_extra_system_schedule_item", systemItem)
                        .withSerializable("calendar_extra_modify_event", null).navigation(v.context)
                }
                // This runs on every row tap, even when itemData.item is null and nothing is
                // opened.
                itemClickAction.invoke()
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.addAction) {
            val now = DateTime.now(CalendarManager.TIME_ZONE)
            // Combines the shown day with the current clock time. If the shown day is the 10th and
            // it is now 14:05:30, the new schedule starts on the 10th at 14:05:30 in the calendar
            // time zone.
            val time = DateTime(
                localDate.year,
                localDate.monthOfYear,
                localDate.dayOfMonth,
                now.hourOfDay,
                now.minuteOfHour,
                now.secondOfMinute,
                CalendarManager.TIME_ZONE
            )
            ARouter.getInstance().build("/calendar/create_schedule")
                .withSerializable("calendar_extra_action_enum", ActionEnum.NEW)
                .withSerializable("calendar_extra_datetime", time)
                .withTransition(R.anim.activity_open, R.anim.activity_silent)
                .navigation(context)

            itemClickAction.invoke()
        }
    }

    /**
     * A null list falls into the else branch, so the list view is shown and null is handed to the
     * adapter.
     */
    fun setData(list: List<ScheduleRealItem>?, localDate: LocalDate) {
        this.localDate = localDate
        // Only a non-null empty list shows the empty view
        if (list != null && list.isEmpty()) {
            binding.emptyView.visibility = VISIBLE
            binding.recyclerView.visibility = GONE
        } else {
            binding.emptyView.visibility = GONE
            binding.recyclerView.visibility = VISIBLE
            adapter.setData(list)
            // Both scroll calls reset the list to its first item at zero offset, so a newly shown
            // day does not keep the previous day's scroll position.
            binding.recyclerView.scrollToPosition(0)
            layoutManager!!.scrollToPositionWithOffset(0, 0)
        }
    }
}
