/*
 * Lets the user pick one busy/free option from a string array resource and sends it back to the
 * caller. The caller starts this screen with launch and receives the answer under REQUEST_CODE.
 * The row whose text equals the passed-in name starts selected. A tap sends back that row's text
 * and position, then closes the screen.
 */
package com.netease.android.flamingo.calender.create.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.CreateCalendarAdapter
import com.netease.android.flamingo.calender.model.BaseSelectModel

class ChooseBusyActivity : BaseCreateCalendarListActivity() {
    companion object {

        const val REQUEST_CODE = 1005

        /**
         * Does nothing when activity is null. Otherwise the caller's onActivityResult receives the
         * choice under REQUEST_CODE.
         */
        fun launch(activity: Activity?,name:String?){
            activity?.let {
                val intent = Intent(it,ChooseBusyActivity::class.java).apply {
                    putExtra(INTENT_EXTRA_NAME,name)
                }
                it.startActivityForResult(intent, REQUEST_CODE)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tvTitle).text = "忙闲设置"
        getAdapter()?.setOnItemSelectedListener(object : CreateCalendarAdapter.OnItemSelectedListener {
            override fun onItemSelected(id: Int, showName: String?, millis: Long) {
                setResult(Activity.RESULT_OK, Intent().apply {
                    // The text and the Int position go back under the same keys the base class
                    // uses for input.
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
            resources.getStringArray(R.array.calendar__array_busy).forEach {
                // Ids are array positions counted from 0, and a row is preselected only on an
                // exact text match. For example, with three entries and a name equal to the second
                // one, only the row with id 1 starts selected. A null name preselects nothing.
                add(BaseSelectModel(getSelectedName() == it, id++, it))
            }
        }
    }

}
