/*
 * Lets the user pick a start and an end time on one wheel picker that edits whichever side is
 * active, then returns both times to the caller. The times arrive as extras from start, live in
 * leftTime and rightTime while the screen is open, and go back through setResult only when submit
 * finds the start not after the end. isLeft decides which field onTimeSelect writes and which
 * panel updateTimeColors highlights, and each side switch re-seeds the picker with that side's
 * time. A start later than the end pushes the end forward through adjustEndTime, while an end
 * earlier than the start is only flagged by turning ll_time_view red.
 */
package com.netease.android.flamingo.calender.create.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.util.DateHelper
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.widget.picker.item.PickerItem
import com.netease.android.flamingo.calender.widget.picker.wheel.PickerBase
import com.netease.android.flamingo.calender.widget.picker.wheel.WheelPicker
import com.netease.android.flamingo.common.ToastUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TimePickerActivity : BaseActivity(), View.OnClickListener, WheelPicker.OnTimeSelectListener {

    companion object {

        /**
         * Opens the picker for a result and replaces a null start or end with the current time, so
         * the screen always gets both times. The caller receives RESULT_OK with both times under
         * the same extra keys.
         */
        fun start(
            activity: Activity?,
            allDay: Boolean,
            isLeft: Boolean,
            leftTime: Long?,
            rightTime: Long?
        ) {
            activity?.startActivityForResult(
                Intent(activity, TimePickerActivity::class.java).apply {
                    putExtra("extra|is_all_day", allDay)
                    putExtra("extra|is_left", isLeft)
                    putExtra("extra|left_time", leftTime ?: System.currentTimeMillis())
                    putExtra("extra|right_time", rightTime ?: System.currentTimeMillis())
                },
                1001
            )
        }
    }

    /**
     * getWeekDay uses this to find the day of week, so onCreate creates it before the first
     * showTime.
     */
    private var calendar: Calendar? = null

    private var allDay = false
    private var isLeft = true
    private var leftTime: Long = 0
    private var rightTime: Long = 0

    /**
     * These formatters render the picker's date columns, type 32 and type 3 in the formatter
     * below, and use Locale.CHINA for the weekday text.
     */
    val dateFormat = SimpleDateFormat("MM月dd日  E", Locale.CHINA)
    val dateFormat2 = SimpleDateFormat("dd日(E)", Locale.CHINA)

    private var picker: WheelPicker? = null

    override fun getLayoutId(): Int {
        return R.layout.calendar__act_time_packer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        allDay = intent.getBooleanExtra("extra|is_all_day", false)
        // When the extra is absent this falls back to false, unlike the field's initial true, but
        // start always supplies it.
        isLeft = intent.getBooleanExtra("extra|is_left", false)
        leftTime = intent.getLongExtra("extra|left_time", 0)
        rightTime = intent.getLongExtra("extra|right_time", 0)

        findViewById<Button>(R.id.btn_submit).setOnClickListener(this)
        findViewById<ImageView>(R.id.navigation).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_left_time).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_right_time).setOnClickListener(this)

        // This has to come before showTime, because getWeekDay returns an empty weekday while
        // calendar is null.
        calendar = Calendar.getInstance()
        initPicker()
        updateTimeColors()
        showTime(Date(leftTime), true)
        showTime(Date(rightTime), false)
    }

    fun initPicker() {
        // column type flags of the picker: date only for all-day events, otherwise date with hour and minute
        val type = if (allDay) {
            3
        } else {
            56
        }

        val builder = WheelPicker.Builder(this, type, null)
        builder.setLoop(false)
        builder.setListener(this as WheelPicker.OnTimeSelectListener)
        builder.setItemStyler(object : PickerBase.ItemStyler {
            override fun style(item: PickerItem<Any>, params: LinearLayout.LayoutParams) {
                item.setColor(resources.getColor(R.color.c_262A33), Color.GRAY)
            }
        })
        builder.setFormatter(object : WheelPicker.Formatter() {
            override fun format(
                wheel: WheelPicker,
                type: Int,
                position: Int,
                value: Long
            ): CharSequence {
                // A column of type 32 shows month, day and weekday, type 3 shows day and weekday,
                // and types 8 and 16 show the bare number. Any other type uses the default format.
                if (type == 32) {
                    return dateFormat.format(value)
                } else if (type == 3) {
                    return dateFormat2.format(value)
                } else if (type == 8 || type == 16) {
                    return value.toString()
                }
                return super.format(wheel, type, position, value)
            }
        })
        picker = builder.build()
        picker?.setTime(if (isLeft) {
            leftTime
        } else {
            rightTime
        })
        findViewById<LinearLayout>(R.id.time_view).addView(picker?.rootView)
    }

    override fun onClick(v: View?) {
        if (v == findViewById<ImageView>(R.id.navigation)) {
            finish()
        } else if (v == findViewById<LinearLayout>(R.id.ll_left_time)) {
            // On a switch to the start side, adjustEndTime repairs an end that choices on the end
            // side left earlier than the start.
            isLeft = true
            setPickerTime(leftTime)
            updateTimeColors()
            adjustEndTime()
        } else if (v == findViewById<LinearLayout>(R.id.ll_right_time)) {
            isLeft = false
            setPickerTime(rightTime)
            updateTimeColors()

            // This runs after updateTimeColors reset the background, so the red warning wins when
            // the range is already inverted.
            if (leftTime > rightTime) {
                findViewById<LinearLayout>(R.id.ll_time_view).setBackgroundColor(
                    resources.getColor(R.color.c_F74F4F)
                )
            }
        } else if (v == findViewById<Button>(R.id.btn_submit)) {
            // 提交
            if (leftTime > rightTime) {
                // For an invalid range nothing is returned. The screen moves to the end side and
                // marks it red, so the user corrects the end.
                val text = resources.getString(R.string.calendar__create_choose_time)
                ToastUtils.show(this, text)

                // 自动选右边
                isLeft = false
                setPickerTime(rightTime)
                updateTimeColors()
                findViewById<LinearLayout>(R.id.ll_time_view).setBackgroundColor(
                    resources.getColor(R.color.c_F74F4F)
                )
            } else {
                // Equal start and end pass the check, because only a start strictly after the end
                // is refused.
                val intent = Intent()
                intent.putExtra("extra|left_time", leftTime)
                intent.putExtra("extra|right_time", rightTime)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Example: with a start of 10:00 and an end of 09:30, a timed event gets an end of 11:00 (3600
     * * 1000 ms later), and an all-day event gets an end equal to the start. An end that is not
     * before the start is left alone.
     */
    fun adjustEndTime() {
        if (leftTime > rightTime) {
            if (!allDay) {
                rightTime = leftTime + 3600 * 1000
            } else {
                rightTime = leftTime
            }
            showTime(Date(rightTime), false)
        }
    }

    /**
     * Restyles both panels from isLeft alone, so it has to follow every change to isLeft. It also
     * resets ll_time_view's background, which clears any red warning.
     */
    fun updateTimeColors() {
        if (isLeft) {
            findViewById<LinearLayout>(R.id.ll_left_time).background =
                resources.getDrawable(R.drawable.calendar_icon_line_blue)
            findViewById<LinearLayout>(R.id.ll_time_view).setBackgroundColor(
                resources.getColor(R.color.core__color_white)
            )
            findViewById<TextView>(R.id.start_time).setTextColor(
                resources.getColor(R.color.core__color_white)
            )
            findViewById<TextView>(R.id.start_detail).setTextColor(
                resources.getColor(R.color.core__color_white)
            )
            findViewById<TextView>(R.id.end_time).setTextColor(
                resources.getColor(R.color.c_262A33)
            )
            findViewById<TextView>(R.id.end_detail).setTextColor(
                resources.getColor(R.color.c_51555C)
            )
        } else {
            findViewById<LinearLayout>(R.id.ll_left_time).background =
                resources.getDrawable(R.drawable.calendar_icon_line)
            findViewById<LinearLayout>(R.id.ll_time_view).setBackgroundColor(
                resources.getColor(R.color.app_color)
            )
            findViewById<TextView>(R.id.end_time).setTextColor(
                resources.getColor(R.color.core__color_white)
            )
            findViewById<TextView>(R.id.end_detail).setTextColor(
                resources.getColor(R.color.core__color_white)
            )
            findViewById<TextView>(R.id.start_time).setTextColor(
                resources.getColor(R.color.c_262A33)
            )
            findViewById<TextView>(R.id.start_detail).setTextColor(
                resources.getColor(R.color.c_51555C)
            )
        }
    }

    fun setPickerTime(time: Long) {
        picker?.setTime(time)
    }

    /**
     * For the start side, adjustEndTime runs before showTime, so the end panel may change too. For
     * the end side, ll_time_view turns red while the start is after the end and goes back to
     * app_color once the range is valid.
     */
    override fun onTimeSelect(wheel: WheelPicker?, date: Date) {
        if (isLeft) {
            leftTime = date.time
            adjustEndTime()
        } else {
            rightTime = date.time
        }
        showTime(date, isLeft)

        if (!isLeft) {
            // 右，判定是否有问题
            if (leftTime > rightTime) {
                findViewById<LinearLayout>(R.id.ll_time_view).setBackgroundColor(
                    resources.getColor(R.color.c_F74F4F)
                )
            } else {
                findViewById<LinearLayout>(R.id.ll_time_view).setBackgroundColor(
                    resources.getColor(R.color.app_color)
                )
            }
        }
    }

    /**
     * A timed event shows a zero-padded title, so 9:05 becomes "09:05", with the date and weekday
     * below it. An all-day event shows the date as the title and the weekday as the detail.
     */
    fun showTime(date: Date, isStart: Boolean) {
        val title: String
        val content: String
        if (allDay) {
            title = DateHelper.formatDate(date)
            content = getWeekDay(date)
        } else {
            val hour = if (date.hours < 10) {
                "0${date.hours}"
            } else {
                date.hours.toString()
            }
            val min = if (date.minutes < 10) {
                "0${date.minutes}"
            } else {
                date.minutes.toString()
            }
            title = "$hour:$min"
            content = DateHelper.formatDate(date) + getWeekDay(date)
        }

        if (isStart) {
            findViewById<TextView>(R.id.start_time).text = title
            findViewById<TextView>(R.id.start_detail).text = content
        } else {
            findViewById<TextView>(R.id.end_time).text = title
            findViewById<TextView>(R.id.end_detail).text = content
        }
    }

    fun getWeekDay(date: Date): String {
        val calendar = calendar
        if (calendar != null) {
            calendar.timeInMillis = date.time
            val dayNames = resources.getStringArray(R.array.day_of_week)
            if (dayNames != null) {
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the index is 0 to 6,
                // and day_of_week needs seven names in that order. A Wednesday gives 4, which is
                // index 3.
                val dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1
                return dayNames[dayIndex] ?: ""
            }
        }
        calendar?.timeInMillis = date.time
        return ""
    }
}
