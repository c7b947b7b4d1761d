/*
 * Single-choice picker over the calendar__array_pri strings. The entry whose text equals the
 * inherited name starts selected. The first tap returns the chosen text and index and closes the
 * screen.
 */
package com.netease.android.flamingo.calender.ui.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.ScheduleSubOptionAdapter
import com.netease.android.flamingo.calender.model.BaseSelectModel

class ChoosePriActivity : BaseCreateCalendarListActivity() {

    override fun getDataList(): ArrayList<BaseSelectModel> {
        val list = arrayListOf<BaseSelectModel>()
        val nameList = resources.getStringArray(R.array.calendar__array_pri)
        var i = 0
        for (s in nameList) {
            // Selection is an exact text match against name. Ids are the index strings "0", "1"
            // and so on.
            list.add(BaseSelectModel(this.name == s, (i++).toString(), s))
        }
        return list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.calendar__s_visible_range)
        adapter?.setOnItemClick(object : ScheduleSubOptionAdapter.OnItemClick {
            override fun onItemClick(id: String, name: String, catalogId: String) {
                val position = id.toInt()
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("extra|name", name)
                    // The index is stored as an Int, not a string as in the reminder picker.
                    // Callers must read it with getIntExtra.
                    putExtra("extra|id", position)
                })
                finish()
            }
        })
    }

    companion object {

        const val EXTRA_REQUEST_CODE = 1006

        /**
         * Unlike the reminder picker, name here is the option's display text, since getDataList
         * compares it with each string.
         */
        fun start(acitivity: Activity?, name: String?) {
            acitivity?.run {
                startActivityForResult(Intent(this, ChoosePriActivity::class.java).apply {
                    putExtra("extra|name", name)
                }, EXTRA_REQUEST_CODE)
            }
        }

    }
}
