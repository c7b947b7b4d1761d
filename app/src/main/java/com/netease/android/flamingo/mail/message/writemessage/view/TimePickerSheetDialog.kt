/*
 * Bottom-sheet dialog that lets the user pick a date and time from now up to 15 days ahead and
 * hands the choice to a TimerPickerCallBack. The constructor stores the initial time and the
 * scheduled flag, then builds the layout, wires the buttons and adds a TimePicker view to the
 * container. The picker pushes every change into currentSelected through onTimeSelect, and the set
 * button passes that value to the callback. The callback must be supplied through show(callback);
 * if it is missing, button presses only dismiss the sheet.
 */
package com.netease.android.flamingo.mail.message.writemessage.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.netease.android.core.AppContext
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.nowMillis
import com.netease.android.flamingo.common.ui.views.pickerview.picker.TimePicker
import com.netease.android.flamingo.common.ui.views.pickerview.widget.PickerView
import com.netease.android.flamingo.mail.R

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class TimePickerSheetDialog(context: Context, time: Long, isScheduled: Boolean) :
    BottomSheetDialog(context), TimePicker.OnTimeSelectListener {

    private var picker_container: LinearLayout? = null
    private var tv_title: TextView? = null
    private var bt_cancel: View? = null
    private var bt_close: View? = null
    private var bt_set: View? = null

    var isScheduled: Boolean = false

    var initTime: Long = nowMillis()

    private var currentSelected: Date = Date()
    private var timerPickerCallBack: TimerPickerCallBack? = null

    init {
        this.initTime = time
        // isScheduled has to be assigned before initContentView runs, because that method reads it
        // to show or hide the close button.
        this.isScheduled = isScheduled
        setCancelable(true)
        initContentView()
    }

    private fun initContentView() {
        // Opening expanded with skipCollapsed set means a downward drag hides the sheet directly
        // instead of stopping at a collapsed height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED;
        behavior.skipCollapsed = true
        behavior.isHideable = true
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

        })

        setContentView(R.layout.sheet_dialog_time_picker)
        picker_container = findViewById(R.id.picker_container)
        tv_title = findViewById(R.id.tv_title)
        bt_cancel = findViewById(R.id.bt_reset)
        bt_set = findViewById(R.id.bt_set)
        // The close button notifies onCancel before dismissing, while the reset button only
        // dismisses and sends nothing to the callback.
        bt_close = findViewById<View?>(R.id.bt_close)?.apply {
            setOnClickListener {
                cancelAndNotify()
                dismiss()
            }
        }
        // The close button is visible only when isScheduled was passed as true; otherwise it is
        // removed from the layout.
        if (isScheduled) {
            bt_close?.visibility = View.VISIBLE
        } else {
            bt_close?.visibility = View.GONE
        }
        bt_set?.setOnClickListener {
            finishAndNotify()
            dismiss()
        }
        bt_cancel?.setOnClickListener {
            dismiss()
        }
        setCustomBackground()
        initTimePick()
    }

    private fun initTimePick() {

        // The selectable range is fixed when the picker is created: it runs from the current time
        // to 15 days later. Both end dates are included, and minute steps use an offset of 5.
        val initialDate = TimePicker.Builder(context, 56, null)
            .setContainsEndDate(true)
            .setTimeMinuteOffset(5)
            .setOnTimeSelectChangeListener(this)
            .setContainsStarDate(true)
            .setInterceptor { pickerView: PickerView<*>, _: LinearLayout.LayoutParams ->
                pickerView.setColor(AppContext.getColor(R.color.c_262A33), Color.GRAY)
            }
            .setFormatter(object : TimePicker.DefaultFormatter() {
                override fun format(
                    picker: TimePicker,
                    type: Int,
                    position: Int,
                    value: Long
                ): CharSequence {
                    // Types 32, 3, 8 and 16 get custom labels; every other type falls back to the
                    // default formatter.
                    return if (type == 32) {
                        return TimeFormatter.simpleDateFormatNoYear(value)
                    } else if (type == 3) {
                        return TimeFormatter.simpleDateFormatYMDHHMM(value)
                    } else if (type == 8 || type == 16) {
                        return value.toString()
                    } else {
                        super.format(picker, type, position, value)
                    }
                }
            })
            .setRangDate(Date().time, Date().time + TimeUnit.DAYS.toMillis(15))
            .create()

        configInitSelected(initialDate, initTime)

        initialDate.view()?.let { addChildView(it) }
    }

    private fun configInitSelected(initialDate: TimePicker, initTime: Long) {
        // 添加合成的offset
        val realTime = Calendar.getInstance()
        val initTimeTmp = Calendar.getInstance()
        initTimeTmp.time = Date(initTime)
        realTime.time = Date(initTime)
        // The initial time is moved forward by the minute offset from getValidTimeOffset, so the
        // first selection matches a value the picker accepts.
        realTime.add(Calendar.MINUTE, initialDate.getValidTimeOffset(initTimeTmp, true))

        // currentSelected is set here so that pressing set without scrolling returns the adjusted
        // initial time rather than the Date() from construction.
        currentSelected = realTime.time
        initialDate.setSelectedDate(realTime.time.time)
    }

    private fun setCustomBackground() {
        val window: Window? = this.window
        // design_bottom_sheet is the Material bottom sheet's container, so the rounded white
        // background replaces the default sheet background.
        window?.findViewById<View?>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(R.drawable.dialog_bg_white_top_round)
    }

    fun show(timerPickerCallBack: TimerPickerCallBack) {
        setTimerPickCallBack(timerPickerCallBack = timerPickerCallBack)
        show()
    }

    private fun addChildView(timePickerView: FrameLayout) {
        picker_container?.addView(timePickerView)
    }

    private fun setTimerPickCallBack(timerPickerCallBack: TimerPickerCallBack) {
        this.timerPickerCallBack = timerPickerCallBack
    }

    override fun onTimeSelect(
        picker: TimePicker,
        date: Date,
    ) {
        currentSelected = date
    }

    private fun finishAndNotify() {
        // This does nothing when no callback has been set.
        timerPickerCallBack?.let {
            it.onTimeSelected(currentSelected)
        }
    }

    private fun cancelAndNotify() {
        timerPickerCallBack?.let {
            it.onCancel()
        }
    }

    interface TimerPickerCallBack {
        fun onTimeSelected(date: Date)
        fun onCancel()
    }
}
