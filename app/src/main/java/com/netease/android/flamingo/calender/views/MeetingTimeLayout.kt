/*
 * Wraps a calendar widget with a title that shows the chosen date. A single-check calendar with a
 * MeetingCalendarAdapter is set up in init. Every change that carries a date rewrites the title
 * and forwards the change behaviour and date to the action given at construction. The other
 * methods preset the checked or initial date, change the title, or refresh the week view.
 */
package com.netease.android.flamingo.calender.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.calender.adapter.MeetingCalendarAdapter
import com.netease.android.flamingo.calender.databinding.MeetingTimeLayoutBinding
import com.netease.android.flamingo.common.ui.calender_widget.calendar.BaseCalendar
import com.netease.android.flamingo.common.ui.calender_widget.constant.CheckModel
import com.netease.android.flamingo.common.ui.calender_widget.constant.DateChangeBehavior
import com.netease.android.flamingo.common.ui.calender_widget.listener.OnCalendarChangedListener

import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

import org.joda.time.LocalDate

class MeetingTimeLayout(
  context: Context,
  action: (DateChangeBehavior, LocalDate) -> Unit
) : FrameLayout(context) {

  /**
   * Passing true attaches the inflated root to this frame, so no separate addView is needed.
   */
  private val binding = MeetingTimeLayoutBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    val calendarAdapter = MeetingCalendarAdapter()
    binding.meetingWeekView.invalidate()
    binding.meetingCalendar.setCheckMode(CheckModel.SINGLE_DEFAULT_CHECKED)
    binding.meetingCalendar.setCalendarAdapter(calendarAdapter)
    binding.meetingCalendar.setOnCalendarChangedListener(object : OnCalendarChangedListener {
      override fun onCalendarChange(
        baseCalendar: BaseCalendar?,
        year: Int,
        month: Int,
        localDate: LocalDate?,
        behavior: DateChangeBehavior
      ) {
        // A change without a date leaves both the title and the action untouched.
        if (localDate == null) {
          return
        }
        binding.tvMeetingTime.text = TimeFormatter.simpleDateFormatNoDay(
            localDate.toDate().time
        )
        action(behavior, localDate)
      }
    })
  }

  fun initTime(localDate: LocalDate) {
    // Marks the date as checked first, then moves the calendar to it; Joda's monthOfYear is
    // 1-based.
    binding.meetingCalendar.setCheckData(localDate)
    binding.meetingCalendar.jumpDate(localDate.year, localDate.monthOfYear, localDate.dayOfMonth)
  }

  fun setInitializeDate(localDate: LocalDate) {
    // The calendar takes the initial date as a "yyyy-MM-dd" string, and Locale.US keeps the digits
    // ASCII whatever the device locale.
    val formatter: Format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    binding.meetingCalendar.setInitializeDate(formatter.format(localDate.toDate().time))
  }

  fun getShadowView(): android.view.View {
    return binding.meetingShapeHolder
  }

  fun goneTimeTitle() {
    binding.tvMeetingTime.visibility = View.GONE
  }

  /**
   * This text holds only until the next dated calendar change, which rewrites the title.
   */
  fun setTimeTitle(mmDD: String?) {
    binding.tvMeetingTime.text = mmDD
  }

  fun updateWeekSelectUi(localDate: LocalDate?) {
    binding.meetingWeekView.updateWeekSelectUi(localDate)
  }
}
