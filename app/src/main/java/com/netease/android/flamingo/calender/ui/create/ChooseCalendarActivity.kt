/*
 * Lists the cached calendars from CalendarCacheCenter so the user can pick the one a schedule
 * belongs to. The current calendar's catalog id arrives in EXTRA_CHOOSE_CID and marks the matching
 * row. Tapping a row returns at once with the calendar name in EXTRA_NAME and its catalogId in
 * EXTRA_ID.
 */
package com.netease.android.flamingo.calender.ui.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.ScheduleSubOptionAdapter
import com.netease.android.flamingo.calender.model.BaseSelectModel
import com.netease.android.flamingo.calender.utils.CalendarCacheCenter

class ChooseCalendarActivity : BaseCreateCalendarListActivity() {

    companion object {
        const val EXTRA_CHOOSE_CID = "extra_choose_cid"
        const val EXTRA_CHOOSE_LIST = "EXTRA_CHOOSE_LIST"
        const val EXTRA_REQUEST_CODE = 1008
        fun start(context: Activity?, calendarId: String) {
            context?.startActivityForResult(
                Intent(context, ChooseCalendarActivity::class.java)
                    .putExtra(EXTRA_CHOOSE_CID, calendarId),
                EXTRA_REQUEST_CODE
            )
            context?.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent)
        }
    }

    override fun getDataList(): ArrayList<BaseSelectModel> {
        return ArrayList<BaseSelectModel>().apply {
            // The intent is read here because the base class calls getDataList during onCreate.
            val chooseCalendarId = intent.getStringExtra(EXTRA_CHOOSE_CID)
            CalendarCacheCenter.getKVCalendarModel().forEach {
                // A calendar is kept only when its type is 1 and either its status is 0 or 1, or
                // its privilege is 4. For example, type 1 with status 2 and privilege 4 is kept.
                // Type 1 with status 2 and privilege 3 is skipped, and any other type is always
                // skipped.
                if ((it.status != 0 && it.status != 1 && it.privilege != 4) || it.type != 1) {
                    return@forEach
                }
                // id stays empty because the click handler returns catalogId, not id.
                val model = BaseSelectModel(
                    id = "",
                    isSelect = false,
                    showName = it.name,
                    catalogId = it.catalogId,
                    color = it.color
                )
                if (chooseCalendarId == it.catalogId) {
                    model.isSelect = true
                }
                add(model)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This replaces the listener set in the base class with one that also just calls finish.
        binding.navigation.setOnClickListener { finish() }
        binding.tvTitle.text = getString(R.string.calendar__s_calendar_attribution)
        adapter?.setOnItemClick(object : ScheduleSubOptionAdapter.OnItemClick {
            override fun onItemClick(id: String, name: String, catalogId: String) {
                setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra(EXTRA_NAME, name)
                        putExtra(EXTRA_ID, catalogId)
                    }
                )
                finish()
            }
        })
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_silent, R.anim.activity_close)
    }
}
