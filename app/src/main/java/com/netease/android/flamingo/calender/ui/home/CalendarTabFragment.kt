/*
 * Runs the calendar home tab: a toolbar with the month title, a spinning sync icon, a create
 * button and a settings entry, over three child calendar views (list, three-day, month), shown one
 * at a time according to the type stored in CalendarKV. Refreshes start from onResume, the
 * one-minute timer, the sync icon or swipe refresh, and all go through
 * CalendarManager.fetchCalendars. The calendar-list LiveData observer then either settles the UI
 * or starts polling, and the schedule observers stop the spinner and clear doPolling. An account
 * login or switch resets every child and reloads. The fragment also keeps the day number on the
 * tab-bar icon in step with the selected date, and watches the device calendar provider once
 * READ_CALENDAR is granted.
 */
package com.netease.android.flamingo.calender.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.HomeTab
import com.netease.android.core.base.ui.TabFragment
import com.netease.android.core.base.ui.fragment.BaseViewBindingFragment
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.log.Logger
import com.netease.android.core.permission.EasyPermission
import com.netease.android.core.permission.PermissionCallback
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.language.LanguageUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.databinding.CalendarTabFragmentLayoutBinding
import com.netease.android.flamingo.calender.event.BackToToadyEvent
import com.netease.android.flamingo.calender.event.CalendarColorChangeEvent
import com.netease.android.flamingo.calender.event.RegisterSystemCalendarEvent
import com.netease.android.flamingo.calender.event.SwitchCalendarViewEvent
import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.observer.SystemCalendarObserver
import com.netease.android.flamingo.calender.ui.views.GuideView
import com.netease.android.flamingo.calender.utils.CalendarCacheCenter
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.SystemCalendarHandler
import com.netease.android.flamingo.calender.utils.kv.CalendarKV
import com.netease.android.flamingo.common.FakeStatusBar
import com.netease.android.flamingo.common.SiriusPermission
import com.netease.android.flamingo.common.TabEnum
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.AvatarFragment
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.globalevent.NewOrModifyScheduleEvent
import com.netease.android.flamingo.common.globalevent.NotifyJumpListCalendarEvent
import com.netease.android.flamingo.common.globalevent.RefreshScheduleAllEvent
import com.netease.android.flamingo.common.model.ActionEnum
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.calender_widget.constant.DateChangeBehavior
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

/**
 * Registered with ARouter under this path so the home screen can create the tab without a direct
 * class reference.
 */
@Route(path = "/calendar/home_fragment")
class CalendarTabFragment : BaseViewBindingFragment<CalendarTabFragmentLayoutBinding>(),
    FakeStatusBar, SwipeRefreshLayout.OnRefreshListener, HomeTab {

    /**
     * The three tags serve both as child fragment-manager tags and as the values stored in
     * CalendarKV.KV_CALENDER_TYPE; any other stored value, including none, falls to the month
     * view.
     */
    companion object {
        const val TAG = "CalendarTabFragment"

        const val LIST_CALENDAR_FRG = "LIST_CALENDAR_FRG"
        const val THREE_DAY_CALENDAR_FRG = "THREE_DAY_CALENDAR_FRG"
        const val MONTH_CALENDAR_FRG = "MONTH_CALENDAR_FRG"
        /**
         * 1 * 60 * 1000 = 60000 ms, so an automatic calendar fetch is due one minute after the
         * timer is armed or re-armed.
         */
        const val autoRefreshTime =  1 * 60 * 1000L

    }

    /**
     * Day last drawn on the tab cover, or -1 for a date other than today; it starts at 0, which
     * neither a day of month (1 to 31) nor -1 can equal, so the first draw is never skipped.
     */
    private var mDrawText: Int = 0

    /**
     * Observes the phone calendar list with this fragment as lifecycle owner; only a non-empty
     * list is cached and followed by a phone event fetch, so an empty result leaves the cache
     * untouched.
     */
    private fun fetchPhoneData() {
        CalendarManager.fetchPhoneCalendars().observe(this) {
            if (it.isNotEmpty()) {
                CalendarCacheCenter.recordSystemCalendars(it)
                CalendarManager.fetchPhoneEvent()
            }
        }
    }

    /**
     * Set in initViewBinding before any view code reads it, so lateinit is safe from onInflated
     * onward; later changed by setSelectYearMonth and the list-view jump event.
     */
    lateinit var selectDate: LocalDate
        private set
    /**
     * Tag from the previous onTabChanged call, compared with the new tag to tell a repeated tap on
     * the calendar tab from a switch onto it.
     */
    private var tabSelectTag: String? = null
    private var animation: Animation? = null
    /**
     * Prevents the register event from adding the content observer twice; it stays false if
     * registration was skipped for lack of permission, so a later event can retry.
     */
    private var hasRegisterSystemCalendar = false
    /**
     * Set by any create, modify or delete event; the next calendar-list result then polls instead
     * of settling, and onRefresh shows a loading dialog. Cleared after every calendar-list result.
     */
    private var hasModify = false
    /**
     * True from the start of a poll until 300 ms after schedules arrive; calendar-selection and
     * color events are ignored meanwhile.
     */
    private var doPolling = false
    /**
     * Pending delayed fetch, or null while paused; the runnable runs once, and it repeats only
     * because the calendar-list observer reposts it after each result.
     */
    private var intervalTask: Runnable? = null

    /**
     * Skips the onResume refresh on the first resume and right after an account reset, since both
     * paths already start a load.
     */
    private var isInitOrUserChanged = true
    /**
     * Device zone at the last non-null calendar-list result, used to notice that the device time
     * zone has changed between refreshes.
     */
    private var vTimeZone = TimeZone.getDefault()

    /**
     * Lazily built children; the same instances are reused for every add, show, hide and reset.
     */
    private val listCalendarFragment by lazy { ListCalendarFragment() }
    private val threeDayCalendarFragment by lazy { ThreeDayCalendarFragment() }
    private val monthCalendarFragment by lazy { MonthCalendarFragment() }

    override fun fit(): Boolean {
        return super.fit()
    }

    /**
     * The fake status bar is painted white whatever the position.
     */
    override fun statusBarColor(position: Int): Int {
        return ContextCompat.getColor(requireContext(), R.color.white)
    }

    /**
     * Pushes the device default zone id into CalendarManager first, so selectDate is computed as
     * today in that zone; also prepares the rotation used by the sync icon, with a linear
     * interpolator for a steady spin.
     */
    override fun initViewBinding(): CalendarTabFragmentLayoutBinding {
        val currentTimeZoneId = DateTimeZone.getDefault().id
        CalendarManager.timeZoneValueChanged(currentTimeZoneId)
        selectDate = LocalDate.now(CalendarManager.TIME_ZONE)
        this.animation = AnimationUtils.loadAnimation(
            requireActivity(),
            R.anim.common_rotate_animate
        )
        this.animation?.interpolator = LinearInterpolator()
        return CalendarTabFragmentLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Children are added before the toolbar and observers are set up, and every observer is
     * attached before listZone and initLoad start loading.
     */
    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        initShow()
        initView()
        initData()
        initAccountListener()
        initClickListener()
        initEventObserver()
        initLoadFinishObserver()
        initTimerRefresh()
        initSystemScheduleChangeObserver()
        CalendarManager.listZone()
        CalendarManager.initLoad()
    }

    /**
     * Each resume re-arms the timer and re-applies the stored view type, which settings may have
     * changed. Only later resumes refresh. On the first run the READ_CALENDAR request is offered;
     * once it has been offered, the settings guide is shown instead.
     */
    override fun onResume() {
        super.onResume()
        startTimer()
        uiViewChange()
        if (!isInitOrUserChanged) {
            Logger.e("CalendarTabFragment----onResume-----")
            onRefresh()
        }
        // Cleared here so that every later resume refreshes, until an account reset sets it again.
        isInitOrUserChanged = false
        if(!CalendarKV.KV_SYSTEM_CALENDAR_DIALOG_HAS_OPEN.get()){
            initSystemPermissionTips()
        }else{
            threeDayGuideVisibility(true)
        }
    }
    /**
     * The timer and the guide live only while the tab is resumed; onResume restores both.
     */
    override fun onPause() {
        super.onPause()
        stopTimer()
        threeDayGuideVisibility(false)
    }

     /**
      * The flag is stored before asking, so this prompt appears at most once whatever the answer.
      * A grant turns on the system-calendar switch, starts watching the provider and loads phone
      * data. The guide is shown after any outcome.
      */
     private  fun initSystemPermissionTips() {
        CalendarKV.KV_SYSTEM_CALENDAR_DIALOG_HAS_OPEN.putSafely(true)
        SiriusPermission.requestPermission(Manifest.permission.READ_CALENDAR, object: PermissionCallback {
            override fun onResult(granted: MutableList<String>?, denied: List<String>, alwaysDenied: List<String>) {
                if (granted?.contains(Manifest.permission.READ_CALENDAR) == true) {
                    LinkTracker.track("calendar_module", "system calendar open Permissions!")
                    startAnimation()
                    registerSystemCalendarChangedObserver()
                    CalendarKV.KV_SYSTEM_CALENDAR_SWITCHER.putSafely(true)
                    fetchPhoneData()
                }
                threeDayGuideVisibility(true)
            }

            override fun negativeAction() {
                threeDayGuideVisibility(true)
            }

        })
    }

    /**
     * Shows the guide anchored to the settings button, or cancels any guide on screen.
     */
    private fun threeDayGuideVisibility(isVisible: Boolean) {
        if (isVisible) {
             GuideView.showCreateAction(viewBinding.toolbar.calendarSwitch)
        } else {
            GuideView.cancel()
        }
    }

    /**
     * The title is rewritten only when the month or year differs from the current selectDate, e.g.
     * moving from the 5th to the 20th of one month keeps it. timeChange runs on every call, and
     * selectDate is assigned last so the comparison sees the old date.
     */
    @SuppressLint("SetTextI18n")
    fun setSelectYearMonth(localDate: LocalDate) {
        if (localDate.monthOfYear != selectDate.monthOfYear || localDate.year != selectDate.year) {
            viewBinding.toolbar.currentTime.text =
                TimeFormatter.simpleDateFormatNoDay(
                    localDate.toDate().time, "yyyy年MM月"
                )

        }
        timeChange(localDate)
        selectDate = localDate
    }

    /**
     * Acts only while the parent TabFragment's tag is "calendar"; the cast requires the parent to
     * be a TabFragment. If today is the 14th, selecting the 14th draws "14" and posts false, while
     * selecting any other day draws the today mark (-1) and posts true so the back-to-today tip
     * can appear.
     */
    private fun timeChange(localDate: LocalDate) {
        val tabFragment = parentFragment as TabFragment
        if (tabFragment.tabTag == "calendar") {
            val now = DateTime.now(CalendarManager.TIME_ZONE)
            val day: Int
            if (localDate.year == now.year && localDate.dayOfYear == now.dayOfYear) {
                day = localDate.dayOfMonth
            } else {
                day = -1
            }
            drawTabIcon(day, tabFragment, true)
            LiveEventBus.get<BackToToadyEvent>("CALENDAR_SHOW_BACK_TODAY_TIP")
                .post(BackToToadyEvent(day == -1))
        }
    }

    /**
     * Registered with this fragment as owner, so the listener below is bound to its lifecycle.
     */
    private fun initAccountListener() {
        AccountManager.addAccountListener(this, accountListener)
    }

    /**
     * A login and a user switch both lead to the same full reset.
     */
    private val accountListener = object : AccountListener {
        override fun onLoginSuccess(user: User) {
            super.onLoginSuccess(user)
            reset()
        }

        override fun onUserChanged(currentUser: User, oldUser: User) {
            super.onUserChanged(currentUser, oldUser)
            reset()
        }
    }


    /**
     * Selects every calendar again, empties the three views and the manager and system-calendar
     * caches, then reloads. The flag stops the next onResume from starting a second refresh on top
     * of this load.
     */
    private fun reset() {
        isInitOrUserChanged = true
        startAnimation()
        allSelectCids()
        listCalendarFragment.clearAndReset()
        threeDayCalendarFragment.clearAndReset()
        monthCalendarFragment.clearAndReset()
        CalendarManager.resetData()
        CalendarCacheCenter.userChangedSystemCalendar()
        CalendarManager.initLoad()
    }

    /**
     * Marks every cached calendar model selected and writes the whole list back, so the reload
     * after a reset shows all calendars.
     */
    private fun allSelectCids() {
        val kvLists = CalendarCacheCenter.getKVCalendarModel()
        kvLists.forEach {
            it.select = true
        }
        CalendarCacheCenter.saveCalendar(kvLists)
    }

    /**
     * Sets the toolbar title from the initial selectDate in the "yyyy年MM月" pattern that
     * setSelectYearMonth also uses.
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {
        viewBinding.toolbar.currentTime.text =
            TimeFormatter.simpleDateFormatNoDay(
                selectDate.toDate().time, "yyyy年MM月"
            )
    }

    /**
     * All three children are added in one transaction and only the stored type is shown; a missing
     * or unknown type shows the month view.
     */
    private fun initShow() {
        childFragmentManager
            .beginTransaction()
            .add(R.id.calendarTabFragment, listCalendarFragment, LIST_CALENDAR_FRG)
            .add(R.id.calendarTabFragment, threeDayCalendarFragment, THREE_DAY_CALENDAR_FRG)
            .add(R.id.calendarTabFragment, monthCalendarFragment, MONTH_CALENDAR_FRG).also {
                val type = CalendarKV.KV_CALENDER_TYPE.get()
                when (type) {
                    LIST_CALENDAR_FRG -> {
                        it.show(listCalendarFragment)
                            .hide(threeDayCalendarFragment)
                            .hide(monthCalendarFragment)
                            .commit()
                    }
                    THREE_DAY_CALENDAR_FRG -> {
                        it.show(threeDayCalendarFragment)
                            .hide(listCalendarFragment)
                            .hide(monthCalendarFragment)
                            .commit()
                    }
                    else -> {
                        it.show(monthCalendarFragment)
                            .hide(listCalendarFragment)
                            .hide(threeDayCalendarFragment)
                            .commit()
                    }
                }
            }
    }

    /**
     * The sync icon spins until a result arrives. The avatar fragment is added into its container
     * here, and the settings button opens CalendarSettingActivity.
     */
    private fun initClickListener() {
        viewBinding.toolbar.syncSchedules.setOnClickListener {
            this.startAnimation()
            CalendarManager.fetchCalendars()
        }
        viewBinding.btnCreate.setOnClickListener {
            EventTracker.trackEvent("create_schedule_use_add")
            val now = DateTime.now(CalendarManager.TIME_ZONE)
            // Combines the selected day with the current time of day in the manager zone, e.g.
            // selected day X while the clock reads 10:30:15 gives X at 10:30:15.
            val time = DateTime(
                selectDate.year, selectDate.monthOfYear, selectDate.dayOfMonth, now.hourOfDay,
                now.minuteOfHour, now.secondOfMinute, CalendarManager.TIME_ZONE
            )
            ARouter.getInstance().build("/calendar/create_schedule")
                .withSerializable("calendar_extra_action_enum", ActionEnum.NEW)
                .withSerializable("calendar_extra_datetime", time)
                .withTransition(R.anim.activity_open, R.anim.activity_silent)
                .navigation(requireContext())
        }
        childFragmentManager.beginTransaction()
            .add(
                R.id.avatar_container,
                AvatarFragment.newInstance("calendar")
            )
            .commit()
        viewBinding.toolbar.calendarSwitch.setOnClickListener {
            EventTracker.trackEvent("schedule_set_click")
            CalendarSettingActivity.start(requireContext())
        }
    }

    /**
     * Spins the sync icon and clears manager data before initLoad runs at the end of onInflated.
     */
    private fun initData() {
        startAnimation()
        CalendarManager.resetData()
    }

    private fun initEventObserver() {

        // A change in the chosen calendars reloads through cidChange with a spinner and dialog;
        // the schedules observer dismisses both. The change is dropped while a poll is running.
        LiveEventBus.get<RefreshScheduleAllEvent>("KEY_CHOOSE_CID_CHANGE")
            .observe(this) { event ->
                Logger.e("CalendarTabFragment----KEY_CHOOSE_CID_CHANGE-----")
                if (!doPolling) {
                    startAnimation()
                    showLoadingDialog()
                    CalendarManager.cidChange(event.changeArrays)
                }
            }

        // Only records the change; the next calendar-list result acts on it.
        LiveEventBus.get<NewOrModifyScheduleEvent>("KEY_NEW_MODIFY_DEL_SCHEDULE")
            .observe(this) {
                hasModify = true
            }

        // Color changes are applied through the manager unless a poll is running.
        LiveEventBus.get<CalendarColorChangeEvent>("KEY_CHOOSE_COLOR_CHANGE")
            .observe(this) { event ->
                Logger.e("CalendarTabFragment----KEY_CHOOSE_COLOR_CHANGE-----")
                if (!doPolling) {
                    CalendarManager.colorChange(event.colorChangeList)
                }
            }

        // Lets another screen ask for provider watching after the switch is turned on;
        // registration itself still checks READ_CALENDAR.
        LiveEventBus.get<RegisterSystemCalendarEvent>("KEY_REGISTER_SYSTEM_CALENDAR")
            .observe(this) {
                if (!hasRegisterSystemCalendar) {
                    registerSystemCalendarChangedObserver()
                }
            }

        // Re-applies the stored view type at once instead of waiting for onResume.
        LiveEventBus.get<SwitchCalendarViewEvent>("KEY_SWITCH_CALENDAR_VIEW")
            .observe(this) {
                uiViewChange()
            }

        // update view
        LiveEventBus.get<NotifyJumpListCalendarEvent>("KEY_NOTIFY_JUMP_LIST_CALENDAR_VIEW")
            .observeSticky(this) { event ->
                if (event.path == "/calendar/home" && event.type == "week") {
                    // Observed sticky, so a jump posted before this fragment existed is still
                    // delivered. Only path "/calendar/home" with type "week" switches: the list
                    // type is stored, and the parent is asked to select the calendar tab.
                    CalendarKV.KV_CALENDER_TYPE.put(LIST_CALENDAR_FRG)
                    val parent = parentFragment
                    if (parent is TabFragment) {
                        parent.singleClick(TabEnum.Calendar.tag)
                    }
                    // event.time is read as epoch milliseconds in the default zone; a non-numeric
                    // value falls back to today.
                    selectDate = try {
                        LocalDate(event.time.toLong())
                    } catch (e: Exception) {
                        LocalDate.now()
                    }
                    showListFrg()
                }
            }
    }

    /**
     * On the initial-load result the selected month is reset to today and the data is recorded.
     * Any result, null included, stops the spinner at once and again 300 ms later, when the
     * loading dialog is dismissed and doPolling cleared.
     */
    private fun initLoadFinishObserver() {
        CalendarManager.schedulesLiveData.observe(this) { result ->
            if (result != null && result.state == StateEnum.INIT_LOAD) {
                setSelectYearMonth(LocalDate.now(CalendarManager.TIME_ZONE))
                CalendarManager.recordInitData(result.data, result.state)
            }
            stopAnimation()
            UIThreadHelper.postDelayed({
                dismissLoadingDialog()
                stopAnimation()
                doPolling = false
            }, 300L)
        }
        // Device-calendar results only end the spinner.
        CalendarManager.systemSchedulesLiveData.observe(this) {
            stopAnimation()
        }
    }

    /**
     * Hub of the refresh cycle. With no local change and no update flagged by the cache, the UI
     * settles: the month view stops refreshing, the dialog closes and the spinner stops after 500
     * ms. Otherwise doPolling is set and a poll runs. Every result then re-arms the timer, e.g. a
     * result at time t schedules the next fetch at t + 60 s.
     */
    private fun initTimerRefresh() {
        CalendarManager.calendersLiveData.observe(this) { list ->
            if (list != null) {
                val needUpdate = CalendarCacheCenter.needUpdate(list)
                if (!hasModify && !needUpdate) {
                    monthCalendarFragment.stopRefresh()
                    dismissLoadingDialog()
                    UIThreadHelper.postDelayed({
                        stopAnimation()
                    }, 500L)
                    // the device time zone changed since the last refresh
                    if (!vTimeZone.hasSameRules(TimeZone.getDefault())) {
                        showLoadingDialog()
                        CalendarManager.zoneChange()
                    }
                } else {
                    LinkTracker.track(
                        "calendar_module",
                        "----initTimerRefresh----calendersLiveData.observe-hasModify:$hasModify | interfaceUpdate:$needUpdate"
                    )
                    doPolling = true
                    startAnimation()
                    CalendarManager.polling()
                }
                // Recorded only for non-null lists and after the comparison above, so the next
                // result is compared with this one.
                vTimeZone = TimeZone.getDefault()
            }
            hasModify = false
            // Removing before reposting keeps at most one pending copy of the task; a null task
            // (while paused) schedules nothing.
            UIThreadHelper.removePendingTask(intervalTask)
            intervalTask?.let {
                UIThreadHelper.postDelayed(it, autoRefreshTime)
            }
        }
        // Third-party calendars trigger a poll only when the cache reports a change; otherwise
        // nothing happens here.
        CalendarManager.thirdCalendersLiveData.observe(this) { list ->
            if (list != null && CalendarCacheCenter.needUpdateThirdCalendar(list)) {
                doPolling = true
                startAnimation()
                CalendarManager.polling()
            }
        }
    }

    /**
     * Public so child views can show the sync spinner.
     */
    fun startAnimation() {
        viewBinding.toolbar.syncSchedules.startAnimation(animation)
    }

    private fun stopAnimation() {
        viewBinding.toolbar.syncSchedules.clearAnimation()
    }

    /**
     * Does nothing while a task exists, so repeated resumes do not stack timers.
     */
    private fun startTimer() {
        if (intervalTask == null) {
            intervalTask = Runnable {
                CalendarManager.fetchCalendars()
            }
            UIThreadHelper.postDelayed(intervalTask, autoRefreshTime)
        }
    }

    /**
     * Clearing the field also stops the calendar-list observer from reposting the task while
     * paused.
     */
    private fun stopTimer() {
        intervalTask?.let {
            UIThreadHelper.removePendingTask(it)
            intervalTask = null
        }
    }
    /**
     * Messages from the provider observer arrive on the main thread; each one spins the icon and
     * refetches phone events.
     */
    private  val systemCalendarObserver =
            SystemCalendarObserver(object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    startAnimation()
                    CalendarManager.fetchPhoneEvent()
                }
            })

    /**
     * Without READ_CALENDAR it returns early, leaving the flag false. Passing true for
     * notifyForDescendants also reports changes under URIs below the events URI.
     */
    private fun registerSystemCalendarChangedObserver() {
        if (!EasyPermission.hasPermission(Manifest.permission.READ_CALENDAR)) {
            return
        }
        hasRegisterSystemCalendar = true
        val resolver = requireActivity().contentResolver
        resolver.registerContentObserver(SystemCalendarHandler.CALENDER_EVENT_URL,
            true,
            systemCalendarObserver
         )
    }

    /**
     * Called from onDestroyView and pairs with the register call above.
     */
    private fun unregisterSystemCalendarChangedObserver() {
        hasRegisterSystemCalendar = false
        val resolver = requireActivity().contentResolver
        resolver.unregisterContentObserver(systemCalendarObserver)
    }

    /**
     * A revoked permission forces the stored switch off, so watching starts only when permission
     * is present and the switch is on.
     */
    private fun initSystemScheduleChangeObserver() {
        if (!EasyPermission.hasPermission(Manifest.permission.READ_CALENDAR)) {
            CalendarKV.KV_SYSTEM_CALENDAR_SWITCHER.putSafely(false)
        }
        if (CalendarKV.KV_SYSTEM_CALENDAR_SWITCHER.get()) {
            registerSystemCalendarChangedObserver()
        }
    }

    /**
     * Whichever tab is selected, the cover is redrawn with today's day. For the calendar tab the
     * stored view moves to today. The three-day view moves only when dealBackToday returns false.
     * The month view gets CLICK on a repeated tap and API on a switch. An exception is printed and
     * leaves tabSelectTag unchanged.
     */
    override fun onTabChanged(tag: String, tabFragment: TabFragment) {
        val today = LocalDate.now(CalendarManager.TIME_ZONE)
        try {
            when (tag) {
                TabEnum.Calendar.tag -> {
                    val backToday = CalendarManager.dealBackToday(AccountManager.getEmail())
                    drawTabIcon(today.dayOfMonth, tabFragment, false)
                    val type = CalendarKV.KV_CALENDER_TYPE.get()
                    when (type) {
                        LIST_CALENDAR_FRG -> {
                            listCalendarFragment.tabSelectChange(today)
                            EventTracker.trackEvent("click_calendar", mapOf( "view" to "列表视图"))
                        }
                        THREE_DAY_CALENDAR_FRG -> {
                            if (!backToday) {
                                threeDayCalendarFragment.tabSelectChange(today)
                            }
                            EventTracker.trackEvent("click_calendar", mapOf( "view" to "3日视图"))
                        }
                        else -> {
                            val behavior = if (tabSelectTag == tag) {
                                DateChangeBehavior.CLICK
                            } else {
                                DateChangeBehavior.API
                            }
                            monthCalendarFragment.tabSelectChange(today, behavior)
                            EventTracker.trackEvent("click_calendar", mapOf( "view" to "月视图"))
                        }
                    }
                }
                else -> {
                    drawTabIcon(today.dayOfMonth, tabFragment, false)
                }
            }
            tabSelectTag = tag
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The explicit super<HomeTab> names which inherited default to run, since more than one
     * supertype is involved.
     */
    override fun onTabDoubleClicked(tag: String?, tabFragment: TabFragment) {
        super<HomeTab>.onTabDoubleClicked(tag, tabFragment)
    }

    /**
     * The provider observer is removed with the view, matching its registration from view setup.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unregisterSystemCalendarChangedObserver()
    }

    /**
     * Used for swipe refresh and later resumes; the dialog appears only when a local change is
     * pending, and the calendar-list observer handles the result.
     */
    override fun onRefresh() {
        if (hasModify) {
            showLoadingDialog()
        }
        startAnimation()
        CalendarManager.fetchCalendars()
    }

    /**
     * @param isChangeDate 通过切换时间触发的，不要更新数据
     */
    private fun drawTabIcon(day: Int, tabFragment: TabFragment, isChangeDate: Boolean) {
        // A tab change (isChangeDate false) redraws every time; a date change redraws only when
        // the day differs from the one last drawn.
        if (day == mDrawText && isChangeDate) {
            return;
        }
        setCoverText(tabFragment.coverTextView, day)
        mDrawText = day
    }

    /**
     * A null view is ignored. -1 becomes "T" in English locales and "今" otherwise; any other day
     * shows its number, bold in the bundled numbers font at 10dip, and the view is made visible.
     */
    private fun setCoverText(textView: TextView?, day: Int) {
        if (null == textView) {
            return
        }
        val dayStr: String = if (day == -1) {
            if (LanguageUtils.isEnglishLocal()) {
                "T"
            } else {
                "今"
            }
        } else {
            day.toString()
        }
        textView.typeface = Typeface.create(
            Typeface.createFromAsset(
                textView.context.assets,
                "fonts/LX-numbers-Regular.otf"
            ), Typeface.BOLD
        )
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F)
        textView.text = dayStr
        textView.visibility = View.VISIBLE
    }

    /**
     * Switches only when a different view is currently added and visible; Fragment.isVisible also
     * needs the child's view attached and not hidden, so if none qualifies nothing changes.
     */
    private fun uiViewChange() {
        val type = CalendarKV.KV_CALENDER_TYPE.get()
        when (type) {
            LIST_CALENDAR_FRG -> {
                if ((monthCalendarFragment.isAdded && monthCalendarFragment.isVisible) ||
                    (threeDayCalendarFragment.isAdded && threeDayCalendarFragment.isVisible)
                ) {
                    showListFrg()
                }
            }
            THREE_DAY_CALENDAR_FRG -> {
                if ((listCalendarFragment.isAdded && listCalendarFragment.isVisible) ||
                    (monthCalendarFragment.isAdded && monthCalendarFragment.isVisible)
                ) {
                    showThreeDayFrg()
                }
            }
            else -> {
                if ((listCalendarFragment.isAdded && listCalendarFragment.isVisible) ||
                    (threeDayCalendarFragment.isAdded && threeDayCalendarFragment.isVisible)
                ) {
                    showMonthFrg()
                }
            }
        }
    }

    /**
     * Adds the list view if it is not yet attached, then shows only it. Commits are asynchronous,
     * so moving it to selectDate is deferred by 100 ms.
     */
    private fun showListFrg() {
        if (listCalendarFragment.isAdded) {
            childFragmentManager.beginTransaction()
                .show(listCalendarFragment)
                .hide(threeDayCalendarFragment)
                .hide(monthCalendarFragment)
                .commit()
        } else {
            childFragmentManager.beginTransaction()
                .add(R.id.calendarTabFragment, listCalendarFragment, LIST_CALENDAR_FRG)
                .show(listCalendarFragment)
                .hide(threeDayCalendarFragment)
                .hide(monthCalendarFragment)
                .commit()
        }
        UIThreadHelper.postDelayed({
            listCalendarFragment.tabSelectChange(selectDate)
        }, 100)
    }


    /**
     * Same pattern as showListFrg for the three-day view.
     */
    private fun showThreeDayFrg() {
        if (threeDayCalendarFragment.isAdded) {
            childFragmentManager.beginTransaction()
                .show(threeDayCalendarFragment)
                .hide(listCalendarFragment)
                .hide(monthCalendarFragment)
                .commit()
        } else {
            childFragmentManager.beginTransaction()
                .add(R.id.calendarTabFragment, threeDayCalendarFragment, THREE_DAY_CALENDAR_FRG)
                .show(threeDayCalendarFragment)
                .hide(listCalendarFragment)
                .hide(monthCalendarFragment)
                .commit()
        }
        UIThreadHelper.postDelayed({
            threeDayCalendarFragment.tabSelectChange(selectDate)
        }, 100)
    }

    /**
     * Same pattern as showListFrg; the month view is moved with API behavior, as a programmatic
     * date change.
     */
    private fun showMonthFrg() {
        if (monthCalendarFragment.isAdded) {
            childFragmentManager.beginTransaction()
                .show(monthCalendarFragment)
                .hide(listCalendarFragment)
                .hide(threeDayCalendarFragment)
                .commit()

        } else {
            childFragmentManager.beginTransaction()
                .add(R.id.calendarTabFragment, monthCalendarFragment, MONTH_CALENDAR_FRG)
                .show(monthCalendarFragment)
                .hide(listCalendarFragment)
                .hide(threeDayCalendarFragment)
                .commit()

        }
        UIThreadHelper.postDelayed({
            monthCalendarFragment.tabSelectChange(selectDate, DateChangeBehavior.API)
        }, 100)
    }

    /**
     * Returns the same value as the public selectDate getter.
     */
    fun getSelectLocalDate():LocalDate{
        return selectDate
    }

}
