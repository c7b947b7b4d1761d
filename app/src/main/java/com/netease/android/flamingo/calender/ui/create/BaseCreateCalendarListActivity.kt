/*
 * Base screen for the option lists used while creating a schedule. It reads the current name and
 * all-day flag from the launch intent, then fills a RecyclerView with whatever getDataList
 * returns. Subclasses set the title, click handling and result after super.onCreate, because the
 * adapter exists only from that point.
 */
package com.netease.android.flamingo.calender.ui.create

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.ScheduleSubOptionAdapter
import com.netease.android.flamingo.calender.databinding.CalendarActCreateListBinding
import com.netease.android.flamingo.calender.model.BaseSelectModel

abstract class BaseCreateCalendarListActivity : BaseActivity() {
    companion object {
        /**
         * These keys are used both in the launch intent and in the result intent that subclasses
         * send back.
         */
        const val EXTRA_NAME = "extra|name"
        const val EXTRA_ID = "extra|id"
        const val EXTRA_IS_ALL_DAY = "extra|is_all_day"
    }

    abstract fun getDataList(): ArrayList<BaseSelectModel>
    val binding: CalendarActCreateListBinding by viewBinding(CalendarActCreateListBinding::bind)
    var name: String? = ""
    var isAllDay: Boolean = false
    var adapter: ScheduleSubOptionAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarColorResId(R.color.color_fill_2)
        setStatusBarDarkText()
        super.onCreate(savedInstanceState)
        // name and isAllDay must be set before getDataList runs below, because subclasses read
        // them there.
        name = intent.getStringExtra(EXTRA_NAME)
        isAllDay = intent.getBooleanExtra(EXTRA_IS_ALL_DAY, false)
        binding.navigation.setOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ScheduleSubOptionAdapter()
        adapter?.setData(getDataList())
        binding.recyclerView.adapter = adapter
    }

    override fun getLayoutResId(): Int {
        return R.layout.calendar__act_create_list
    }
}
