/*
 * Multi-select picker for reminder options. Rows come from one of two string arrays, depending on
 * whether the event is all-day. The incoming name extra is read as a comma-separated list of
 * option ids to preselect. Taps toggle rows in selectedItems, where option 0 excludes all the
 * others. Nothing is returned until the submit button gathers the selected rows into
 * comma-separated name and id strings.
 */
package com.netease.android.flamingo.calender.create.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.CreateCalendarAdapter
import com.netease.android.flamingo.calender.model.BaseSelectModel
import com.netease.android.flamingo.common.ToastUtils

class ChooseNotificationActivity : BaseCreateCalendarListActivity() {
    companion object {

        const val REQUEST_CODE = 1007

        fun launch(activity: Activity?, name: String?, isAllDay: Boolean) {
            activity?.let {
                val intent = Intent(it,ChooseNotificationActivity::class.java).apply {
                    putExtra(INTENT_EXTRA_NAME,name)
                    putExtra(INTENT_EXTRA_IS_ALL_DAY, isAllDay)
                }
                it.startActivityForResult(intent, REQUEST_CODE)
            }
        }
    }

    /**
     * Holds every option, selected or not, in id order. Because ids are assigned from 0 in array
     * order, selectedItems[id] is always the row with that id.
     */
    private val selectedItems = ArrayList<BaseSelectModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tvTitle).text = "提醒"
        findViewById<Button>(R.id.btn_submit).visibility = View.VISIBLE
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            val menuId = ArrayList<Int>()
            val menuName = ArrayList<String>()
            // An empty selection is refused with a toast, and the screen stays open.
            var isAtLeastOneSelected = false
            selectedItems.forEach {
                if (it.isSelect) {
                    menuId.add(it.id)
                    menuName.add(it.showName)
                    isAtLeastOneSelected = true
                }
            }
            if (!isAtLeastOneSelected) {
                ToastUtils.showToast(this, "至少选择一个选项")
                return@setOnClickListener
            }
            // Lists become comma separated text without the brackets
            val name = menuName.toString().replace("[", "").replace("]", "")
            // For example, ids 1 and 3 become "1, 3", the same form that createSelectItems splits
            // and trims on the next launch.
            val idList = menuId.toString().replace("[", "").replace("]", "")

            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra(INTENT_EXTRA_NAME, name)
                putExtra(INTENT_EXTRA_ID, idList)
            })
            finish()
        }
        getAdapter()?.setOnItemSelectedListener(object : CreateCalendarAdapter.OnItemSelectedListener {
            override fun onItemSelected(id: Int, showName: String?, millis: Long) {
                // The first option excludes all others
                if (id == 0) {
                    selectedItems.forEachIndexed { index, baseSelectModel ->
                        baseSelectModel.isSelect = index == 0
                    }
                } else {
                    // Choosing any other option clears option 0 and flips this row. Deselecting
                    // the last chosen row can therefore leave nothing selected, which submit then
                    // rejects.
                    selectedItems[0].isSelect = false
                    selectedItems[id].isSelect =
                        !selectedItems[id].isSelect
                }
                // Redraws every row because one tap can change two or more of them.
                getAdapter()?.notifyDataSetChanged()
            }
        })
    }

    override fun createSelectItems(): ArrayList<BaseSelectModel> {
        var id = 0
        // The all-day flag comes from launch, so all-day events get the day-based option set.
        val nameArray = if (isAllDay()) {
            resources.getStringArray(R.array.calendar__array_notification_day)
        } else {
            resources.getStringArray(R.array.calendar__array_notification)
        }
        // A null name extra leaves selectedIds null, so nothing is preselected.
        val selectedIds = getSelectedName()?.split(",")

        nameArray.forEach {
            val menu = BaseSelectModel(false, id++, it)
            if (selectedIds != null) {
                for (selectedId in selectedIds) {
                    // Each entry is trimmed and non-numeric entries are ignored. For example, "0,
                    // 2" preselects ids 0 and 2.
                    if (selectedId.trim().toIntOrNull() == menu.id) {
                        menu.isSelect = true
                        break
                    }
                }
            }
            selectedItems.add(menu)
        }
        return selectedItems
    }

}
