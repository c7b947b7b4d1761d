/*
 * Lets the user pick one busy/free state from a string array resource and returns it to the
 * caller. start launches the screen for a result with the current label. getDataList marks the
 * entry whose text equals that label. Tapping any row at once sets RESULT_OK with the label and
 * its index as id, then closes the screen.
 */
package com.netease.android.flamingo.calender.ui.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.ScheduleSubOptionAdapter
import com.netease.android.flamingo.calender.model.BaseSelectModel

class ChooseBusyActivity : BaseCreateCalendarListActivity() {

    companion object {
        /**
         * The caller must match this request code in onActivityResult. Despite its name, it is not
         * an intent extra key.
         */
        const val EXTRA_REQUEST_CODE = 1005
        fun start(context: Activity?, name: String?) {
            context?.startActivityForResult(
                Intent(context, ChooseBusyActivity::class.java)
                    .putExtra(EXTRA_NAME, name),
                EXTRA_REQUEST_CODE
            )
            context?.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent)
        }
    }

    override fun getDataList(): ArrayList<BaseSelectModel> {
        val array = resources.getStringArray(R.array.calendar__array_busy)
        return ArrayList<BaseSelectModel>().apply {
            // Selection works by exact text equality, so an unknown label leaves no row selected.
            // The id is the array index: the second entry gets "1".
            array.forEachIndexed { index, s ->
                add(
                    (
                        BaseSelectModel(
                            isSelect = name == s,
                            id = index.toString(),
                            showName = s
                        )
                        )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvTitle.text = getString(R.string.calendar__s_busy_setting)
        adapter?.setOnItemClick(object : ScheduleSubOptionAdapter.OnItemClick {
            override fun onItemClick(id: String, name: String, catalogId: String) {
                setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra(EXTRA_NAME, name)
                        putExtra(EXTRA_ID, id)
                    }
                )
                finish()
            }
        })
    }

    /**
     * Overriding finish plays the closing animation on every exit, including the back arrow set up
     * in the base class.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_silent, R.anim.activity_close)
    }
}
