/*
 * Shows one schedule's details by hosting a ScheduleDetailFragment under a title bar whose right
 * side holds edit and delete buttons. start packs the ids, from, range and a ScheduleRealItem into
 * an intent. onCreate reads them back and builds the fragment. onNewIntent passes new ids to the
 * existing fragment through updateData instead of creating a new one. Both buttons log a tracking
 * event and then call into the fragment.
 */
package com.netease.android.flamingo.calender.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusTitleActivity

class CalendarDetailActivity : SiriusTitleActivity() {

    companion object {
        /**
         * Does nothing when context is null. The from and range defaults of -1 match the defaults
         * used when reading them back.
         */
        fun start(
            context: Context?,
            catalogId: Long?,
            scheduleId: Long?,
            recurrenceId: Long?,
            from: Int? = -1,
            range: Int? = -1,
            item: ScheduleRealItem?
        ) {
            context?.let {
                val intent = Intent(context, CalendarDetailActivity::class.java)
                intent.putExtra("extra|catalogId", catalogId)
                intent.putExtra("extra|recurrenceId", recurrenceId)
                intent.putExtra("extra|scheduleId", scheduleId)
                intent.putExtra("extra|from", from)
                intent.putExtra("extra|range", range)
                intent.putExtra("system_schedule", item)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Right-hand title bar view; it stays null until createMenu inflates it.
     */
    var menu: View? = null
    var delView: View? = null
    var editView: View? = null
    var calendarDetailFragment: ScheduleDetailFragment? = null
    private var calendarSysItem = ScheduleRealItem()

    /**
     * Must run before hideBtnEdit or showBtnEdit, because editView and delView are null until here
     * and the safe calls on them would do nothing. The click handlers do nothing if
     * calendarDetailFragment is null.
     */
    private fun createMenu() {
        menu = View.inflate(this, R.layout.calender__act_details, null)
        editView = menu?.findViewById(R.id.btnEdit)
        editView?.setOnClickListener {
            EventTracker.trackEvent("click_edit_schedule")
            calendarDetailFragment?.edit()
        }
        delView = menu?.findViewById(R.id.btnDel)
        delView?.setOnClickListener {
            EventTracker.trackEvent("click_delete_schedule")
            calendarDetailFragment?.preDelete()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarLightText()
        setTitleBarColor(R.color.app_color)
        // The menu is built here so that setRightView and hideBtnEdit below find non-null views.
        createMenu()
        setBackIconResource(R.drawable.common__ic_back)
        menu?.let {
            setRightView(it)
        }
        // Edit and delete start hidden; they appear only once showBtnEdit is called.
        hideBtnEdit()
        // Absent id extras read as 0L, and absent from and range read as -1.
        val catalogId = intent.getLongExtra("extra|catalogId", 0L)
        val recurrenceId = intent.getLongExtra("extra|recurrenceId", 0L)
        val scheduleId = intent.getLongExtra("extra|scheduleId", 0L)
        val from = intent.getIntExtra("extra|from", -1)
        val range = intent.getIntExtra("extra|range", -1)
        // A missing extra, or one of another type, falls back to an empty ScheduleRealItem, so the
        // fragment always gets a non-null item.
        calendarSysItem = intent.getSerializableExtra("system_schedule") as? ScheduleRealItem ?: ScheduleRealItem()
        this.calendarDetailFragment =
            ScheduleDetailFragment.create(
                catalogId,
                recurrenceId = recurrenceId,
                scheduleId = scheduleId,
                from = from,
                range = range,
                item = calendarSysItem
            )
        this.calendarDetailFragment?.let {
            replaceFragment(it)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later getIntent calls see the new extras.
        setIntent(intent)
        intent?.let {
            val catalogId = it.getLongExtra("extra|catalogId", 0L)
            val recurrenceId = it.getLongExtra("extra|recurrenceId", 0L)
            val scheduleId = it.getLongExtra("extra|scheduleId", 0L)
            val from = it.getIntExtra("extra|from", -1)
            val range = it.getIntExtra("extra|range", -1)
            // Only the ids, from and range come from the new intent. The item passed is the
            // calendarSysItem kept from onCreate. Nothing happens if no fragment exists yet.
            this.calendarDetailFragment?.updateData(
                catalogId,
                recurrenceId = recurrenceId,
                scheduleId = scheduleId,
                from = from,
                range = range,
                item = calendarSysItem
            )
        }
    }

    override fun titleText(): CharSequence = ""


    fun hideBtnEdit() {
        editView?.visibility = View.GONE
        delView?.visibility = View.GONE
    }

    fun showBtnEdit() {
        editView?.visibility = View.VISIBLE
        delView?.visibility = View.VISIBLE
    }

    /**
     * Hides the whole right-hand container regardless of the child buttons; showBtnEdit does not
     * make it visible again.
     */
    fun hideAllBtn() {
        menu?.visibility = View.GONE
    }
}
