/*
 * Shows the signed-in account's calendars as selectable rows and saves which ones are selected.
 * Each time the screen resumes, the view model loads calendars for the account email. Its observer
 * passes the result to CacheHelper, reads the cached models back, splits them into the user's own
 * calendars and other people's, and rebuilds the row container. Tapping a row flips that
 * calendar's select flag in the key-value list and writes the list back. The selected ids captured
 * at setup are compared with the stored ones in onDestroy, and a schedule event is posted when
 * they differ.
 */
package com.netease.android.flamingo.calender

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat

import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.core.AppContext
import com.netease.android.core.util.DimenUtils
import com.netease.android.core.util.mmkv.BusinessConfigKV
import com.netease.android.core.util.mmkv.model.CalendarCacheList
import com.netease.android.flamingo.calender.utils.kv.CalendarCacheModel
import com.netease.android.flamingo.calender.db.CalenderDatabase
import com.netease.android.flamingo.calender.dialog.OperateCalendarDialog
import com.netease.android.flamingo.calender.event.OperateScheduleEvent
import com.netease.android.flamingo.calender.repositor.CalenderRepository
import com.netease.android.flamingo.calender.utils.CacheHelper
import com.netease.android.flamingo.calender.viewmodels.CalenderSettingViewModel
import com.netease.android.flamingo.calender.viewmodels.CalenderSettingViewModelFactory
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.ui.SiriusTitleActivity
import com.netease.android.flamingo.mail.contact.ContactManager
import com.netease.android.flamingo.mail.data.db.entity.Contact

class CalendarSettingActivity : SiriusTitleActivity() {

    /**
     * The viewModels delegate creates the view model lazily through the factory, using a
     * repository over the database singleton, and keeps it across configuration changes.
     */
    private val viewModel: CalenderSettingViewModel by viewModels { CalenderSettingViewModelFactory(CalenderRepository(CalenderDatabase.getInstance())) }
    /**
     * Rebuilt from the cache on every list emission, so rows are never appended twice.
     */
    private val ownCalendars = ArrayList<CalendarCacheModel>()
    private val otherCalendars = ArrayList<CalendarCacheModel>()
    /**
     * Snapshot of the selected ids taken once in setupCalendarList; it is the baseline that
     * onDestroy compares against.
     */
    private var selectedCalendarIds = arrayListOf<String>()

    /**
     * Reassigned on every emission of the calendar list from the cache.
     */
    lateinit var originalKVList: ArrayList<CalendarCacheModel>

    /**
     * Reset and recomputed in onDestroy, so a value from earlier in the screen's life never
     * decides the event.
     */
    private var changed = false

    private lateinit var contactSelectedListener: ContactManager.SelectListener

    override fun getTitleText(): CharSequence {
        return getString(StringRes.calendar__setting)
    }

    override fun getLayoutId(): Int {
        return LayoutRes.calendar_setting
    }

    override fun shouldShowTitle(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackgroundColorRes(ColorRes2.c_F5F5F5)
        setupCalendarList()

        // Only the first picked contact opens the subscribe screen; an empty selection does
        // nothing.
        contactSelectedListener = object : ContactManager.SelectListener {
            override fun onSelected(type: ContactManager.SelectType, list: List<Contact>) {
                if (list.isNotEmpty()) {
                    val contact = list[0]
                    SubscribeCalendarActivity.start(
                        this@CalendarSettingActivity,
                        contact.displayName(),
                        contact.email(),
                        contact.path
                    )
                }

            }
        }

        // ContactManager is reached statically, so the listener must be removed in onDestroy to
        // avoid keeping this activity alive.
        ContactManager.addSelectListener(contactSelectedListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        ContactManager.removeSelectListener(contactSelectedListener)

        // Notify schedule pages when the set of selected calendars changed on this page.
        changed = false
        // Order is ignored. Old [a,b] and new [b,a] are unchanged, while old [a,b] and new [a,c]
        // are changed because b is missing. The check runs in both directions, since lists of
        // equal size can still differ.
        val newSelectedList: ArrayList<String> = CacheHelper.getKVSelectCalendarIds()
        if (newSelectedList.size == selectedCalendarIds.size) {
            for (it in selectedCalendarIds) {
                if (!newSelectedList.contains(it)) {
                    changed = true
                }
            }
            for (it in newSelectedList) {
                if (!selectedCalendarIds.contains(it)) {
                    changed = true
                }
            }
        } else {
            changed = true
        }

        if (changed) {
            // Other schedule pages listening on this bus key reload when they get the event.
            LiveEventBus.get<Any>("KEY_OPERATE_SCHEDULE").post(OperateScheduleEvent())
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list refreshes after returning from the add dialog or the
        // subscribe screen.
        viewModel.loadCalendars(AccountManager.getEmail())
    }

    @SuppressLint("ResourceType")
    private fun setupCalendarList() {
        // Read before any row is tapped, so the snapshot holds the state from when the page
        // opened.
        val selectedCalendarId = CacheHelper.getKVSelectCalendarIds()
        this.selectedCalendarIds = selectedCalendarId

        findViewById<ImageView>(ViewIdRes.setting_add).setOnClickListener {
            OperateCalendarDialog(this).show()
        }

        // Each emission clears the container and both lists before rebuilding, so repeated loads
        // from onResume replace rows instead of adding to them.
        viewModel.getCalendarList().observe(this,
            { t ->
                findViewById<LinearLayout>(ViewIdRes.setting_calendar).removeAllViews()
                ownCalendars.clear()
                otherCalendars.clear()

                CacheHelper.saveCalendarList(t)

                originalKVList = CacheHelper.getKVCalendarModel()

                // A calendar whose belonger email matches the account is kept only with status 0
                // or 1; any other calendar is kept only with status 2 or 3. For example, an own
                // calendar with status 2 appears in neither list.
                for (item in originalKVList) {
                    if (item.belonger.extDesc == AccountManager.getEmail()) {
                        if (item.status == 0 || item.status == 1) {
                            ownCalendars.add(item)
                        }
                    }
                    if (item.belonger.extDesc != AccountManager.getEmail()) {
                        if (item.status == 2 || item.status == 3) {
                            otherCalendars.add(item)
                        }
                    }
                }
                for (ownCalendar in ownCalendars) {
                    addCalendarItem(ownCalendar)
                }
                // The grey 6dp separator and the bold header are added only when at least one
                // other person's calendar exists.
                if (otherCalendars.size > 0) {
                    val viewLine = View(this)
                    viewLine.layoutParams =
                        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(this, 6f))
                    viewLine.setBackgroundColor(AppContext.getColor(ColorRes2.c_F5F5F5))
                    findViewById<LinearLayout>(ViewIdRes.setting_calendar).addView(viewLine)
                    val textPadding = DimenUtils.dp2px(this, 16f)
                    val textLeft = DimenUtils.dp2px(this, 15f)
                    val title = TextView(this)
                    title.setPadding(textLeft, textPadding, 0, textPadding)
                    title.text = "他人日历"
                    title.textSize = 17F
                    title.setTextColor(AppContext.getColor(ColorRes2.black))
                    title.typeface = android.graphics.Typeface.defaultFromStyle(android.graphics.Typeface.BOLD)
                    findViewById<LinearLayout>(ViewIdRes.setting_calendar).addView(title)
                    for (otherCalendar in otherCalendars) {
                        addCalendarItem(otherCalendar)
                    }
                }
            })
    }

    /**
     * The unselected look hides the check mark and shows an 18dp-radius white shape with a 2px
     * grey stroke.
     */
    @SuppressLint("ResourceType")
    private fun showUnselectedState(mark: ImageView, state: View, item: CalendarCacheModel) {
        mark.visibility = View.GONE
        state.visibility = View.VISIBLE
        val drawable = GradientDrawable()
        drawable.cornerRadius = DimenUtils.dp2px(this, 18f).toFloat()
        drawable.setStroke(2, AppContext.getColor(ColorRes2.c_ADADAD))
        drawable.setColor(AppContext.getColor(ColorRes2.white))
        state.background = drawable
    }

    private fun addCalendarItem(e: CalendarCacheModel) {

        val itemView: View = LayoutInflater.from(this).inflate(LayoutRes.settting_calendar_item, null)
        val imageViewMark = itemView.findViewById<ImageView>(ViewIdRes.iv_mark)
        val itemBgState = itemView.findViewById<View>(ViewIdRes.item_state_bg)
        val selectBlock = itemView.findViewById<View>(ViewIdRes.select_block)
        val calendarSettingItem = itemView.findViewById<RelativeLayout>(ViewIdRes.calendar_setting_item)

        // The row's initial state comes from the cached select flag; selectBlock.isSelected then
        // holds the row's current state for later toggles.
        if (e.select) {
            showSelectedState(imageViewMark, itemBgState, e)
            selectBlock.isSelected = true
        } else {
            showUnselectedState(imageViewMark, itemBgState, e)
            selectBlock.isSelected = false

        }
        calendarSettingItem.setOnClickListener {
            toggleCalendarSelection(selectBlock, imageViewMark, itemBgState, e)
        }
        val itemTvDefault = itemView.findViewById<TextView>(ViewIdRes.item_tv_default)
        val itemName = itemView.findViewById<TextView>(ViewIdRes.item_name)
        val itemDelete = itemView.findViewById<ImageView>(ViewIdRes.item_delete)
        itemName.text = e.name

        // Only status 0 shows the default tag, so the name is capped at 13 ems to leave it room
        // instead of 15.
        if (e.status != 0) {
            itemTvDefault.visibility = View.GONE
            itemName.setMaxEms(15)
        } else {
            itemTvDefault.visibility = View.VISIBLE
            itemName.setMaxEms(13)
            val layoutParams = itemTvDefault.layoutParams as RelativeLayout.LayoutParams
            // A name longer than 13 characters pulls the tag 6dp to the left; a shorter one pushes
            // it 6dp to the right. A 14-character name gets -6dp.
            layoutParams.marginStart =
                if (itemName.text.toString().length > 13) DimenUtils.dp2px(this, -6f) else DimenUtils.dp2px(this, 6f)
            itemTvDefault.layoutParams = layoutParams
        }


        // Each row is a fixed 49dp high and spans the full width.
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DimenUtils.dp2px(this, 49f)
        )

        findViewById<LinearLayout>(ViewIdRes.setting_calendar).addView(itemView, params)
    }

    /**
     * Flips the row between selected and unselected and saves the new state. The direction comes
     * from selectBlock.isSelected, not from the model. The stored list is re-read on every tap, so
     * earlier toggles on this page are kept. If no stored entry matches the catalogId, only the UI
     * changes, but the list is still written back.
     */
    private fun toggleCalendarSelection(
        selectBlock: View,
        imageViewMark: ImageView,
        itemBgState: View,
        e: CalendarCacheModel
    ) {
        val calendarInfos: ArrayList<CalendarCacheModel> =
            BusinessConfigKV.KV_CALENDER_ID_LIST.get().getList()
        var index = -1
        // There is no break, so when catalogIds repeat, the last matching entry is the one
        // updated.
        for (i in calendarInfos.indices) {
            if (calendarInfos[i].catalogId == e.catalogId) {
                index = i
            }
        }

        if (selectBlock.isSelected) {
            if (index != -1) {
                val calendarCacheModel: CalendarCacheModel = calendarInfos[index]
                calendarCacheModel.select = false
                calendarInfos[index] = calendarCacheModel
            }
            selectBlock.isSelected = false
            showUnselectedState(imageViewMark, itemBgState, e)

        } else {
            if (index != -1) {
                val calendarCacheModel: CalendarCacheModel = calendarInfos[index]
                calendarCacheModel.select = true
                calendarInfos[index] = calendarCacheModel
            }
            selectBlock.isSelected = true
            showSelectedState(imageViewMark, itemBgState, e)
        }

        // The whole list is written back on every tap; onDestroy later reads the selected ids from
        // this store.
        BusinessConfigKV.KV_CALENDER_ID_LIST.put(CalendarCacheList.create(calendarInfos))
    }

    /**
     * The selected look shows the check mark and fills the shape with the calendar's own color.
     */
    @SuppressLint("ResourceAsColor")
    private fun showSelectedState(mark: ImageView, state: View, item: CalendarCacheModel) {
        mark.visibility = View.VISIBLE
        state.visibility = View.VISIBLE
        val drawable = GradientDrawable()
        drawable.cornerRadius = DimenUtils.dp2px(this, 18f).toFloat()
        try {
            // If item.color cannot be parsed and an exception is thrown, the app color is used
            // instead.
            drawable.setColor(Color.parseColor(item.color))
        } catch (e: java.lang.Exception) {
            drawable.setColor(ContextCompat.getColor(this, ColorRes2.app_color))
        }
        state.background = drawable
    }

    companion object {

        /**
         * With a null context no activity is started.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, CalendarSettingActivity::class.java))
        }

    }

}
