/*
 * Shows a full-screen picker for a task's date and optional time of day, and returns the chosen
 * instant and an all-day flag to the caller as an activity result. launch passes the starting time
 * and all-day flag as intent extras. onCreate seeds mSelectDate from those extras and lets the
 * date chooser change only its year, month and day. When OK is pressed, onClick merges in the
 * picked time, or 23:59:59 if none was picked, and returns both values under the same keys.
 */
package com.netease.android.flamingo.task

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.databinding.TaskActivityChooseTimeBinding
import java.util.Calendar

/*
  任务时间选择全屏页
 */
class TaskTimeChooseActivity :
    BaseTaskActivity<TaskActivityChooseTimeBinding>(),
    View.OnClickListener {

    private var allDay = true
    private var initDate: Calendar? = null
    /**
     * Holds the date being edited; the date chooser writes its date part and onClick writes its
     * time part, so both edits end up in one Calendar.
     */
    val mSelectDate: Calendar = Calendar.getInstance()

    companion object {
        const val KET_ALL_DAY = "KET_ALL_DAY"
        const val KET_TIME = "KET_TIME"

        fun launch(
            activity: AppCompatActivity,
            launcher: ActivityResultLauncher<Intent>,
            time: Long? = -1,
            allDay: Boolean = true
        ) {
            val intent = Intent()
            intent.putExtra(KET_TIME, time)
            intent.putExtra(KET_ALL_DAY, allDay)
            intent.setClass(activity, TaskTimeChooseActivity::class.java)
            launcher.launch(intent)
            // Called right after launching, so the page slides in with the open animation while
            // the caller stays still.
            activity.overridePendingTransition(
                R.anim.activity_open,
                R.anim.activity_silent
            )
        }
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish() so every way of closing, including the close button and OK,
        // plays the close animation.
        overridePendingTransition(R.anim.activity_silent, R.anim.activity_close)
    }

    override fun onClick(v: View) {
        if (v == binding.close) {
            finish()
        } else if (v == binding.ok) {
            val intent = Intent()

            val selectedTime = binding.deadLinePicker.getSelectedTime()
            if (selectedTime != null) {
                mSelectDate.set(Calendar.HOUR_OF_DAY, selectedTime.get(Calendar.HOUR_OF_DAY));
                mSelectDate.set(Calendar.MINUTE, selectedTime.get(Calendar.MINUTE));
                mSelectDate.set(Calendar.SECOND, selectedTime.get(Calendar.SECOND));
                mSelectDate.set(Calendar.MILLISECOND, 0)
            }
            // The all-day result comes from the picker alone, not from the flag passed at launch:
            // an empty time selection always means all-day.
            allDay = selectedTime == null
            if (allDay) {
                // An all-day task is stored as the last second of its day; for example, a picked
                // date with no time returns that date at 23:59:59.000.
                mSelectDate.set(Calendar.HOUR_OF_DAY, 23);
                mSelectDate.set(Calendar.MINUTE, 59);
                mSelectDate.set(Calendar.SECOND, 59);
                mSelectDate.set(Calendar.MILLISECOND, 0)
            }

            intent.putExtra(KET_ALL_DAY, allDay);
            intent.putExtra(KET_TIME, mSelectDate.timeInMillis)

            // 返回
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        allDay = intent.getBooleanExtra(KET_ALL_DAY, true)
        val initTime = intent.getLongExtra(KET_TIME, -1)
        // Any value that is not positive, including the default -1 and 0, counts as no starting
        // time.
        if (initTime > 0) {
            initDate = Calendar.getInstance().apply {
                timeInMillis = initTime
            }
            mSelectDate.timeInMillis = initTime
        } else {
            // Calendar.getInstance() already holds the current date, so the default becomes today
            // at 18:00:00.000.
            mSelectDate.set(Calendar.HOUR_OF_DAY, 18);
            mSelectDate.set(Calendar.MINUTE, 0);
            mSelectDate.set(Calendar.SECOND, 0);
            mSelectDate.set(Calendar.MILLISECOND, 0)
        }

        binding.close.setOnClickListener(this)
        binding.ok.setOnClickListener(this)

        binding.dateChooser.initTime(mSelectDate.timeInMillis)
        binding.dateChooser.action = { date ->
            mSelectDate.set(Calendar.YEAR, date.year)
            mSelectDate.set(Calendar.MONTH, date.monthOfYear)
            mSelectDate.set(Calendar.DAY_OF_YEAR, date.dayOfYear)
        }
        // Passing null starts the picker with no time, and onClick then reads it back as all-day.
        binding.deadLinePicker.initTimePick(if (allDay) null else mSelectDate)
    }

    override fun initViewBinding() = TaskActivityChooseTimeBinding.inflate(layoutInflater)
}
