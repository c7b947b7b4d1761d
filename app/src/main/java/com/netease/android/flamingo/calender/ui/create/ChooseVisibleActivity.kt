/*
 * Shows the visibility options from the string array calendar__array_visible_limit as a selectable
 * list and returns the user's pick to the caller. start launches the screen for a result with
 * request code 1006 and passes the current option under extra|name. getDataList marks the entry
 * equal to name as selected and uses each entry's array index as its id. Tapping a row puts its
 * name and id into a RESULT_OK intent and closes the screen.
 */
package com.netease.android.flamingo.calender.ui.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.ScheduleSubOptionAdapter
import com.netease.android.flamingo.calender.model.BaseSelectModel

class ChooseVisibleActivity : BaseCreateCalendarListActivity() {

    companion object {
        const val EXTRA_REQUEST_CODE = 1006
        /**
         * Does nothing when context is null; the caller receives the pick in onActivityResult
         * under EXTRA_REQUEST_CODE.
         */
        fun start(context: Activity?, name: String?) {
            context?.run {
                val intent = Intent(context, ChooseVisibleActivity::class.java)
                intent.putExtra("extra|name", name)
                context.startActivityForResult(intent, EXTRA_REQUEST_CODE)
            }
            context?.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent)
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_silent, R.anim.activity_close)
    }

    override fun getDataList(): ArrayList<BaseSelectModel> {
        val visibleContentArr = resources.getStringArray(R.array.calendar__array_visible_limit)
        val data = arrayListOf<BaseSelectModel>()
        // Ids are array positions turned into strings, so reordering the array changes the ids
        // that callers get back.
        visibleContentArr.forEachIndexed { index, content ->
            data.add(BaseSelectModel(name == content, index.toString(), content))
        }
        return data
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvTitle.text = getString(R.string.calendar__s_visible_range)
        adapter?.setOnItemClick(object : ScheduleSubOptionAdapter.OnItemClick {
            // catalogId is ignored; only the tapped name and id are returned.
            override fun onItemClick(id: String, name: String, catalogId: String) {
                val intent = Intent()
                intent.putExtra("extra|name", name)
                intent.putExtra("extra|id", id)
                setResult(RESULT_OK, intent)
                finish()
            }
        })
    }
}
