/*
 * Handles item clicks on the delete-options menu and turns the chosen item id into a delRecur call
 * on the detail fragment.
 */
package com.netease.android.flamingo.calender.ui.detail

import androidx.fragment.app.FragmentActivity

import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener

class CalendarDetailFragmentDelDialogListener(
    private val activity: FragmentActivity,
    private val fragment: ScheduleDetailFragment
) :
    OnItemClickListener {
    override fun onItemClick(id: Int, itemData: MenuItem) {
        // Id 1 calls delRecur(1) and id 2 calls delRecur(3); any other id is ignored.
        when (id) {
            1 -> {
                fragment.delRecur(1)
            }
            2 -> {
                fragment.delRecur(3)
            }
            else -> return
        }
    }

}
