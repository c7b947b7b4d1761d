/*
 * Shows the repeat-rule options from a string array resource as a selectable list and hands the
 * chosen entry's index back to the caller as the activity result. start opens the screen for a
 * result and passes the current rule name and a weekend flag. getDataList builds the rows and
 * preselects the one whose text equals name. The item click handler refuses option "2" when the
 * weekend flag is set; otherwise it returns RESULT_OK with the id and closes.
 */
package com.netease.android.flamingo.calender.ui.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.ScheduleSubOptionAdapter
import com.netease.android.flamingo.calender.model.BaseSelectModel

class ChooseRuleActivity : BaseCreateCalendarListActivity() {
    companion object {
        const val EXTRA_IS_WEEKEND = "extra_is_weekend"

        const val EXTRA_REQUEST_CODE = 1004

        /**
         * With a null activity, both calls do nothing. The caller matches request code 1004 in
         * onActivityResult and reads "extra|id".
         */
        fun start(activity: Activity?, isWeekend: Boolean, name: String?) {
            activity?.startActivityForResult(
                Intent(activity, ChooseRuleActivity::class.java).apply {
                    putExtra("extra|name", name)
                    putExtra(EXTRA_IS_WEEKEND, isWeekend)
                }, EXTRA_REQUEST_CODE
            )
            activity?.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent)
        }
    }

    /**
     * Plays the close animation to pair with the open animation used in start.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_silent, R.anim.activity_close)
    }

    /**
     * Each id is the entry's array index as a string ("0", "1", ...). A row is preselected when
     * its text equals name, so if two entries had the same text, both would be marked.
     */
    override fun getDataList(): ArrayList<BaseSelectModel> {
        val list: ArrayList<BaseSelectModel> = arrayListOf()

        val arrays = resources.getStringArray(R.array.calendar__array_rule)
        for ((index, item) in arrays.withIndex()) {
            list.add(BaseSelectModel(name == item, index.toString(), item))
        }
        return list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.calendar__s_repeat_rule_setting)
        adapter?.setOnItemClick(object : ScheduleSubOptionAdapter.OnItemClick {
            override fun onItemClick(id: String, name: String, catalogId: String) {
                // "2" is the third entry of calendar__array_rule. When the caller passed isWeekend
                // = true, a toast is shown and the screen stays open with no result set.
                if (intent.getBooleanExtra(EXTRA_IS_WEEKEND, false) && id == "2") {
                    toast(
                        getString(R.string.calendar__s_time_start_is_weekend_enable_rrule)
                    )
                    return
                }
                // Only the index id is returned, not the entry text.
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("extra|id", id)
                })
                finish()
            }
        })
    }
}
