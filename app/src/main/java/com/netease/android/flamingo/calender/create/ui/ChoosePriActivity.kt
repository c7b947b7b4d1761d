/*
 * Single-choice picker over the calendar__array_pri string array, started by launch for
 * REQUEST_CODE. The row whose text equals the passed-in name starts selected. A tap returns that
 * row's text and its position as an Int id, then closes the screen.
 */
package com.netease.android.flamingo.calender.create.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.CreateCalendarAdapter
import com.netease.android.flamingo.calender.model.BaseSelectModel

class ChoosePriActivity : BaseCreateCalendarListActivity() {
    companion object {

        const val REQUEST_CODE = 1006

        /**
         * A null activity makes this call do nothing.
         */
        fun launch(activity: Activity?,name:String?){
            activity?.let {
                val intent = Intent(it,ChoosePriActivity::class.java).apply {
                    putExtra(INTENT_EXTRA_NAME,name)
                }
                it.startActivityForResult(intent, REQUEST_CODE)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tvTitle).text = "可见范围"
        getAdapter()?.setOnItemSelectedListener(object : CreateCalendarAdapter.OnItemSelectedListener {
            // The result is sent on the first tap; there is no separate confirm step.
            override fun onItemSelected(id: Int, showName: String?, millis: Long) {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(INTENT_EXTRA_NAME, showName)
                    putExtra(INTENT_EXTRA_ID, id)
                })
                finish()
            }
        })
    }

    override fun createSelectItems(): ArrayList<BaseSelectModel> {
        return ArrayList<BaseSelectModel>().apply {
            var id = 0
            // Positions from 0 become the ids, so reordering the array changes the ids that
            // callers receive. A null name preselects nothing.
            resources.getStringArray(R.array.calendar__array_pri).forEach {
                add(BaseSelectModel(getSelectedName() == it, id++, it))
            }
        }
    }

}
