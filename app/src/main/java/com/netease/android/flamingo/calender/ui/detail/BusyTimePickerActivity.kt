/*
 * Lets the user set a start (left) and end (right) time of day and returns both as epoch millis to
 * the caller. A single TimePicker edits whichever side isLeftClick points to. Tapping a side loads
 * that side's time into the picker, onTimeSelect writes picker changes back into leftTime or
 * rightTime, and updateTime and updateTimeView refresh the labels and highlighting. The time strip
 * turns red while the start is not before the end, and submit is refused in that state.
 */
package com.netease.android.flamingo.calender.ui.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.utils.to0X
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.ui.views.pickerview.picker.TimePicker
import java.util.Calendar
import java.util.Date

class BusyTimePickerActivity : BaseActivity(), View.OnClickListener, TimePicker.OnTimeSelectListener {
    companion object {
        /**
         * These keys carry the input times and also the result, so the caller reads the result
         * with the same EXTRA_LEFT_TIME and EXTRA_RIGHT_TIME.
         */
        const val EXTRA_LEFT_TIME = "extra|left_time"
        const val EXTRA_RIGHT_TIME = "extra|right_time"
        const val EXTRA_IS_LEFT = "extra|is_left"

        const val EXTRA_REQUEST_CODE = 1001

        fun start(activity: Activity?, isLeftClick: Boolean, leftTime: Long?, rightTime: Long?) {
            activity?.startActivityForResult(
                Intent(activity, BusyTimePickerActivity::class.java).apply {
                    putExtra(EXTRA_IS_LEFT, isLeftClick)
                    putExtra(EXTRA_LEFT_TIME, leftTime)
                    putExtra(EXTRA_RIGHT_TIME, rightTime)
                }, EXTRA_REQUEST_CODE
            )
            activity?.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent)
        }
    }

    /**
     * Selects which side the shared picker edits: true means the start, false means the end.
     */
    private var isLeftClick = false
    /**
     * Both times are epoch millis, but only the hour and minute are ever displayed.
     */
    private var leftTime = 0L
    private var rightTime = 0L

    private var mTimePicker: TimePicker? = null
    private var calendar: Calendar? = null

    override fun getLayoutResId() = R.layout.calendar__act_time_packer

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar styling is applied before super.onCreate.
        setStatusBarColor(R.color.white)
        setStatusBarDarkText()
        super.onCreate(savedInstanceState)
        isLeftClick = intent.getBooleanExtra(EXTRA_IS_LEFT, false)
        // -1 marks an absent extra, and that side falls back to the current time.
        leftTime = intent.getLongExtra(EXTRA_LEFT_TIME, -1)
        if (leftTime == -1L) {
            leftTime = System.currentTimeMillis()
        }
        rightTime = intent.getLongExtra(EXTRA_RIGHT_TIME, -1)
        if (rightTime == -1L) {
            rightTime = System.currentTimeMillis()
        }

        findViewById<TextView>(R.id.btn_submit).setOnClickListener(this)
        findViewById<ImageView>(R.id.navigation).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_left_time).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_right_time).setOnClickListener(this)

        calendar = Calendar.getInstance()
        // Order matters here: the picker must exist before it is added to the layout, and
        // updateTimeView sets colours before updateTime fills both labels, whichever side is
        // active.
        initTimePick()
        initParam()
        updateTimeView()
        updateTime(Date(leftTime), true)
        updateTime(Date(rightTime), false)
    }

    /**
     * Builds the picker, preselects the active side's time and inserts its view into time_view.
     */
    private fun initTimePick() {
        // 24: picker type flags; 8 and 16: hour and minute columns shown as plain numbers
        mTimePicker = TimePicker.Builder(this, 24, null)
            .setContainsEndDate(false) // 不包含结束时间
            .setOnTimeSelectChangeListener(this) // 选择变化
            .setTimeMinuteOffset(5)
            .setInterceptor { tp, params ->
                tp.setColor(
                    AppContext.getColor(R.color.c_262A33),
                    Color.GRAY
                )
            }
            .setFormatter(object : TimePicker.DefaultFormatter() {
                override fun format(
                    timePicker: TimePicker?,
                    type: Int,
                    position: Int,
                    value: Long
                ): CharSequence {
                    // Hour and minute columns show the raw number, so 7 shows as "7". Every other
                    // column uses the default formatting.
                    return if (type == 8 || type == 16) {
                        "$value"
                    } else {
                        super.format(timePicker, type, position, value)
                    }
                }

            })
            .create()
        mTimePicker?.setSelectedDate(if (isLeftClick) leftTime else rightTime)
        findViewById<LinearLayout>(R.id.time_view).addView(mTimePicker?.view())
    }

    /**
     * Stores the picked date into the active side and refreshes that label. The red or blue check
     * runs only while the end is being edited.
     */
    override fun onTimeSelect(picker: TimePicker?, date: Date) {
        if (isLeftClick) {
            leftTime = date.time
        } else {
            rightTime = date.time
        }
        updateTime(date, isLeftClick)

        if (!isLeftClick) {
            // Equal times count as invalid, so 10:00 to 10:00 turns the strip red.
            if (leftTime >= rightTime) {
                findViewById<LinearLayout>(R.id.ll_time_view).setBackgroundColor(
                    AppContext.getColor(R.color.c_F74F4F)
                )
            } else {
                findViewById<LinearLayout>(R.id.ll_time_view).setBackgroundColor(
                    AppContext.getColor(R.color.app_color)
                )
            }
        }
    }

    /**
     * Adjusts the shared layout for this screen: left paddings of 4dp and 10dp, hidden detail
     * labels, and centred time texts.
     */
    private fun initParam() {
        findViewById<LinearLayout>(R.id.ll_left_time).setPadding(
            DensityUtils.dip2px(AppContext.application, 4f),
            0,
            0,
            0
        )
        findViewById<LinearLayout>(R.id.ll_right_time).setPadding(
            DensityUtils.dip2px(AppContext.application, 10f),
            0,
            0,
            0
        )
        findViewById<TextView>(R.id.end_detail).visibility = View.GONE
        findViewById<TextView>(R.id.start_detail).visibility = View.GONE

        // Gravity is changed on the existing LayoutParams objects without reassigning them.
        // Because this runs inside onCreate, the change applies at the first layout pass.
        var param = findViewById<TextView>(R.id.start_time).layoutParams as LinearLayout.LayoutParams
        param.gravity = Gravity.CENTER
        param = findViewById<TextView>(R.id.end_time).layoutParams as LinearLayout.LayoutParams
        param.gravity = Gravity.CENTER
    }

    private fun setCurrentTime(value: Long) {
        mTimePicker?.setSelectedDate(value)
    }

    override fun onClick(v: View) {
        // Each branch compares v with a freshly looked-up view of the same id.
        when (v) {
            findViewById<ImageView>(R.id.navigation) -> {
                finish()
            }

            findViewById<LinearLayout>(R.id.ll_left_time) -> {
                isLeftClick = true
                setCurrentTime(leftTime)
                // updateTimeView has just reset the strip to white. The end may then be pushed
                // forward so it is not left before the start.
                updateTimeView()
                // 如果结束时间比开始时间小，就修改时间
                modifyEndTimeIfNeed()
            }

            findViewById<LinearLayout>(R.id.ll_right_time) -> {
                isLeftClick = false
                setCurrentTime(rightTime)
                updateTimeView()
                // updateTimeView has just set the strip blue, so it only needs turning red when
                // the range is invalid.
                if (leftTime >= rightTime) {
                    findViewById<LinearLayout>(R.id.ll_time_view).setBackgroundColor(
                        AppContext.getColor(R.color.c_F74F4F)
                    )
                }
            }

            findViewById<TextView>(R.id.btn_submit) -> {
                // On an invalid range, the failure toast is shown, the picker switches to the end
                // side, the strip turns red, and the screen stays open.
                if (leftTime >= rightTime) {
                    toastFailure(resources.getString(R.string.calendar__create_choose_time))
                    isLeftClick = false
                    setCurrentTime(rightTime)
                    updateTimeView()
                    findViewById<LinearLayout>(R.id.ll_time_view).setBackgroundColor(
                        AppContext.getColor(R.color.c_F74F4F)
                    )
                    return
                }

                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(EXTRA_LEFT_TIME, leftTime)
                    putExtra(EXTRA_RIGHT_TIME, rightTime)
                })
                finish()
            }
        }
    }

    /**
     * Moves the underline and white text to the active side and resets the strip colour. Any red
     * warning is cleared by this, which is why callers reapply it afterwards.
     */
    private fun updateTimeView() {
        if (isLeftClick) {
            findViewById<LinearLayout>(R.id.ll_left_time).background =
                AppContext.getDrawable(R.drawable.calendar_icon_line_blue)
            findViewById<LinearLayout>(R.id.ll_time_view).setBackgroundColor(
                AppContext.getColor(R.color.core__color_white)
            )
            findViewById<TextView>(R.id.start_time).setTextColor(
                AppContext.getColor(R.color.core__color_white)
            )
            findViewById<TextView>(R.id.end_time).setTextColor(
                AppContext.getColor(R.color.c_262A33)
            )
        } else {
            findViewById<LinearLayout>(R.id.ll_left_time).background =
                AppContext.getDrawable(R.drawable.calendar_icon_line)
            findViewById<LinearLayout>(R.id.ll_time_view).setBackgroundColor(
                AppContext.getColor(R.color.app_color)
            )
            findViewById<TextView>(R.id.end_time).setTextColor(
                AppContext.getColor(R.color.core__color_white)
            )
            findViewById<TextView>(R.id.start_time).setTextColor(
                AppContext.getColor(R.color.c_262A33)
            )
        }
    }

    /**
     * Uses a strict comparison, so equal times are left alone. Start 15:30 with end 14:00 gives
     * end 16:30, that is start plus 3,600,000 ms. Only the end label is updated, because the
     * picker is showing the start at this point.
     */
    private fun modifyEndTimeIfNeed() {
        if (leftTime > rightTime) {
            rightTime = leftTime + (1000L * 60 * 60)
            updateTime(Date(rightTime), false)
        }
    }

    private fun updateTime(date: Date, isLeft: Boolean) {
        // Reads hour and minute in the default time zone and joins them with ":" after passing
        // each through to0X. The date part is dropped.
        val time = "${date.hours.to0X()}:${date.minutes.to0X()}"
        if (isLeft) {
            findViewById<TextView>(R.id.start_time).text = time
        } else {
            findViewById<TextView>(R.id.end_time).text = time
        }
    }
}
