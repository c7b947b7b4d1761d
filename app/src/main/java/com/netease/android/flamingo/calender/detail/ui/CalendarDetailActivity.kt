/*
 * Shows one calendar event: CalendarDetailFragment renders the content, and this activity adds a
 * custom header whose edit and delete buttons only forward clicks to that fragment. start passes
 * the event as catalogId, recurrenceId, scheduleId, from and range extras, and onCreate reads them
 * back. A later intent for the same instance goes through onNewIntent to the existing fragment
 * instead of building a new one. The buttons start hidden and are switched by showActionButtons
 * and hideActionButtons.
 */
package com.netease.android.flamingo.calender.detail.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.common.ui.SiriusTitleActivity

class CalendarDetailActivity : SiriusTitleActivity() {

    private var rootView: View? = null
    private var editButton: View? = null
    private var deleteButton: View? = null
    private var detailFragment: CalendarDetailFragment? = null

    companion object {

        /**
         * A null context does nothing. Null ids are still put as extras, and on reading, a missing
         * or null value yields the getter's default: 0 for the ids and -1 for from and range.
         */
        fun start(
            context: Context?,
            catalogId: Long?,
            recurrenceId: Long?,
            scheduleId: Long?,
            from: Int? = -1,
            range: Int? = -1
        ) {
            context ?: return
            with(context) {
                val intent = Intent(this, CalendarDetailActivity::class.java).also {
                    it.putExtra("extra|catalogId", catalogId)
                    it.putExtra("extra|recurrenceId", recurrenceId)
                    it.putExtra("extra|scheduleId", scheduleId)
                    it.putExtra("extra|from", from)
                    it.putExtra("extra|range", range)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * This has to run before addTitleView and hideActionButtons in onCreate, since both use the
     * views it creates. Clicks do nothing while detailFragment is still null.
     */
    fun initViews() {
        rootView = View.inflate(this, R.layout.calender__act_details, null).also {
            editButton = it.findViewById(R.id.btnEdit)
            editButton?.setOnClickListener{
                detailFragment?.openEditPage()
            }
            deleteButton = it.findViewById(R.id.btnDel)
            deleteButton?.setOnClickListener {
                detailFragment?.onDeleteClicked()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.app_color)
        initViews()
        rootView?.let { addTitleView(it) }
        hideActionButtons()
        getNavigationView().setImageResource(R.drawable.calendar_icon_back)
        getNavigationView().background = null

        detailFragment = CalendarDetailFragment.FACTORY.newInstance(
            intent.getLongExtra("extra|catalogId", 0),
            intent.getLongExtra("extra|recurrenceId", 0),
            intent.getLongExtra("extra|scheduleId", 0),
            intent.getIntExtra("extra|from", -1),
            intent.getIntExtra("extra|range", -1)
        )

        detailFragment?.let { showFragment(it) }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest ids. If no fragment exists yet, the
        // new ids are dropped.
        setIntent(intent)
        intent?.let {
            detailFragment?.initIds(
                it.getLongExtra("extra|catalogId", 0),
                it.getLongExtra("extra|recurrenceId", 0),
                it.getLongExtra("extra|scheduleId", 0),
                it.getIntExtra("extra|from", -1),
                it.getIntExtra("extra|range", -1)
            )
        }
    }

    override fun showNavigation(): Boolean {
        return true
    }

    override fun getTitleText(): CharSequence {
        return ""
    }

    fun hideRootView() {
        rootView?.visibility = View.GONE
    }

    fun hideActionButtons() {
        editButton?.visibility = View.GONE
        deleteButton?.visibility = View.GONE
    }

    fun showActionButtons() {
        editButton?.visibility = View.VISIBLE
        deleteButton?.visibility = View.VISIBLE
    }
}
