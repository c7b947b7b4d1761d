/*
 * Keeps the chosen deadline time in mSelectDate, which is a copy of the Calendar that initTimePick
 * receives. A TimePicker wheel is built inside timePickerContainer only while that time is set.
 * The wheel's listener writes hour and minute back into mSelectDate and refreshes the label, and
 * the delete button clears the time. showTime keeps the label and delete button in step with
 * mSelectDate, and collapseOrNot shows or hides the wheel. Callers read the result through
 * getSelectedTime, which returns mSelectDate itself.
 */
package com.netease.android.flamingo.task

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.common.ui.views.pickerview.picker.BasePicker
import com.netease.android.flamingo.common.ui.views.pickerview.picker.TimePicker
import com.netease.android.flamingo.common.ui.views.pickerview.widget.PickerView
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.databinding.TaskLayoutDeadlineTimeContainerBinding
import java.util.Calendar
import java.util.Locale

/**
 * Time-of-day part of the task deadline chooser. No selected time means an all-day deadline; tapping
 * the time row picks a time (18:00 when none was set) and opens the wheel, the delete button goes
 * back to all-day.
 */
class TaskDeadlinePickerContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mBinding: TaskLayoutDeadlineTimeContainerBinding =
        TaskLayoutDeadlineTimeContainerBinding.inflate(LayoutInflater.from(context), this, true)

    private var timePicker: TimePicker? = null
    private var mSelectDate: Calendar? = null

    /**
     * Together with timeEnd, this gives the wheel a range from 00:00 in year 0 to 23:59:59 in year
     * 3000. Both keep the current month and day, so any selected date falls inside the range.
     */
    private val timeStart = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE).apply {
        set(Calendar.YEAR, 0)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    private val timeEnd = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE).apply {
        set(Calendar.YEAR, 3000)
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    private val interceptor = BasePicker.Interceptor { pickerView, params ->
        applyPickerStyle(pickerView, params)
    }

    private val timeFormatter = object : TimePicker.DefaultFormatter() {
        override fun format(picker: TimePicker, type: Int, position: Int, value: Long): CharSequence {
            // Pads single digits, so 5 shows as "05" and 12 as "12".
            return if (value < 10) "0$value" else value.toString()
        }
    }

    /**
     * Only hour and minute come from the wheel, and the date part of mSelectDate is left as it
     * was. Nothing is written while mSelectDate is null.
     */
    private val selectListener = TimePicker.OnTimeSelectListener { _, date ->
        mSelectDate?.let {
            it.set(Calendar.HOUR_OF_DAY, date.hours)
            it.set(Calendar.MINUTE, date.minutes)
            it.set(Calendar.SECOND, 0)
            it.set(Calendar.MILLISECOND, 0)
        }
        showTime()
    }

    init {
        mBinding.timeContainer.setOnClickListener {
            if (mSelectDate == null) {
                initTimePick(Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 18)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                })
                collapseOrNot(false)
            } else {
                // With a time already set, the tap only toggles the wheel: a visible wheel
                // collapses and a hidden one opens.
                collapseOrNot(mBinding.timePickerContainer.visibility == View.VISIBLE)
            }
        }
        mBinding.delete.setOnClickListener {
            // The old wheel views stay in the hidden container. Because mSelectDate is now null,
            // the next tap on the time row rebuilds the wheel at 18:00 through initTimePick.
            mSelectDate = null
            collapseOrNot(true)
            showTime()
        }
        // Starts collapsed and all-day until a caller passes a time to initTimePick.
        collapseOrNot(true)
        showTime()
    }

    private fun applyPickerStyle(pickerView: PickerView<*>, params: LinearLayout.LayoutParams) {
        pickerView.apply {
            itemSize = 32
            setTextSize(16, 24)
            setColor(this@TaskDeadlinePickerContainer.resources.getColor(R.color.c_262A33), Color.GRAY)
        }
    }

    private fun showTime() {
        val date = mSelectDate
        mBinding.time.text = if (date == null) {
            context.getString(R.string.task__todo_none)
        } else {
            TimeFormatter.formatHHmm(date.timeInMillis)
        }
        mBinding.delete.visibility = if (date == null) View.GONE else View.VISIBLE
    }

    private fun collapseOrNot(collapse: Boolean) {
        mBinding.timePickerContainer.autoVisibility(!collapse, true)
    }

    /**
     * null is an all-day deadline: no time shown and no wheel.
     */
    fun initTimePick(selectDate: Calendar?) {
        // The clone keeps wheel changes from altering the caller's Calendar. getSelectedTime hands
        // out this copy, and later wheel moves keep changing it.
        mSelectDate = selectDate?.clone() as Calendar?
        mBinding.timePickerContainer.removeAllViews()
        // The previous wheel is dropped before anything else, so each call rebuilds it from
        // scratch. A null argument returns just below with no wheel and the label showing none.
        timePicker = null
        showTime()
        val date = mSelectDate ?: return
        timePicker = TimePicker.Builder(context, 24, null)
            .setTimeMinuteOffset(5)
            .setOnTimeSelectChangeListener(selectListener)
            .setInterceptor(interceptor)
            .setFormatter(timeFormatter)
            .setRangDate(timeStart, timeEnd)
            .setSelectedDate(date.timeInMillis)
            .create()
        mBinding.timePickerContainer.addView(timePicker?.view())
    }

    /**
     * The chosen time of day, or null for all-day.
     */
    fun getSelectedTime(): Calendar? = mSelectDate
}
