/*
 * Lets the user pick which calendar an event belongs to. The list comes from
 * CreateCalendarActivity.getCalendarList, with an empty list when that call returns null. The
 * screen is started through launch with REQUEST_CODE. A tap returns the chosen name plus the
 * item's millis value and closes the screen.
 */
package com.netease.android.flamingo.calender.create.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.CreateCalendarAdapter
import com.netease.android.flamingo.calender.model.BaseSelectModel

class ChooseCalendarActivity : BaseCreateCalendarListActivity() {
    companion object {

        const val REQUEST_CODE = 1008

        fun launch(activity: Activity?){
            activity?.let {
                val intent = Intent(it,ChooseCalendarActivity::class.java)
                it.startActivityForResult(intent, REQUEST_CODE)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.navigation).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvTitle).text = "日历归属"
        getAdapter()?.setOnItemSelectedListener(object : CreateCalendarAdapter.OnItemSelectedListener {
            // Unlike the sibling pickers, this one returns the millis argument rather than the Int
            // position.
            override fun onItemSelected(id: Int, showName: String?, millis: Long) {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(INTENT_EXTRA_NAME, showName)
                    // This extra is a Long, so the result must be read with getLongExtra and not
                    // getIntExtra.
                    putExtra(INTENT_EXTRA_ID, millis)
                })
                finish()
            }

        })
    }

    override fun createSelectItems(): ArrayList<BaseSelectModel> {
        return CreateCalendarActivity.getCalendarList()?: ArrayList()
    }

}
