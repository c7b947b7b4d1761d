/*
 * Base screen for the event-option pickers. onCreate reads the caller's name and all-day extras
 * and makes the back icon finish the screen. It then fills a vertical RecyclerView with the items
 * the subclass builds in createSelectItems. Subclasses attach their own selection listener through
 * getAdapter after calling super.onCreate, and read the extras through getSelectedName and
 * isAllDay.
 */
package com.netease.android.flamingo.calender.create.ui

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.CreateCalendarAdapter
import com.netease.android.flamingo.calender.model.BaseSelectModel

abstract class BaseCreateCalendarListActivity : BaseActivity() {
    companion object {
        /**
         * These keys are shared by every subclass's launch intent and result intent.
         */
        const val INTENT_EXTRA_NAME = "extra|name"
        const val INTENT_EXTRA_ID = "extra|id"
        const val INTENT_EXTRA_IS_ALL_DAY = "extra|is_all_day"
    }

    /**
     * onCreate overwrites this with the intent extra, which is null when the caller put none.
     */
    private var selectedName: String? = ""
    private var allDay: Boolean = false
    private var adapter: CreateCalendarAdapter? = null

    override fun getLayoutId(): Int = R.layout.calendar__act_create_list

    abstract fun createSelectItems(): ArrayList<BaseSelectModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extras are read before the adapter is built because each subclass's
        // createSelectItems uses them to mark preselected rows.
        selectedName = intent.getStringExtra(INTENT_EXTRA_NAME)
        allDay = intent.getBooleanExtra(INTENT_EXTRA_IS_ALL_DAY, false)
        findViewById<ImageView>(R.id.navigation).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                LinearLayoutManager(this)
        adapter = CreateCalendarAdapter().apply {
            setData(createSelectItems())
        }
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    /**
     * Returns null until onCreate has run, so subclasses must call it after super.onCreate.
     */
    fun getAdapter(): CreateCalendarAdapter? {
        return adapter
    }

    fun getSelectedName(): String? {
        return selectedName
    }

    fun isAllDay():Boolean{
        return allDay
    }

}
