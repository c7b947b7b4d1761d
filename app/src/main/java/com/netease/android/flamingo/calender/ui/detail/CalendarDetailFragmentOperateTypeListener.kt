/*
 * Turns a click in a two-item menu into one call on ScheduleDetailFragment, passing the chosen
 * modify scope together with the participation status given when the listener was built.
 */
package com.netease.android.flamingo.calender.ui.detail

import androidx.fragment.app.FragmentActivity

import com.netease.android.flamingo.calender.model.CalenderScheduleModifyEnum
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener

/**
 * partStat is fixed at construction, so each menu with a different status needs its own listener
 * instance.
 */
class CalendarDetailFragmentOperateTypeListener(
    private val activity: FragmentActivity,
    private val fragment: ScheduleDetailFragment,
    private val partStat: Int
) : OnItemClickListener {
    override fun onItemClick(id: Int, itemData: MenuItem) {
        // Item 1 applies to the current occurrence only and item 2 to all occurrences. partStat is
        // passed through unchanged.
        when (id) {
            1 -> {
                fragment.operateCalenderType(CalenderScheduleModifyEnum.CURRENT.value, partStat)
            }
            2 -> {
                fragment.operateCalenderType(CalenderScheduleModifyEnum.ALL.value, partStat)
            }
            else -> return
        }
    }
}
