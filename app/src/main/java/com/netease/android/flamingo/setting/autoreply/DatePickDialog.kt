/*
 * Shows a full-screen dialog where the user picks a date and time, either as a start time or as an
 * end time, and reports the choice through OnDatePickListener. newInstance stores the mode and an
 * optional initial time in the arguments. onCreateView reads them, builds the TimePicker into
 * timeView and shows the initial value. Each picker change passes through timeSelectListener to
 * updateTime, which stores timeSelected and refreshes the startTime label. For an end time a
 * switch decides whether a time is set at all; with it off, Save reports -1 instead of
 * timeSelected.
 */
package com.netease.android.flamingo.setting.autoreply

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.netease.android.core.AppContext
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.core.util.nowMillis
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.dialog.BaseDialogFragment
import com.netease.android.flamingo.common.ui.views.pickerview.picker.BasePicker
import com.netease.android.flamingo.common.ui.views.pickerview.picker.TimePicker
import com.netease.android.flamingo.common.ui.views.pickerview.picker.option.CheckedPosEnum
import com.netease.android.flamingo.databinding.AppActivityDatePickerBinding
import java.text.SimpleDateFormat
import java.util.Calendar

class DatePickDialog : BaseDialogFragment() {

    /**
     * Set through setOnDatePickListener; if it is still null when Save is pressed, the picked
     * value is not delivered anywhere.
     */
    private var onDatePickListener: OnDatePickListener? = null
    companion object {

        const val EXTRA_IS_START_DATE = "is_start_date"
        const val EXTRA_TIME = "EXTRA_TIEM"

        /**
         * A null time leaves EXTRA_TIME out of the arguments, which onCreateView then treats as
         * the current time, and which also starts the end-time switch off.
         */
        fun newInstance(start: Boolean, time: Long?): DatePickDialog {
            return DatePickDialog().apply {
                arguments = Bundle().also {
                    it.putBoolean(EXTRA_IS_START_DATE, start)
                    time?.let { theTime -> it.putLong(EXTRA_TIME, theTime) }
                }
            }
        }
    }

    /**
     * Latest time shown by the picker, in epoch milliseconds; this is the value Save reports.
     */
    private var timeSelected: Long = nowMillis()

    // Applies the normal and checked text colors to every picker column
    private val interceptor = BasePicker.Interceptor { pickerView, _ ->
        pickerView.setColor(
            AppContext.getColor(R.color.color_text_4),
            AppContext.getColor(R.color.color_text_3)
        )
    }

    /**
     * Runs on every picker change, so timeSelected and the label follow the scroll.
     */
    private val timeSelectListener = TimePicker.OnTimeSelectListener { picker, date ->
        updateTime(date.time)
    }

    val mDateFormat = SimpleDateFormat("yyyy年MM月dd日(EEE)", LanguageUtils.getAppLocale())
    val mDateFormat2 = SimpleDateFormat("dd日(E)", LanguageUtils.getAppLocale())

    // Column types: 32 = full date, 3 = day, 8 and 16 = hour and minute
    private val timeFormatter =  object : TimePicker.DefaultFormatter() {
        override fun format(picker: TimePicker, type: Int, position: Int, value: Long): CharSequence {
            return if (type == 32) {
                mDateFormat.format(value)
            } else if (type == 3) {
                mDateFormat2.format(value)
            } else if (type == 8 || type == 16) {
                value.toString()
            } else {
                super.format(picker, type, position, value)
            }
        }

    }


    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives an array index from 0
     * to 6; for example, Wednesday (4) reads index 3 of core__s_array_week.
     */
    private fun getWeek(dateInMills: Long): String {
        val toLocalDateTime = Calendar.getInstance()
        toLocalDateTime.timeInMillis = dateInMills
        return resources.getStringArray(R.array.core__s_array_week)[toLocalDateTime.get(Calendar.DAY_OF_WEEK) - 1] ?:""
    }

    private fun initTimePick(time: Long) {
        // 56 combines the date, hour and minute columns
        val timePickerBuilder = TimePicker.Builder(context, 56, null)

        timePickerBuilder.setContainsEndDate(false)
        timePickerBuilder.setOnTimeSelectChangeListener(timeSelectListener)
        timePickerBuilder.setInterceptor(interceptor)
        timePickerBuilder.setFormatter(timeFormatter)
        timePickerBuilder.setCheckedPosEnum(CheckedPosEnum.CENTER)
        timePickerBuilder.setCheckedItemRes(AppContext.getDrawable(R.drawable.common_bg_round_8_fill2));
        val timePickerView = timePickerBuilder.create()

        // If create() returns null, nothing is added to timeView, but onCreateView still sets the
        // label through updateTime.
        timePickerView?.let {
            it.setSelectedDate(time)
            viewBinding.timeView.addView(timePickerView.view())
        }


    }

    private lateinit var viewBinding: AppActivityDatePickerBinding

    /**
     * The label shows the formatted date and time, then a space and the weekday name.
     */
    private fun updateTime(dateInMills: Long) {
        timeSelected = dateInMills
        val time = TimeFormatter.simpleDateFormatYyyyMmDdHhMm(dateInMills)
        val week = getWeek(dateInMills)
        viewBinding.startTime.text = time + " " + week
    }


    override fun onCreateView(view: View, savedInstanceState: Bundle?) {
        viewBinding = AppActivityDatePickerBinding.bind(view)
        val isStartDate = arguments?.getBoolean(EXTRA_IS_START_DATE) ?: false
        // A missing EXTRA_TIME reads as -1 and is replaced by the current time, so the picker
        // always starts on a concrete value.
        val time = arguments?.getLong(EXTRA_TIME, -1)?.let {
            if (it == -1L) nowMillis() else it
        }
        if (!isStartDate) {
            viewBinding.title.text = getString(R.string.app__s_end_time)
            viewBinding.endTimeLayout.visibility = View.VISIBLE
            // The switch starts on only when the caller supplied a time.
            viewBinding.endTimeSwitch.isChecked = arguments?.getLong(EXTRA_TIME, -1) != -1L
            viewBinding.endTimeSwitch.setOnCheckedChangeListener { _, isChecked ->
                viewBinding.dateLayout.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
            }
            // The listener fires only on later changes, so the initial hidden state is set here as
            // well.
            if (!viewBinding.endTimeSwitch.isChecked) {
                viewBinding.dateLayout.visibility = View.INVISIBLE
            }
        }
        viewBinding.navigation.setOnClickListener {
            dismiss()
        }
        viewBinding.btnSave.setOnClickListener {
            // A start time is always sent. An end time with the switch off sends -1 even though
            // the picker still holds a value.
            onDatePickListener?.onDatePicked(if (viewBinding.endTimeSwitch.isChecked || isStartDate) timeSelected else -1)
            dismiss()
        }
        // Both calls need viewBinding, which is bound above. updateTime sets timeSelected and the
        // label for the initial value before any scroll happens.
        initTimePick(time!!)
        updateTime(time)

    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so the full-screen size is applied here.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun customWidth(): Boolean = true
    override fun getLayoutResId(): Int = R.layout.app__activity_date_picker

    fun setOnDatePickListener(onDatePickListener: OnDatePickListener) {
        this.onDatePickListener = onDatePickListener
    }

    interface OnDatePickListener {
        fun onDatePicked(timeInMills: Long)
    }
}
