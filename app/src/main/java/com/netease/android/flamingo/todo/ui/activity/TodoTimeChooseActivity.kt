/*
 * Lets the user pick a due date for a to-do item, either all-day or with a time of day, plus
 * reminder settings, and returns the choice as an activity result. Callers start it through
 * launch, which puts the current values into extras under the KET_ keys; onCreate reads them back
 * with defaults and wires the views. mSelectDate is the shared state: the date chooser and
 * onAllDaySwitch change it, it is handed to the deadline picker, and onClick reads it for the
 * result. The all-day switch swaps between the timed rows (deadline and alert pickers) and the
 * all-day alert row. The result intent reuses the launch keys.
 */
package com.netease.android.flamingo.todo.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity

import com.netease.android.core.extension.setLeftDrawable
import com.netease.android.flamingo.resource.tool.tintSvg
import com.netease.android.flamingo.task.BaseTaskActivity
import com.netease.android.flamingo.todo.Constants
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.databinding.TodoActivityChooseTimeBinding

import java.util.Calendar

class TodoTimeChooseActivity : BaseTaskActivity<TodoActivityChooseTimeBinding>(),
    View.OnClickListener {

    /**
     * The one Calendar the whole screen edits; onCreate sets its starting value and onClick reads
     * it for the result.
     */
    internal val mSelectDate = Calendar.getInstance()
    private var initDate: Calendar? = null
    private var allDay = false
    /**
     * These defaults are replaced in onCreate before any view uses them.
     */
    private var alertTime: Int? = 5
    private var alertTimeAllDay: Int? = 1
    private var alertIfOverdue: Boolean = true

    override fun initViewBinding(): TodoActivityChooseTimeBinding {
        return TodoActivityChooseTimeBinding.inflate(layoutInflater)
    }

    override fun getLayoutResId(): Int {
        return -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to all-day on, alert 5, all-day alert 1 and overdue alert on;
        // the field's own default of false for allDay is replaced here.
        allDay = intent.getBooleanExtra(KET_ALL_DAY, true)
        alertTime = intent.getIntExtra(KET_ALERT_TIME, 5)
        alertTimeAllDay = intent.getIntExtra(KET_ALL_DAY_ALERT_TYPE, 1)
        alertIfOverdue = intent.getBooleanExtra(KET_ALERT_IF_OVERDUE, true)
        // A time that launch passed as null also reads as -1 here.
        val time = intent.getLongExtra(KET_TIME, -1)
        // Only a positive time is taken as given; a missing extra, -1 or 0 falls back to
        // 18:00:00.000 today.
        if (time > 0) {
            // initDate keeps its own copy of the given instant; mSelectDate is set to the same
            // instant.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            initDate = calendar
            mSelectDate.timeInMillis = time
        } else {
            mSelectDate.set(Calendar.HOUR_OF_DAY, 18)
            mSelectDate.set(Calendar.MINUTE, 0)
            mSelectDate.set(Calendar.SECOND, 0)
            mSelectDate.set(Calendar.MILLISECOND, 0)
        }
        binding.apply {
            close.setOnClickListener(this@TodoTimeChooseActivity)
            ok.setOnClickListener(this@TodoTimeChooseActivity)
            // The switch is set before its listener is attached, so this initial state does not
            // run onAllDaySwitch and its resets.
            switchBtn.setCheck(allDay)
            switchBtn.setOnChangedListener { _, isChecked ->
                this@TodoTimeChooseActivity.allDay = isChecked
                onAllDaySwitch(isChecked)
            }
            // The chooser starts at mSelectDate's instant: either the given time or today at
            // 18:00.
            dateChooser.initTime(mSelectDate.timeInMillis)
            dateChooser.action = {
                mSelectDate.set(Calendar.YEAR, it.year)
                mSelectDate.set(Calendar.MONTH, it.monthOfYear)
                // DAY_OF_YEAR is set last, so together with YEAR it fixes the date; the time of
                // day already in mSelectDate is kept.
                mSelectDate.set(Calendar.DAY_OF_YEAR, it.dayOfYear)
            }
            quantianTv.setLeftDrawable(
                tintSvg(
                    R.drawable.rili_rili_xingcheng_20,
                    R.color.color_fill_6
                )
            )
            // The timed rows start visible only when allDay is false; the other three views copy
            // deadLinePicker's visibility so they stay in step.
            deadLinePicker.visibility = if (allDay) View.GONE else View.VISIBLE
            dividerLine.visibility = deadLinePicker.visibility
            alertTimePicker.visibility = deadLinePicker.visibility
            dividerLine2.visibility = deadLinePicker.visibility
            // The picker gets mSelectDate itself, the same object onClick later reads.
            deadLinePicker.initTimePick(mSelectDate)
            // When either picker reports false, the other one is collapsed.
            deadLinePicker.collapseListener = {
                if (!it) {
                    alertTimePicker.collapseOrNot(true)
                }
            }
            alertTimePicker.updateAlertTime(alertTime ?: 5)
            alertTimePicker.collapseListener = {
                if (!it) {
                    deadLinePicker.collapseOrNot(true)
                }
            }
            allDayAlertTimePicker.updateAlertTime(alertTimeAllDay ?: 1)
            // The all-day alert row shows only in all-day mode.
            if (!allDay) {
                allDayAlertTimePicker.visibility = View.GONE
                dividerLine3.visibility = View.GONE
            }
            alertSwitchBtn.setCheck(alertIfOverdue)
            // Only the field changes; no other view depends on this switch.
            alertSwitchBtn.setOnChangedListener { _, isChecked ->
                this@TodoTimeChooseActivity.alertIfOverdue = isChecked
            }
            tixingTv.setLeftDrawable(
                tintSvg(
                    R.drawable.rili_riqitixing_20,
                    R.color.color_fill_6
                )
            )
        }
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish() so that both closing by the close button and returning a
        // result use the closing animation.
        overridePendingTransition(R.anim.activity_silent, R.anim.activity_close)
    }

    override fun onClick(v: View) {
        // Clicks are matched by reference against the binding's two buttons; any other view does
        // nothing.
        if (v == binding.close) {
            finish()
        } else if (v == binding.ok) {
            val intent = Intent()
            intent.putExtra(KET_ALL_DAY, allDay)
            if (allDay) {
                // All-day mode moves the chosen date to its last second: any picked day comes back
                // as 23:59:59.000 on that day, whatever time was set before.
                mSelectDate.set(Calendar.HOUR_OF_DAY, 23)
                mSelectDate.set(Calendar.MINUTE, 59)
                mSelectDate.set(Calendar.SECOND, 59)
                mSelectDate.set(Calendar.MILLISECOND, 0)
                // All-day mode returns the picker selection as it is, while timed mode returns the
                // value at that index in ALERT_TIP_VALUE.
                intent.putExtra(KET_ALL_DAY_ALERT_TYPE, binding.allDayAlertTimePicker.getSelection())
            } else {
                // getSelection is used as an index, so it must lie within ALERT_TIP_VALUE; for
                // example, selection 2 returns ALERT_TIP_VALUE[2].
                intent.putExtra(
                    KET_ALERT_TIME,
                    Constants.TodoDetail.ALERT_TIP_VALUE[binding.alertTimePicker.getSelection()]
                )
            }
            // The time is returned in both modes. In timed mode it is the date plus the picked
            // time of day.
            intent.putExtra(KET_TIME, mSelectDate.timeInMillis)
            // Only one alert extra is written per mode, KET_ALERT_TIME when timed and
            // KET_ALL_DAY_ALERT_TYPE when all-day, so the other key is absent from the result.
            intent.putExtra(KET_ALERT_IF_OVERDUE, alertIfOverdue)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

    }

    companion object {
        const val KET_TIME = "KET_TIME"
        const val KET_ALERT_TIME = "KET_ALERT_TIME"
        const val KET_ALERT_IF_OVERDUE = "KET_ALERT_IF_OVERDUE"
        const val KET_ALL_DAY = "KET_ALL_DAY"

        /**
         * The stored key differs from the constant's name; it is written and read only through
         * this constant.
         */
        const val KET_ALL_DAY_ALERT_TYPE = "KET_ALL_DAY_ALERT_TIME"
        /**
         * Puts every value under the keys onCreate reads. Null time, alertTime or alertTypeAllDay
         * values go in as null, and onCreate then uses its defaults of -1, 5 and 1.
         */
        fun launch(
            activity: AppCompatActivity,
            launcher: ActivityResultLauncher<Intent>,
            time: Long? = -1L,
            alertTime: Int?,
            alertTypeAllDay: Int?,
            allDay: Boolean = true,
            alert: Boolean = true,
        ) {
            val intent = Intent()
            intent.putExtra(KET_TIME, time)
            intent.putExtra(KET_ALERT_TIME, alertTime)
            intent.putExtra(KET_ALL_DAY, allDay)
            intent.putExtra(KET_ALL_DAY_ALERT_TYPE, alertTypeAllDay)
            intent.putExtra(KET_ALERT_IF_OVERDUE, alert)
            intent.setClass(activity, TodoTimeChooseActivity::class.java)
            launcher.launch(intent)
            // Applied right after launching, so the new screen opens with this animation.
            activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent)
        }
    }

    /**
     * Rebuilds the rows for the new mode and resets the values for it, so earlier picks in the
     * other mode are lost.
     */
    private fun onAllDaySwitch(isYes: Boolean) {
        binding.apply {
            if (isYes) {
                //隐藏截止时间
                deadLinePicker.visibility = View.GONE
                // Each picker is collapsed as it is hidden, so it does not reopen expanded when
                // timed mode returns.
                deadLinePicker.collapseOrNot(true)
                dividerLine.visibility = View.GONE
                //隐藏提醒时间
                alertTimePicker.visibility = View.GONE
                alertTimePicker.collapseOrNot(true)
                dividerLine2.visibility = View.GONE
                //显示全天提醒时间
                allDayAlertTimePicker.visibility = View.VISIBLE
                dividerLine3.visibility = View.VISIBLE
                // Turning all-day on resets the all-day alert to 1 and drops the earlier choice.
                allDayAlertTimePicker.updateAlertTime(1)
                allDayAlertTimePicker.collapseOrNot(true)
            } else {
                //隐藏全天提醒时间
                allDayAlertTimePicker.visibility = View.GONE
                dividerLine3.visibility = View.GONE
                //显示截止时间
                deadLinePicker.visibility = View.VISIBLE
                dividerLine.visibility = View.VISIBLE
                //显示提醒时间
                alertTimePicker.visibility = View.VISIBLE
                dividerLine2.visibility = View.VISIBLE
                //初始化截止时间
                mSelectDate.set(Calendar.HOUR_OF_DAY, 18)
                mSelectDate.set(Calendar.MINUTE, 0)
                mSelectDate.set(Calendar.SECOND, 0)
                mSelectDate.set(Calendar.MILLISECOND, 0)
                // The picker is initialised again so it shows the reset 18:00 rather than its
                // earlier time.
                deadLinePicker.initTimePick(mSelectDate)
                // The timed alert goes back to 5, the same default used when the extra is missing.
                alertTimePicker.updateAlertTime(5)
            }
        }
    }
}
