/*
 * Multi-choice reminder picker. getDataList builds the options from one of two string arrays,
 * picked by the inherited isAllDay flag, and preselects those whose index appears in the incoming
 * name. Item taps update the shared list. The submit button then returns the chosen texts and
 * indices to the caller as comma-separated strings.
 */
package com.netease.android.flamingo.calender.ui.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.ScheduleSubOptionAdapter
import com.netease.android.flamingo.calender.model.BaseSelectModel
import com.netease.android.flamingo.common.toastFailure

/**
 *
 *    desc   : 日程添加提示
 */
class ChooseNotificationActivity : BaseCreateCalendarListActivity() {

    /**
     * This one list is shared by getDataList, the tap handler and the submit handler. An entry's
     * id always equals its position in the list, which lets the tap handler index into it
     * directly.
     */
    private val list = arrayListOf<BaseSelectModel>()

    override fun getDataList(): ArrayList<BaseSelectModel> {
        val nameList = if (isAllDay) {
            resources.getStringArray(R.array.calendar__array_notification_day)
        } else {
            resources.getStringArray(R.array.calendar__array_notification)
        }
        // The incoming name is read as comma-separated indices. For example, "0, 2" preselects
        // items 0 and 2. Entries that are not numbers are ignored because toIntOrNull returns null
        // for them. A null name leaves every item unselected.
        val list = name?.split(",")
        var i = 0
        for (s in nameList) {
            val bean = BaseSelectModel(false, i.toString(), s)
            if (list != null) {
                for (item in list) {
                    if (item.trim().toIntOrNull() == i) {
                        bean.isSelect = true
                        break
                    }
                }
            }
            this.list.add(bean)
            i++
        }
        return this.list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.calendar__s_reminder)
        binding.btnSubmit.visibility = View.VISIBLE
        binding.btnSubmit.setOnClickListener {

            var positionChecked = false
            var nameInfo = ArrayList<String>()
            var indexInfo = ArrayList<Int>()
            list.forEach {
                if (it.isSelect) {
                    indexInfo.add(it.id.toInt())
                    nameInfo.add(it.showName)
                    positionChecked = true
                }
            }
            // Tapping a selected item deselects it, so the list can end up with nothing selected.
            // Submitting is refused in that case.
            if (!positionChecked) {
                toastFailure(getString(R.string.calendar__s_least_select_ont))
                return@setOnClickListener
            }
            setResult(Activity.RESULT_OK, Intent().apply {
                // ArrayList.toString gives "[a, b]", and stripping the brackets leaves "a, b". For
                // indices [1, 3] the id extra becomes "1, 3", the same format getDataList parses
                // when that value is passed back in.
                putExtra("extra|name", nameInfo.toString().replace("[", "").replace("]", ""))
                putExtra("extra|id", indexInfo.toString().replace("[", "").replace("]", ""))
            })
            finish()
        }

        adapter?.setOnItemClick(object : ScheduleSubOptionAdapter.OnItemClick {
            override fun onItemClick(id: String, name: String, catalogId: String) {
                val position = id.toInt()
                // The first item excludes all others; the rest toggle individually
                if (position == 0) {
                    list.forEachIndexed { index, baseSelectModel ->
                        baseSelectModel.isSelect = (index == 0)
                    }
                } else {
                    // Any other tap clears item 0 and flips only the tapped item. For example,
                    // tapping item 2 twice selects it and then deselects it.
                    list[0].isSelect = false
                    list[position].isSelect = !list[position].isSelect
                }
                adapter?.notifyDataSetChanged()
            }
        })
    }

    companion object {

        /**
         * Callers match this code in onActivityResult to recognise this picker's result.
         */
        const val EXTRA_REQUEST_CODE = 1007

        /**
         * The name argument is parsed by getDataList as indices, not as display text. The
         * "extra|id" value from an earlier result is the format it expects.
         */
        fun start(acitivity: Activity?, name: String?, isAllDay: Boolean) {
            acitivity?.run {
                startActivityForResult(Intent(this, ChooseNotificationActivity::class.java).apply {
                    putExtra("extra|name", name)
                    putExtra("extra|is_all_day", isAllDay)
                }, EXTRA_REQUEST_CODE)
            }
        }

    }
}
