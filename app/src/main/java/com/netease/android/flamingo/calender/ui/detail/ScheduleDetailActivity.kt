/*
 * Shows a schedule's details by hosting a ScheduleDetailFragment. Its parameters arrive as
 * ARouter-injected fields, which are passed to the fragment when it is created and again through
 * updateData when a new intent arrives. The title bar gets a right-side menu whose edit and delete
 * buttons forward to the fragment. The buttons start hidden and are toggled by showMenu and
 * hideMenu.
 */
package com.netease.android.flamingo.calender.ui.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.common.globalevent.NewOrModifyScheduleEvent
import com.netease.android.flamingo.common.model.ScheduleNewImParam
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusTitleActivity
import com.netease.android.flamingo.resource.tool.tintSvg
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/calendar/schedule_detail")
class ScheduleDetailActivity : SiriusTitleActivity() {

    @Autowired(name = "calendar_extra_catalogid")
    @JvmField
    var catalogId: Long = 0L

    @Autowired(name = "calendar_extra_scheduleId")
    @JvmField
    var scheduleId: Long = 0L

    @Autowired(name = "calendar_extra_recurrenceId")
    @JvmField
    var recurrenceId: Long = 0L

    @Autowired(name = "calendar_extra_from")
    @JvmField
    var from: Int? = -1

    /**
     * The initializer reads from while the object is constructed, before injection, so range
     * starts as -1 unless the route supplies its own value.
     */
    @Autowired(name = "calendar_extra_range")
    @JvmField
    var range: Int? = from

    @Autowired(name = "calendar_extra_modify_event")
    @JvmField
    var modifyEvent: NewOrModifyScheduleEvent? = null

    /**
     * Non-null with a fresh default item, so the fragment always receives an object even when the
     * route carries none.
     */
    @Autowired(name = "calendar_extra_system_schedule_item")
    @JvmField
    var systemItem: ScheduleRealItem = ScheduleRealItem()

    @Autowired(name = "calendar_extra_im_param")
    @JvmField
    var imParam: ScheduleNewImParam? = null

    /**
     * These three views stay null until createMenu inflates them, and the visibility calls below
     * tolerate that through null-safe access.
     */
    private var menu: View? = null
    private var editView: ImageView? = null
    private var delView: ImageView? = null

    /**
     * Kept so that menu clicks and onNewIntent reach the same fragment instance that onCreate
     * placed.
     */
    private var scheduleDetailFragment: ScheduleDetailFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarLightText()
        // Injection must run before the fragment is created, or it would receive the field
        // defaults.
        ARouter.getInstance()
        ARouter.getInstance().inject(this)


        setTitleBarColor(R.color.color_brand_6)
        // The menu view must exist before it is handed to the title bar, and it stays hidden until
        // showMenu is called.
        createMenu()
        setBackIconResource(R.drawable.daohanglan_fanhui_24_white)
        menu?.let { setRightView(it) }
        hideMenu();

        // The arguments are passed in the same order as in updateData below, so the two call sites
        // must change together.
        scheduleDetailFragment = ScheduleDetailFragment.create(
            catalogId, scheduleId, recurrenceId, from, range, systemItem, modifyEvent, imParam
        )
        scheduleDetailFragment?.let {
            replaceFragment(it)
        }
    }

    /**
     * Reuses the existing fragment: the new intent becomes this activity's intent, fields are
     * re-injected from it and passed through updateData instead of replacing the fragment.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        ARouter.getInstance()
        ARouter.getInstance().inject(this)
        scheduleDetailFragment?.updateData(
            catalogId, scheduleId, recurrenceId, from, range, systemItem, modifyEvent, imParam
        )
    }

    override fun titleText(): CharSequence {
        // An empty title leaves the bar showing only the back icon and the right-side menu.
        return ""
    }

    private fun createMenu() {
        menu = View.inflate(this, R.layout.calender__act_details, null)
        editView = menu?.findViewById(R.id.btnEdit)

        // Clicks before the fragment exists are ignored because of the null-safe call.
        editView?.setOnClickListener {
            EventTracker.trackEvent("click_edit_schedule")
            scheduleDetailFragment?.edit()
        }
        delView = menu?.findViewById(R.id.btnDel)
        delView?.let {
            // Only the delete icon is tinted white here; the edit icon keeps the drawable set in
            // the layout.
            it.setImageDrawable(tintSvg(R.drawable.daohanglan_shanchu_24, R.color.white))
            it.setOnClickListener {
                EventTracker.trackEvent("click_delete_schedule")
                scheduleDetailFragment?.preDelete()
            }
        }
    }

    public fun showMenu() {
        editView?.visibility = View.VISIBLE
        delView?.visibility = View.VISIBLE
    }

    public fun hideMenu() {
        // GONE rather than INVISIBLE, so the hidden buttons take no space in the title bar.
        editView?.visibility = View.GONE
        delView?.visibility = View.GONE
    }
}
