/*
 * Shows a bottom-sheet month calendar for choosing the day on which a repeat rule ends, and hands
 * that day to doneAction. The chosen day is kept as millis in checkTime. The calendar's change
 * listener rewrites checkTime and the label, and the month and year buttons step from checkTime
 * and call jump. When done is tapped, the day is checked against the schedule start and, if given,
 * the room limit. Only a day that passes both checks dismisses the dialog and is reported. Setup
 * runs from init, after the property initializers above it, so binding and the three millis fields
 * are ready.
 */
package com.netease.android.flamingo.calender.views.dialog

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.netease.android.core.extension.getString
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.RuleEndTimeCalendarAdapter
import com.netease.android.flamingo.calender.databinding.DialogRuleEndTimeLayoutBinding
import com.netease.android.flamingo.calender.utils.compareDayLevel
import com.netease.android.flamingo.calender.utils.formatYYMMDD
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.ui.calender_widget.calendar.BaseCalendar
import com.netease.android.flamingo.common.ui.calender_widget.constant.CheckModel
import com.netease.android.flamingo.common.ui.calender_widget.constant.DateChangeBehavior
import com.netease.android.flamingo.common.ui.calender_widget.listener.OnCalendarChangedListener
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.MutableDateTime

class RuleEndTimeDialog(
    context: Context,
    private val initCheckDt: DateTime,
    private val roomUntil: DateTime?,
    private val scheduleStartTime: DateTime,
    private val doneAction: (DateTime) -> Unit,
) : BottomSheetDialog(context) {

    private val binding: DialogRuleEndTimeLayoutBinding =
        DialogRuleEndTimeLayoutBinding.inflate(layoutInflater)

    /**
     * Mutable: starts at the initial end day and is replaced whenever the calendar reports a new
     * day.
     */
    private var checkTime: Long? = initCheckDt.formatYYMMDD()?.millis
    private val startTime: Long? = scheduleStartTime.formatYYMMDD()?.millis
    /**
     * Stays null when there is no room limit, and the done check then skips the room comparison.
     */
    private val roomUntilTime: Long? = roomUntil.formatYYMMDD()?.millis

    init {
        setCancelable(true)
        initContentView()
    }

    private fun clickListener() {
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.done.setOnClickListener {
            // Same two checks as a calendar click. A click only warns and keeps the day checked,
            // so this is the check that blocks a bad day; the dialog stays open after either
            // toast.
            if (MutableDateTime(startTime).compareDayLevel(MutableDateTime(checkTime))) {
                toast(getString(R.string.calendar__s_end_before_start_time_warn))
                return@setOnClickListener
            } else if (roomUntilTime != null && MutableDateTime(checkTime).compareDayLevel(
                    MutableDateTime(roomUntilTime)
                )
            ) {
                toast(getString(R.string.calendar__room_change_time_tip1))
                return@setOnClickListener
            } else {
                dismiss()
                // The dialog is dismissed before the day is handed on, and the value is built from
                // checkTime, the day last reported by the calendar.
                doneAction.invoke(MutableDateTime(checkTime).toDateTime())
            }
        }
        binding.lastMonth.setOnClickListener {
            // Joda clamps to the end of a shorter month, so stepping back one month from the 31st
            // of a 31-day month lands on the 30th or earlier.
            val date = MutableDateTime(checkTime).toDateTime().minusMonths(1).toLocalDate()
            jump(date)
        }
        binding.lastYear.setOnClickListener {
            val date = MutableDateTime(checkTime).toDateTime().minusYears(1).toLocalDate()
            jump(date)
        }
        binding.nextMonth.setOnClickListener {
            val date = MutableDateTime(checkTime).toDateTime().plusMonths(1).toLocalDate()
            jump(date)
        }
        binding.nextYear.setOnClickListener {
            val date = MutableDateTime(checkTime).toDateTime().plusYears(1).toLocalDate()
            jump(date)
        }
    }

    private fun initContentView() {
        // Opens fully expanded, and hiding skips the collapsed state.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        behavior.isHideable = true

        setContentView(binding.root)
        setCustomBackground()
        clickListener()

        val date = initCheckDt.toLocalDate()
        setInitializeDate(date)
        binding.weekView.invalidate()

        binding.monthCalendar.setCheckMode(CheckModel.SINGLE_DEFAULT_CHECKED)
        // The !! calls require initCheckDt and scheduleStartTime to format to non-null values;
        // roomUntil may format to null.
        binding.monthCalendar.setCalendarAdapter(
            RuleEndTimeCalendarAdapter(
                roomUntil.formatYYMMDD(),
                initCheckDt.formatYYMMDD()!!,
                scheduleStartTime.formatYYMMDD()!!
            )
        )
        binding.monthCalendar.setOnCalendarChangedListener(
            object : OnCalendarChangedListener {
                override fun onCalendarChange(
                    baseCalendar: BaseCalendar?,
                    year: Int,
                    month: Int,
                    localDate: LocalDate?,
                    behavior: DateChangeBehavior,
                ) {
                    // A callback with no date is ignored and leaves checkTime unchanged.
                    val value = localDate ?: return
                    // Stored for every change behavior, before any check, so even a day that fails
                    // validation becomes the current pick.
                    checkTime = value.toDate().time
                    binding.tvTime.text =
                        TimeFormatter.simpleDateFormatNoDay(checkTime!!)
                    // Only user clicks are checked here; other changes, such as moving to a month
                    // with jump, update checkTime without a warning.
                    when (behavior) {
                        DateChangeBehavior.CLICK -> {
                            if (MutableDateTime(startTime).compareDayLevel(MutableDateTime(checkTime))) {
                                toast(getString(R.string.calendar__s_end_before_start_time_warn))
                                return
                            } else if (roomUntilTime != null && MutableDateTime(checkTime).compareDayLevel(
                                    MutableDateTime(roomUntilTime)
                                )
                            ) {
                                toast(getString(R.string.calendar__room_change_time_tip1))
                                return
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        )
    }

    private fun setCustomBackground() {
        val window = window ?: return
        // design_bottom_sheet is the Material bottom-sheet container; if it is not found, the
        // default background stays.
        val bg: View? = window.findViewById(R.id.design_bottom_sheet)
        if (bg != null) {
            bg.setBackgroundResource(R.drawable.dialog_bg_white_top_round)
        }
    }

    /**
     * setCheckData marks the day and jumpDate moves the calendar to that year, month and day.
     */
    fun jump(localDate: LocalDate) {
        binding.monthCalendar.setCheckData(localDate)
        binding.monthCalendar.jumpDate(
            localDate.year,
            localDate.monthOfYear,
            localDate.dayOfMonth
        )
    }

    fun setInitializeDate(localDate: LocalDate) {
        // Locale.US keeps ASCII digits in the yyyy-MM-dd string whatever the device locale is.
        val formatter: Format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        binding.monthCalendar.setInitializeDate(formatter.format(localDate.toDate().time))
    }

}
