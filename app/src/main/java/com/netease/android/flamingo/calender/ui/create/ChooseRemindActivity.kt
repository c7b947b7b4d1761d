/*
 * Multi-select reminder picker. It shows either the all-day or the timed reminder list and
 * pre-selects the entries whose indices appear in the comma-separated name passed in. Index 0 is
 * exclusive: choosing it clears every other entry, and choosing any other entry clears it. On
 * submit, the selected names and index ids are joined into comma-separated strings and returned
 * with RESULT_OK. If nothing is selected, a toast is shown and the screen stays open.
 */
package com.netease.android.flamingo.calender.ui.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.ScheduleSubOptionAdapter
import com.netease.android.flamingo.calender.model.BaseSelectModel
import com.netease.android.flamingo.common.toastFailure

class ChooseRemindActivity : BaseCreateCalendarListActivity() {

    companion object {
        const val EXTRA_REQUEST_CODE = 1007

        fun start(context: Activity?, name: String?, isAllDay: Boolean) {
            context?.startActivityForResult(
                Intent(context, ChooseRemindActivity::class.java)
                    .putExtra(EXTRA_NAME, name)
                    .putExtra(EXTRA_IS_ALL_DAY, isAllDay),
                EXTRA_REQUEST_CODE
            )
            context?.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent)
        }
    }

    /**
     * getDataList returns this same list, and the click and submit handlers read and change its
     * models.
     */
    private val list = ArrayList<BaseSelectModel>()
    override fun getDataList(): ArrayList<BaseSelectModel> {

        val remindList = if (isAllDay) {
            resources.getStringArray(R.array.core__array_remind_day)
        } else {
            resources.getStringArray(R.array.core__array_remind)
        }
        // name is read as indices here. For "0, 2", the parts "0" and " 2" trim to 0 and 2, so
        // entries 0 and 2 start selected; non-numeric parts are ignored.
        val selectedList = name?.split(",")

        remindList.forEachIndexed { index, showName ->
            val model = BaseSelectModel(
                isSelect = false,
                id = index.toString(),
                showName = showName
            )
            selectedList?.forEach {
                val selectedIndex = it.trim().toIntOrNull()
                if (selectedIndex != null && selectedIndex == index) {
                    model.isSelect = true
                    // This leaves only the current lambda call, so the remaining parts are still
                    // checked; that cannot undo the selection.
                    return@forEach
                }
            }
            list.add(model)
        }
        return list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvTitle.text = getString(R.string.calendar__s_reminder)
        binding.btnSubmit.visibility = View.VISIBLE
        binding.btnSubmit.setOnClickListener {
            var isSelected = false
            val selectedIds = ArrayList<String>()
            val selectedNames = ArrayList<String>()
            list.forEach {
                if (it.isSelect) {
                    isSelected = true
                    selectedIds.add(it.id)
                    selectedNames.add(it.showName)
                }
            }

            if (!isSelected) {
                toastFailure(getString(R.string.calendar__s_least_select_ont))
                return@setOnClickListener
            }
            setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    // ArrayList.toString gives "[a, b]", and stripping the brackets leaves "a, b".
                    // Ids 1 and 3 therefore come back as "1, 3", the same format parsed when the
                    // list is built.
                    putExtra(
                        EXTRA_NAME,
                        selectedNames.toString()
                            .replace("[", "")
                            .replace("]", "")
                    )
                    putExtra(
                        EXTRA_ID,
                        selectedIds.toString()
                            .replace("[", "")
                            .replace("]", "")
                    )
                }
            )
            finish()
        }
        adapter?.setOnItemClick(object : ScheduleSubOptionAdapter.OnItemClick {
            override fun onItemClick(id: String, name: String, catalogId: String) {
                // Row ids are list indices as strings, so id.toInt() addresses list directly.
                if (id == "0") {
                    // 设置不提醒
                    list.forEachIndexed { index, baseSelectModel ->
                        baseSelectModel.isSelect = index == 0
                    }
                } else {
                    // 取消不提醒
                    list[0].isSelect = false
                    // Toggling off the only selected entry can leave nothing selected; the submit
                    // check catches that case.
                    list[id.toInt()].isSelect = !list[id.toInt()].isSelect
                }
                // Every row is redrawn because choosing index 0 can change all of them.
                adapter?.notifyDataSetChanged()
            }
        })
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_silent, R.anim.activity_close)
    }
}
