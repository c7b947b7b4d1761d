/*
 * Shows a deadline time as HH:mm with a collapsible hour-and-minute wheel below it. A tap on the
 * time text toggles the wheel container and tells collapseListener whether it is now collapsed.
 * initTimePick must be called to build the wheel: it stores the given Calendar, rebuilds the
 * TimePicker with the shared interceptor, formatter and listener, and adds its view to the
 * container. Each selection writes the hour, minute and second into that same Calendar and
 * refreshes the text, so the caller's object changes in place while its date fields stay as they
 * were.
 */
package com.netease.android.flamingo.todo.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.setLeftDrawable
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.common.ui.views.pickerview.picker.BasePicker
import com.netease.android.flamingo.common.ui.views.pickerview.picker.TimePicker
import com.netease.android.flamingo.common.ui.views.pickerview.widget.PickerView
import com.netease.android.flamingo.resource.tool.tintSvg
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.databinding.TodoLayoutDeadlineTimeContainerBinding

import java.util.Calendar
import java.util.Locale

class DeadlinePickerContainer : FrameLayout {

    /**
     * Inflated and attached during field initialisation, so the bindings exist before any
     * constructor body runs.
     */
    private val mBinding: TodoLayoutDeadlineTimeContainerBinding =
      TodoLayoutDeadlineTimeContainerBinding.inflate(LayoutInflater.from(context),
        this,
        true)

    var collapseListener:((Boolean) ->Unit) ?= null
    private var timePicker: TimePicker? = null
    /**
     * initTimePick replaces this with the caller's Calendar. Until then it is a local instance
     * holding the current time.
     */
    private var mSelectDate = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)

    /**
     * Lower bound for setRangDate: the current date with YEAR set to 0 and the time at
     * 00:00:00.000.
     */
    private val timeStart = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE).apply {
        set(Calendar.YEAR, 0)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /**
     * Upper bound for setRangDate: the current date with YEAR set to 3000 and the time at
     * 23:59:59.000.
     */
    private val timeEnd = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE).apply {
        set(Calendar.YEAR, 3000)
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /**
     * 滚轮样式拦截器
     */
    private val interceptor = BasePicker.Interceptor { pickerView, params ->
        applyPickerStyle(pickerView, params)
    }

    /**
     * 默认Formatter
     */
    private val timeFormatter = object : TimePicker.DefaultFormatter() {
        // Pads single-digit values with a leading zero, so 5 becomes "05" and 12 stays "12". type
        // and position are ignored, so hours and minutes follow the same rule.
        override fun format(
          picker: TimePicker,
          type: Int,
          position: Int,
          value: Long,
        ): CharSequence {
            return if (value < 10) "0$value" else value.toString()
        }
    }

    /**
     * Mutates mSelectDate in place. After initTimePick this is the caller's Calendar, so the
     * caller sees the new time without a separate callback.
     */
    private var selectListener: TimePicker.OnTimeSelectListener = TimePicker.OnTimeSelectListener { picker, date ->
      mSelectDate.set(Calendar.HOUR_OF_DAY, date.hours)
      mSelectDate.set(Calendar.MINUTE, date.minutes)
      mSelectDate.set(Calendar.SECOND, date.seconds)
      // Milliseconds are zeroed so the stored time is a whole number of seconds.
      mSelectDate.set(Calendar.MILLISECOND, 0)
      mBinding.time.text = TimeFormatter.formatHHmm(
          mSelectDate.timeInMillis)
    }

    constructor(context: Context) : super(context) {
        mBinding.time.setOnClickListener {
            // Collapses the container if it is visible and expands it otherwise. Passing fromUser
            // as true makes collapseListener fire.
            collapseOrNot(mBinding.timePickerContainer.visibility == View.VISIBLE, true)
        }
        mBinding.deadLineTv.setLeftDrawable(tintSvg(R.drawable.rili_shijian_20,
            R.color.color_fill_6))
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mBinding.time.setOnClickListener {
            collapseOrNot(mBinding.timePickerContainer.visibility == View.VISIBLE,true)
        }
        mBinding.deadLineTv.setLeftDrawable(tintSvg(R.drawable.rili_shijian_20,
            R.color.color_fill_6))
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context,
      attrs,
      defStyleAttr) {
        mBinding.time.setOnClickListener {
            collapseOrNot(mBinding.timePickerContainer.visibility == View.VISIBLE,true)
        }
        mBinding.deadLineTv.setLeftDrawable(tintSvg(R.drawable.rili_shijian_20,
            R.color.color_fill_6))
    }

    /**
     * Runs through interceptor on the picker's wheels. The params argument is not used.
     */
    private fun applyPickerStyle(pickerView: PickerView<*>, params: LinearLayout.LayoutParams) {
        pickerView.apply {
            itemSize = 32
            setTextSize(16, 24)
            setColor(this@DeadlinePickerContainer.resources.getColor(R.color.c_262A33), Color.GRAY)
        }
    }

    /**
     * A collapse value of true hides the wheel container and false shows it. Only calls with
     * fromUser set notify collapseListener, so collapses made from code stay silent.
     */
    fun collapseOrNot(collapse: Boolean, fromUser: Boolean = false) {
        mBinding.timePickerContainer.autoVisibility(!collapse,true)
        if (fromUser){
            collapseListener?.invoke(collapse)
        }
    }

    /**
     * The Calendar is kept by reference, not copied, so later wheel selections modify the caller's
     * object.
     */
    fun initTimePick(selectDate: Calendar) {
        mSelectDate = selectDate
        mBinding.time.text = TimeFormatter
            .formatHHmm(selectDate.timeInMillis)
        // Old picker views are removed first so that repeated calls leave a single picker in the
        // container.
        mBinding.timePickerContainer.removeAllViews()
        // The selected date comes from the Calendar just stored, and the range set here spans
        // timeStart to timeEnd.
        timePicker = TimePicker.Builder(context, 24, null)
            .setTimeMinuteOffset(5)
            .setOnTimeSelectChangeListener(selectListener)
            .setInterceptor(interceptor)
            .setFormatter(timeFormatter)
            .setRangDate(timeStart, timeEnd)
            .setSelectedDate(mSelectDate.timeInMillis)
            .create()
        mBinding.timePickerContainer.addView(timePicker?.view())
    }

}
