/*
 * Shows and edits calendar preferences: the chosen schedule view, lunar display, which network,
 * third-party and phone calendars are checked, and their colors. On each resume it shows a loading
 * dialog, reloads the phone calendars if the switch is on and asks the view model for the
 * account's calendar list; observers registered in initListener dismiss the dialog and rebuild the
 * rows. Row taps write the new check state into the key-value cache at once. On pause that cache
 * is diffed against baselines taken at creation, and postEvent publishes check, color and
 * system-calendar events on the event bus. The diff is skipped when triggerLoadEvent was cleared
 * because a child screen was opened.
 */
package com.netease.android.flamingo.calender.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.view.isVisible

import by.kirich1409.viewbindingdelegate.viewBinding

import com.jeremyliao.liveeventbus.LiveEventBus

import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.core.permission.EasyPermission
import com.netease.android.core.util.PadUtils
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.databinding.CalendarItemThirdBinding
import com.netease.android.flamingo.calender.databinding.CalendarSettingBinding
import com.netease.android.flamingo.calender.event.CalendarColorChangeEvent
import com.netease.android.flamingo.calender.event.RegisterSystemCalendarEvent
import com.netease.android.flamingo.calender.event.SwitchCalendarViewEvent
import com.netease.android.flamingo.calender.model.CacheSystemCalendarModel
import com.netease.android.flamingo.calender.model.CalendarSetting
import com.netease.android.flamingo.calender.model.CalenderListItem
import com.netease.android.flamingo.calender.model.NewCalendarEnum
import com.netease.android.flamingo.calender.model.SystemCalendar
import com.netease.android.flamingo.calender.model.ThirdPartyCalendar
import com.netease.android.flamingo.calender.ui.create.NewCalendarActivity
import com.netease.android.flamingo.calender.utils.CalendarCacheCenter
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.kv.CalendarKV
import com.netease.android.flamingo.calender.utils.kv.CalenderKVModel
import com.netease.android.flamingo.calender.utils.kv.ThirdCalenderKVModel
import com.netease.android.flamingo.calender.viewmodels.CalendarSettingViewModel
import com.netease.android.flamingo.calender.viewmodels.DataResult
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.SiriusPermission
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.globalevent.RefreshScheduleAllEvent
import com.netease.android.flamingo.common.model.CalendarCheckStateModel
import com.netease.android.flamingo.common.model.State
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.contact.selector.ContactSelector
import com.netease.android.flamingo.resource.tool.tintSvg
import com.netease.android.flamingo.calender.repositor.CalendarRepository
import com.netease.android.flamingo.calender.viewmodels.CalendarSettingViewModelFactory

class CalendarSettingActivity : BaseActivity() {

    private val binding by viewBinding(CalendarSettingBinding::bind)
    /**
     * Rebuilt on every network load from the cached model: the calendars owned by the current
     * account. subCalendarList below holds those owned by someone else.
     */
    private var mineCalendarList = ArrayList<CalenderListItem>()
    private var subCalendarList = ArrayList<CalenderListItem>()

    /**
     * Baseline for the network check events posted in onPause. It is filled in initData and
     * replaced by netCheckedHasChange after each comparison, so each pause reports only what
     * changed since the previous pause.
     */
    private var netOriginalCheckedIds = arrayListOf<String>()
    /**
     * System-calendar counterpart of netOriginalCheckedIds, filled from the non-empty checked
     * phone calendar ids and replaced by systemCheckedHasChange on each pause.
     */
    private var systemOriginalCheckedIds = arrayListOf<String>()

    /**
     * Snapshot of the cached network calendar model taken in initData. postEvent compares it with
     * the current cache to find color changes.
     */
    private var bundleParam = arrayListOf<CalenderListItem>()

    /**
     * Cleared before opening an editor, the new-calendar screen or the contact selector, so the
     * pause caused by that navigation posts no events. onPause restores it to true, so only that
     * one pause is skipped.
     */
    private var triggerLoadEvent = true

    /**
     * The view model is built through a factory so it can receive its own repository instance.
     */
    private val viewModel: CalendarSettingViewModel by viewModels {
        CalendarSettingViewModelFactory(
            CalendarRepository()
        )
    }

    /**
     * Baselines are captured before views and observers are set up, so the first diff starts from
     * the state at creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColorResId(R.color.color_fill_2)
        setStatusBarDarkText()
        initData()
        initView()
        initListener()
    }

    private fun initData() {
        // Baselines are cleared before filling so a second call would not leave stale ids in the
        // diff.
        netOriginalCheckedIds.clear()
        netOriginalCheckedIds.addAll(CalendarCacheCenter.getCheckedCids())
        systemOriginalCheckedIds.clear()
        systemOriginalCheckedIds.addAll(CalendarCacheCenter.getSystemCheckedIdsFilterEmpty())
        val calendarModel = CalendarCacheCenter.getKVCalendarModel()
        bundleParam.addAll(calendarModel)
        viewModel.fetchSetting().observe(this) { result ->
            if (result.isSuccess) {
                val calendarSetting: CalendarSetting? = result.data
                // A missing setting, or a missing common setting, counts as 0, so the lunar option
                // is treated as off unless the server says otherwise.
                val showChineseCalendar = calendarSetting?.commonSetting?.showChineseCalendar ?: 0
                CalendarManager.setShowLunar(showChineseCalendar)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // A skipped pause still resets the flag, so the next pause, for example when this screen
        // finishes, posts the diff covering both visits.
        if (!triggerLoadEvent) {
            triggerLoadEvent = true
            return
        }
        postEvent()
    }

    override fun onResume() {
        super.onResume()
        // The dialog stays up until onNetCalendarsLoaded, onThirdCalendarsLoaded or
        // onDataResultLoaded dismisses it. Running this in onResume refreshes the rows after
        // returning from an editor or subscription screen.
        showLoadingDialog()
        fitSystemCalendars()
        viewModel.getCalenderList(AccountManager.getEmail())
    }

    private fun postEvent() {
        // Both diff calls also move their baselines forward, so they run on every non-skipped
        // pause even when nothing will be posted.
        val checkedArray = netCheckedHasChange()
        val systemCheckedArray = systemCheckedHasChange()
        // One combined event carries network and system changes. It is posted only when at least
        // one side has a change.
        if (checkedArray.isNotEmpty() || systemCheckedArray.isNotEmpty()) {
            val refreshScheduleAllEvent = RefreshScheduleAllEvent()
            refreshScheduleAllEvent.changeArrays.addAll(checkedArray)
            refreshScheduleAllEvent.changeArrays.addAll(systemCheckedArray)
            LiveEventBus.get<RefreshScheduleAllEvent>(
                "KEY_CHOOSE_CID_CHANGE"
            )
                .post(refreshScheduleAllEvent)
        }

        // The snapshot from creation is compared with the current cache. An empty result means no
        // color event is posted.
        val changeList = CalendarCacheCenter.colorChange(bundleParam, CalendarCacheCenter.getKVCalendarModel())
        if (changeList.isNotEmpty()) {
            val colorChangeEvent = CalendarColorChangeEvent()
            colorChangeEvent.colorChangeList = changeList
            LiveEventBus.get<CalendarColorChangeEvent>(
                "KEY_CHOOSE_COLOR_CHANGE"
            ).post(colorChangeEvent)
        }

        // The register event is posted on every non-skipped pause while the switch is on, whether
        // or not anything changed.
        val b = CalendarKV.KV_SYSTEM_CALENDAR_SWITCHER.get() as Boolean
        if (b) {
            val event = RegisterSystemCalendarEvent()
            LiveEventBus.get<RegisterSystemCalendarEvent>(
                "KEY_REGISTER_SYSTEM_CALENDAR"
            ).post(event)
        }
    }

    private fun initView() {
        fitUiCalendarCheckedStyle()
        fitUiSystemSwitcher()
        // The free-limited label is only shown when the tag config enables subscribed calendars;
        // otherwise the layout's own visibility is kept.
        if (ConfigManager.tagConfig.subscribeCalendar()) {
            binding.freeLimitedLabel.root.visibility = View.VISIBLE
        }
        toggleLunar()
        binding.lunarSwitch.setOnClickListener {
            // The requested value is the opposite of the current local state: 1 when lunar is off
            // now, 0 when it is on.
            val showLunar = if (!CalendarManager.showLunar()) 1 else 0
            viewModel.setShowLunar(showLunar).observe(this) {
                // The local flag and the switch icon change only after the server confirms, so a
                // failed request leaves both as they were.
                if (it.isSuccess) {
                    CalendarManager.setShowLunar(showLunar)
                    toggleLunar()
                }
            }
        }
    }

    private fun initListener() {
        // These observers are the only places the loading dialog from onResume is dismissed.
        viewModel.calenderListLiveData.observe(this, ::onNetCalendarsLoaded)
        viewModel.thirdPartyCalendar.observe(this, ::onThirdCalendarsLoaded)
        CalendarManager.schedulesLiveData.observe(this, ::onDataResultLoaded)

        binding.navigation.setOnClickListener {
            finish()
        }

        binding.btnList.setOnClickListener {
            EventTracker.trackEvent("schedule_view_click", hashMapOf("view" to "列表视图"))
            // Each view button stores its type key and closes the screen. The same keys are
            // matched in fitUiCalendarCheckedStyle and unCheckedStyle.
            clickCalendar("LIST_CALENDAR_FRG")
        }

        binding.btnThree.setOnClickListener {
            EventTracker.trackEvent("schedule_view_click", hashMapOf("view" to "3日视图"))
            clickCalendar("THREE_DAY_CALENDAR_FRG")
        }

        binding.btnMonth.setOnClickListener {
            EventTracker.trackEvent("schedule_view_click", hashMapOf("view" to "月视图"))
            clickCalendar("MONTH_CALENDAR_FRG")
        }

        binding.btnNew.setOnClickListener {
            onNewCalendarClick()
        }

        binding.btnSubscribe.setOnClickListener {
            onSubscribeCalendarClick()
        }

        binding.btnSystemSwitch.setOnClickListener {
            systemSwitcherClick()
        }
    }

    private fun clickCalendar(type: String) {
        // The type is stored before the event is posted so that listeners reading the key-value
        // store see the new view. finish then leads to onPause, which posts the diff events.
        CalendarKV.KV_CALENDER_TYPE.put(type)
        val event = SwitchCalendarViewEvent()
        LiveEventBus.get<SwitchCalendarViewEvent>(
            "KEY_SWITCH_CALENDAR_VIEW"
        ).post(event)
        finish()
    }

    private fun systemSwitcherClick() {
        // With permission the switch simply flips. Turning it off clears the rows, and
        // fitSystemCalendars then resets the cached system calendars. Turning it on loads the
        // phone calendars.
        if (EasyPermission.hasPermission(Manifest.permission.READ_CALENDAR)) {
            val b = CalendarKV.KV_SYSTEM_CALENDAR_SWITCHER.get() as Boolean
            if (b) {
                CalendarKV.KV_SYSTEM_CALENDAR_SWITCHER.putSafely(false)
                binding.btnSystemSwitch.setImageResource(R.drawable.gonggong_kaiguan_guan)
                binding.systemCalendarLayout.removeAllViews()
                fitSystemCalendars()
            } else {
                CalendarKV.KV_SYSTEM_CALENDAR_SWITCHER.putSafely(true)
                binding.btnSystemSwitch.setImageResource(R.drawable.gonggong_kaiguan_kai)
                fitSystemCalendars()
            }
        } else {
            // Without permission the switch turns on only if the request is granted. A refusal
            // leaves the stored value and the icon unchanged.
            SiriusPermission.requestPermissionAndThen(
                Manifest.permission.READ_CALENDAR
            ) { granted ->
                if (granted) {
                    CalendarKV.KV_SYSTEM_CALENDAR_SWITCHER.putSafely(true)
                    binding.btnSystemSwitch.setImageResource(R.drawable.gonggong_kaiguan_kai)
                    fitSystemCalendars()
                }
            }
        }
    }

    private fun onNewCalendarClick() {
        // Launching the new-calendar screen pauses this one. Clearing the flag stops that pause
        // from posting events; the updated list is fetched again in onResume.
        triggerLoadEvent = false
        EventTracker.trackEvent("schedule_new_click")
        NewCalendarActivity.start(this, NewCalendarEnum.NEW)
    }

    private fun onSubscribeCalendarClick() {
        triggerLoadEvent = false
        EventTracker.trackEvent("schedule_focus_click")
        // Single choice, with teams, other organizations and public contacts or mailing lists
        // filtered out, so at most one person reaches the callback.
        ContactSelector.startSelect(
            context = this,
            selectParams = ContactSelector.SelectParams.Builder()
                .setSingleChoice(true)
                .setIncludeIMTeam(false)
                .setIncludeOtherOrganization(false)
                .setFilterPublicContactAndEmailList(true)
                .build(),
            callback = { selectedUsers, _, _, _, _ ->
                if (AppContext.currentActivity == null) {
                    return@startSelect
                }
                if (!selectedUsers.isNullOrEmpty()) {
                    // Only the first selected user is used. The organization path is the first
                    // entry's path, or null when the user has none.
                    val user = selectedUsers[0]
                    val uid = user.displayName()
                    val email = user.mainEmail
                    val path = user.organizationPath?.firstOrNull()?.path
                    SubscribeCalendarActivity.start(
                        this,
                        uid,
                        email,
                        path
                    )
                }
            }
        )
    }

    private fun addSystemCalendarView(bean: SystemCalendar) {
        // Inflated without a parent, so the LayoutParams passed to addView below decide the row
        // size: full width and 44dp high.
        val frame = LayoutInflater.from(this).inflate(R.layout.settting_calendar_item, null)
        val ivMark = frame.findViewById<ImageView>(R.id.iv_mark)
        val bgState = frame.findViewById<View>(R.id.item_state_bg)
        val layout = frame.findViewById<RelativeLayout>(R.id.calendar_setting_item)
        val tvDefault = frame.findViewById<TextView>(R.id.item_tv_default)
        val tvName = frame.findViewById<TextView>(R.id.item_name)
        // The checked state comes from the persisted list of checked phone calendars, matched by
        // calendarId rather than by the bean's own fields.
        val model =
            (CalendarKV.KV_CHECKED_SYNC_SYSTEM_CALENDAR_NAME.get() as CacheSystemCalendarModel).array()
        val ids = model.map { calendar ->
            calendar.calendarId
        }
        if (ids.contains(bean.calendarId)) {
            systemSelect(ivMark, bgState, bean.calendarColor)
        } else {
            unSelect(ivMark, bgState)
        }
        layout.setOnClickListener {
            clickSystem(ivMark, bgState, bean)
            // On tablets a tap also starts polling at once. On other devices refresh is left to
            // the events posted on pause.
            if (PadUtils.isTabletDevice()) {
                CalendarManager.polling()
            }
        }
        tvName.text = bean.calendarDisplayName
        tvDefault.visibility = View.GONE
        tvName.maxEms = 15
        binding.systemCalendarLayout.addView(
            frame,
            LinearLayout.LayoutParams(-1, 44.dp2px())
        )
    }

    /**
     * Builds one row for a network or third-party calendar and appends it to calendarLayout. The
     * row's selectBlock keeps the check state that click reads and flips.
     */
    private fun addNetView(calendarLayout: LinearLayout, bean: CalenderListItem, isThirdCalendar: Boolean) {
        val frame = LayoutInflater.from(this).inflate(R.layout.settting_calendar_item, null)
        val ivMark = frame.findViewById<ImageView>(R.id.iv_mark)
        val bgState = frame.findViewById<View>(R.id.item_state_bg)
        val selectBlock = frame.findViewById<View>(R.id.select_block)

        val layout = frame.findViewById<RelativeLayout>(R.id.calendar_setting_item)
        val tvDefault = frame.findViewById<TextView>(R.id.item_tv_default)
        val tvName = frame.findViewById<TextView>(R.id.item_name)
        val ivEdit = frame.findViewById<ImageView>(R.id.ivEdit)
        ivEdit.visibility = View.VISIBLE
        ivEdit.setOnClickListener {
            triggerLoadEvent = false
            // 跳转到日历编辑页面
            val flag = if (isThirdCalendar) {
                NewCalendarEnum.EDIT_THIRD
            } else {
                if (bean.belonger.extDesc == AccountManager.getEmail()) {
                    EventTracker.trackEvent("schedule_my_set")
                    if (bean.status == 0) NewCalendarEnum.EDIT_ME_DEF else NewCalendarEnum.EDIT_ME_NOT_DEF
                } else {
                    EventTracker.trackEvent("schedule_focus_set")
                    NewCalendarEnum.EDIT_OTHER
                }
            }
            NewCalendarActivity.start(this, flag, bean)
        }

        var flag = false
        if (bean.select) {
            select(ivMark, bgState, bean)
            flag = true
        } else {
            unSelect(ivMark, bgState)
        }
        // selectBlock.isSelected is set to match the bean's select flag, because click toggles
        // from this view state and not from the bean.
        selectBlock.isSelected = flag

        layout.setOnClickListener {
            click(selectBlock, ivMark, bgState, bean, isThirdCalendar)
            if (PadUtils.isTabletDevice()) {
                // On tablets the dialog is shown before polling and is dismissed when
                // schedulesLiveData reports through onDataResultLoaded.
                showLoadingDialog()
                CalendarManager.polling()
            }
        }
        tvName.text = bean.name
        // Status 0 shows the default label and narrows the name to 13 ems. For a 14-character name
        // the label gets a -6dp start margin, while a 10-character name gets 6dp.
        if (bean.status == 0) {
            tvDefault.visibility = View.VISIBLE
            tvName.maxEms = 13
            val layoutParams = tvDefault.layoutParams as RelativeLayout.LayoutParams
            if (tvName.text.toString().length > 13) {
                layoutParams.marginStart = (-6).dp2px()
            } else {
                layoutParams.marginStart = 6.dp2px()
            }
            tvDefault.layoutParams = layoutParams
        } else {
            tvDefault.visibility = View.GONE
            tvName.maxEms = 15
        }

        calendarLayout.addView(
            frame,
            LinearLayout.LayoutParams(-1, 44.dp2px())
        )
    }

    /**
     * Toggles the row's check and persists it. The item is looked up by catalogId in the cached
     * list (third-party catalogs flattened across accounts); if it is absent, nothing changes, the
     * row included.
     */
    private fun click(selectBlock: View, ivMark: ImageView, bgState: View, bean: CalenderListItem, isThirdCalendar: Boolean) {
        val list = if (isThirdCalendar) {
            CalendarCacheCenter.getKVThirdCalendarModel().flatMap {
                it.catalogList
            }
        } else {
            CalendarCacheCenter.getKVCalendarModel()
        }
        var index = -1
        for (i in list.indices) {
            if (list[i].catalogId == bean.catalogId) {
                index = i
                break
            }
        }
        if (index == -1) {
            return
        }
        // The new state is the opposite of the row's view state, and both the cached item and the
        // row are set from it so they stay in step.
        if (selectBlock.isSelected) {
            list[index].select = false
            selectBlock.isSelected = false
            unSelect(ivMark, bgState)
        } else {
            list[index].select = true
            selectBlock.isSelected = true
            select(ivMark, bgState, bean)
        }

        // 持久化数据
        if (isThirdCalendar) {
            updateThirdCalendar(list)
        } else {
            // The network list is copied into a new ArrayList because updateCalendar stores an
            // ArrayList.
            val arrayList = ArrayList<CalenderListItem>()
            arrayList.addAll(list)
            updateCalendar(arrayList)
        }
    }

    /**
     * Replaces the current account's entry in the stored map with the whole list, then writes a
     * new model built from that map. Other accounts' entries are kept as read.
     */
    private fun updateCalendar(list: ArrayList<CalenderListItem>) {
        val kvCalenderModel = CalendarKV.KV_CALENDER_ID_LIST.get()
        val map = kvCalenderModel.map
        map[AccountManager.getEmail()] = list
        val newCalenderModel = CalenderKVModel.createModel(map)
        CalendarKV.KV_CALENDER_ID_LIST.putSafely(newCalenderModel)
    }

    /**
     * Copies each calendar's select flag onto the stored catalog with the same catalogId in the
     * current account's third-party entries. Catalogs not in list keep their flag, and if the
     * account has no entry the map is written back as read.
     */
    private fun updateThirdCalendar(list: List<CalenderListItem>) {
        val kvCalenderModel = CalendarKV.KV_THIRD_CALENDER_LIST.get() as ThirdCalenderKVModel
        val map = kvCalenderModel.map
        map[AccountManager.getEmail()]?.forEach { third ->
            list.forEach { calendar ->
                third.catalogList.firstOrNull {
                    it.catalogId == calendar.catalogId
                }?.select = calendar.select
            }
        }
        // 更新数据
        val newCalenderModel = ThirdCalenderKVModel.createModel(map)
        CalendarKV.KV_THIRD_CALENDER_LIST.putSafely(newCalenderModel)
    }

    private fun clickSystem(
        ivMark: ImageView,
        bgState: View,
        bean: SystemCalendar
    ) {
        // model and ids are built from the same stored list in the same order, so the position of
        // an id in ids is the position of that calendar in model. For example, with ids [x, y],
        // tapping y removes index 1.
        val model =
            (CalendarKV.KV_CHECKED_SYNC_SYSTEM_CALENDAR_NAME.get() as CacheSystemCalendarModel)
                .array()
        val ids =
            (CalendarKV.KV_CHECKED_SYNC_SYSTEM_CALENDAR_NAME.get() as CacheSystemCalendarModel)
                .array().map { calendar ->
                    calendar.calendarId
                }.toMutableList()
        if (ids.contains(bean.calendarId)) {
            model.removeAt(ids.indexOf(bean.calendarId))
            unSelect(ivMark, bgState)
        } else {
            // Unchecked calendars are appended, so checked ones keep the order in which they were
            // chosen.
            model.add(bean)
            systemSelect(ivMark, bgState, bean.calendarColor)
        }
        // A fresh model wraps the edited list before it is written back to the key-value store.
        val systemModel = CacheSystemCalendarModel()
        systemModel.set(model)
        CalendarKV.KV_CHECKED_SYNC_SYSTEM_CALENDAR_NAME.putSafely(systemModel)
    }

    @SuppressLint("ResourceAsColor")
    private fun select(ivMark: ImageView, bgState: View, bean: CalenderListItem) {
        ivMark.visibility = View.VISIBLE
        bgState.visibility = View.VISIBLE
        val drawable = GradientDrawable()
        drawable.cornerRadius = 18.dp2px().toFloat()
        try {
            drawable.setColor(Color.parseColor(bean.color))
        } catch (error: Exception) {
            drawable.setColor(AppContext.getColor(R.color.app_color))
        }
        bgState.background = drawable
    }

    /**
     * Phone calendar colors arrive as a decimal color int in a string and are read with toInt.
     * Non-numeric text throws, and the app color is used instead.
     */
    private fun systemSelect(ivMark: ImageView, bgState: View, calendarColor: String) {
        ivMark.visibility = View.VISIBLE
        bgState.visibility = View.VISIBLE
        val drawable = GradientDrawable()
        drawable.cornerRadius = 18.dp2px().toFloat()
        try {
            drawable.setColor(calendarColor.toInt())
        } catch (error: Exception) {
            drawable.setColor(AppContext.getColor(R.color.app_color))
        }
        bgState.background = drawable
    }

    @SuppressLint("ResourceType")
    private fun unSelect(ivMark: ImageView, bgState: View) {
        ivMark.visibility = View.GONE
        bgState.visibility = View.VISIBLE
        val drawable = GradientDrawable()
        drawable.cornerRadius = 18.dp2px().toFloat()
        drawable.setStroke(2, AppContext.getColor(R.color.c_ADADAD))
        drawable.setColor(AppContext.getColor(R.color.white))
        bgState.background = drawable
    }


    /**
     * A null or empty result returns early and leaves the rows already shown. Otherwise the cache
     * is updated first and read back, so the rows reflect the cached select flags rather than the
     * raw list.
     */
    private fun fitNetCalendars(itemList: List<CalenderListItem>?) {
        if (itemList.isNullOrEmpty()) {
            return
        }
        mineCalendarList.clear()
        subCalendarList.clear()

        CalendarCacheCenter.updateCalendar(itemList)
        val calendars = CalendarCacheCenter.getKVCalendarModel()
        calendars.forEach {
            // Items owned by this account but not isMine, or owned by others but not isOthers,
            // fall in neither list and get no row.
            if (it.belonger.extDesc == AccountManager.getEmail() && it.isMine()) {
                mineCalendarList.add(it)
            }
            if (it.belonger.extDesc != AccountManager.getEmail() && it.isOthers()) {
                subCalendarList.add(it)
            }
        }
        binding.myCalendarLayout.removeAllViews()
        if (mineCalendarList.isNotEmpty()) {
            mineCalendarList.forEach(fun(it: CalenderListItem) {
                addNetView(binding.myCalendarLayout, it, false)
            })
        }

        binding.subCalendarLayout.removeAllViews()
        if (subCalendarList.isNotEmpty()) {
            subCalendarList.forEach(fun(it: CalenderListItem) {
                addNetView(binding.subCalendarLayout, it, false)
            })
            binding.subscribeDesc.visibility = View.GONE
        } else {
            // The subscribe hint is shown only when there are no subscribed calendars.
            binding.subscribeDesc.visibility = View.VISIBLE
        }
    }

    /**
     * Runs on each resume and each switch change, so the tracking event below is sent on every
     * call, not only on user clicks.
     */
    private fun fitSystemCalendars() {
        val kvSwitcher = CalendarKV.KV_SYSTEM_CALENDAR_SWITCHER.get() as Boolean
        if (kvSwitcher) {
            CalendarManager.fetchPhoneCalendars().observe(this) { result ->
                onSystemCalendarsLoaded(result)
            }
            EventTracker.trackEvent("schedule_local_click", hashMapOf("local" to "开启系统日历"))
        } else {
            // With the switch off, the cached system calendars are reset instead of loaded.
            CalendarCacheCenter.resetSystemCalendar()
            EventTracker.trackEvent("schedule_local_click", hashMapOf("local" to "未开启系统日历"))
        }
    }

    private fun fitUiCalendarCheckedStyle() {
        // Highlights the stored view type and resets the other two. An unrecognized type matches
        // no branch, so all three buttons keep their layout styling.
        val type = CalendarKV.KV_CALENDER_TYPE.get() as String
        when (type) {
            "LIST_CALENDAR_FRG" -> {
                binding.btnListTv.setTextColor(getColor(R.color.color_brand_6))
                binding.btnListIcon.setImageDrawable(R.drawable.rili_liebiaoshitu_24.tintSvg(R.color.color_brand_6))
                binding.btnList.background = AppContext.getDrawable(R.drawable.common_bg_round_8_brand1)
                unCheckedStyle(type)
            }

            "THREE_DAY_CALENDAR_FRG" -> {
                binding.btnThreeTv.setTextColor(getColor(R.color.color_brand_6))
                binding.btnThreeIcon.setImageDrawable(R.drawable.rili_sanrishitu_24.tintSvg(R.color.color_brand_6))
                binding.btnThree.background = AppContext.getDrawable(R.drawable.common_bg_round_8_brand1)
                unCheckedStyle(type)
            }

            "MONTH_CALENDAR_FRG" -> {
                binding.btnMonthTv.setTextColor(getColor(R.color.color_brand_6))
                binding.btnMonthIcon.setImageDrawable(R.drawable.rili_yueshitu_24.tintSvg(R.color.color_brand_6))
                binding.btnMonth.background = AppContext.getDrawable(R.drawable.common_bg_round_8_brand1)
                unCheckedStyle(type)
            }
        }
    }

    /**
     * Resets every view button except type. Each branch runs independently, so exactly two buttons
     * are reset for any of the three known types.
     */
    private fun unCheckedStyle(type: String) {
        if (type != "LIST_CALENDAR_FRG") {
            binding.btnListTv.setTextColor(getColor(R.color.color_text_3))
            binding.btnListIcon.setImageResource(R.drawable.rili_liebiaoshitu_24)
            binding.btnList.background = null
        }

        if (type != "THREE_DAY_CALENDAR_FRG") {
            binding.btnThreeTv.setTextColor(getColor(R.color.color_text_3))
            binding.btnThreeIcon.setImageResource(R.drawable.rili_sanrishitu_24)
            binding.btnThree.background = null
        }

        if (type != "MONTH_CALENDAR_FRG") {
            binding.btnMonthTv.setTextColor(getColor(R.color.color_text_3))
            binding.btnMonthIcon.setImageResource(R.drawable.rili_yueshitu_24)
            binding.btnMonth.background = null
        }
    }

    private fun fitUiSystemSwitcher() {
        val kvSwitcher = CalendarKV.KV_SYSTEM_CALENDAR_SWITCHER.get() as Boolean
        if (kvSwitcher) {
            binding.btnSystemSwitch.setImageResource(R.drawable.gonggong_kaiguan_kai)
        } else {
            binding.btnSystemSwitch.setImageResource(R.drawable.gonggong_kaiguan_guan)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.calendar_setting
    }

    override fun getWindowBgColor(): Int {
        return R.color.color_fill_2
    }

    /**
     * Diffs the checked ids against the baseline. For example, original [a, b] and now
     * [b, c] gives REDUCE a, then PLUS c. The third argument false marks network calendars.
     * It also makes the current set the new baseline, so it must run once per pause.
     */
    private fun netCheckedHasChange(): ArrayList<CalendarCheckStateModel> {
        // Membership is checked with contains on lists, so each diff costs the product of the two
        // list sizes.
        val newChecks = CalendarCacheCenter.getCheckedCids()
        val reducedNetArray = arrayListOf<String>()
        netOriginalCheckedIds.forEach {
            if (!newChecks.contains(it)) {
                reducedNetArray.add(it)
            }
        }
        val addNetArray = arrayListOf<String>()
        newChecks.forEach {
            if (!netOriginalCheckedIds.contains(it)) {
                addNetArray.add(it)
            }
        }
        val netArray = arrayListOf<CalendarCheckStateModel>()
        reducedNetArray.forEach {
            netArray.add(CalendarCheckStateModel(it, State.REDUCE, false))
        }
        addNetArray.forEach {
            netArray.add(CalendarCheckStateModel(it, State.PLUS, false))
        }
        netOriginalCheckedIds.clear()
        netOriginalCheckedIds.addAll(newChecks)
        return netArray
    }

    /**
     * Same diff as netCheckedHasChange over the non-empty checked phone calendar ids. Entries are
     * marked with true so listeners can tell them from network calendars, and the baseline is
     * moved forward in the same way.
     */
    private fun systemCheckedHasChange(): ArrayList<CalendarCheckStateModel> {
        val newChecks = CalendarCacheCenter.getSystemCheckedIdsFilterEmpty()
        val reducedSystemArray = arrayListOf<String>()
        systemOriginalCheckedIds.forEach {
            if (!newChecks.contains(it)) {
                reducedSystemArray.add(it)
            }
        }
        val addSystemArray = arrayListOf<String>()
        newChecks.forEach {
            if (!systemOriginalCheckedIds.contains(it)) {
                addSystemArray.add(it)
            }
        }
        val systemArray = arrayListOf<CalendarCheckStateModel>()
        reducedSystemArray.forEach {
            systemArray.add(CalendarCheckStateModel(it, State.REDUCE, true))
        }
        addSystemArray.forEach {
            systemArray.add(CalendarCheckStateModel(it, State.PLUS, true))
        }
        systemOriginalCheckedIds.clear()
        systemOriginalCheckedIds.addAll(newChecks)
        return systemArray
    }

    private fun onSystemCalendarsLoaded(systemCalendarList: ArrayList<SystemCalendar>) {
        // An empty result leaves the rows already shown. Otherwise the list is recorded in the
        // cache and the rows are rebuilt from scratch.
        if (systemCalendarList.isNotEmpty()) {
            CalendarCacheCenter.recordSystemCalendars(systemCalendarList)
            binding.systemCalendarLayout.removeAllViews()
            systemCalendarList.forEach(fun(it: SystemCalendar) {
                addSystemCalendarView(it)
            })
        }
    }

    /**
     * The loading dialog is dismissed before the null check in fitNetCalendars, so an empty
     * response also clears it.
     */
    private fun onNetCalendarsLoaded(list: List<CalenderListItem>?) {
        dismissLoadingDialog()
        fitNetCalendars(list)
    }

    private fun toggleLunar() {
        val enableLunar = CalendarManager.showLunar()
        binding.lunarSwitch.setImageResource(
            if (enableLunar) {
                R.drawable.gonggong_kaiguan_kai
            } else {
                R.drawable.gonggong_kaiguan_guan
            }
        )
    }

    /**
     * The result is not read; this observer only ends the loading dialog shown in onResume or
     * after a tablet tap.
     */
    private fun onDataResultLoaded(result: DataResult) {
        dismissLoadingDialog()
    }

    /**
     * appType values 1, 2 and 3 each get their own logo; any other value gets the fallback logo.
     */
    private fun getLogo(appType: Int): Int {
        return when (appType) {
            1 -> R.drawable.calendar__ic_third_dingding
            2 -> R.drawable.calendar__ic_third_qiwei
            3 -> R.drawable.calendar__ic_third_feishu
            else -> R.drawable.calendar__ic_third_other
        }
    }

    /**
     * A null or empty list returns early and leaves the previous rows and container visibility
     * unchanged. Otherwise one block is inflated per account and attached to the container, with a
     * row per catalog below it.
     */
    private fun onThirdCalendarsLoaded(calendars: List<ThirdPartyCalendar>?) {
        dismissLoadingDialog()
        if (calendars.isNullOrEmpty()) {
            return
        }
        CalendarCacheCenter.updateThirdCalendar(calendars)
        binding.thirdCalendar.removeAllViews()
        binding.thirdCalendar.visibility = View.VISIBLE
        calendars.forEach { thirdCalendar ->
            val itemBinding = CalendarItemThirdBinding.inflate(layoutInflater, binding.thirdCalendar, true)
            // 设置logo
            itemBinding.thirdLogo.setImageResource(getLogo(thirdCalendar.appType))
            // The account label falls back to the user name when the app email is null or blank,
            // and is shown in parentheses.
            itemBinding.account.text = if (thirdCalendar.appEmail.isNullOrBlank()) {
                "(${thirdCalendar.userName})"
            } else {
                "(${thirdCalendar.appEmail})"
            }
            itemBinding.btnRemove.setOnClickListener {
                deleteThirdCalendar(thirdCalendar.syncAccountId, itemBinding.root)
            }
            // 填充日历
            thirdCalendar.catalogList.forEach {
                // Catalog rows use addNetView with the third-party flag, so editing opens
                // EDIT_THIRD and taps persist through updateThirdCalendar.
                addNetView(itemBinding.itemContainer, it, true)
            }
        }
    }

    private fun deleteThirdCalendar(syncAccountId: Long, itemView: View) {
        // Deletes on the server first. Success hides the account block, leaving it in the layout
        // until the next rebuild, and removes it from the cache; failure shows the server message
        // or the default delete-failure text.
        viewModel.deleteThirdCalendar(syncAccountId).observe(this) {
            if (it.isSuccess) {
                // 删除view
                itemView.isVisible = false
                // 更新本地数据
                deleteThirdCalendar(syncAccountId)
            } else {
                toastFailure(it.message ?: getString(R.string.core__s_delete_fail))
            }
        }
    }

    /**
     * Removes the first stored entry of the current account whose syncAccountId matches, then
     * writes a new model built from the edited map.
     */
    private fun deleteThirdCalendar(syncAccountId: Long) {
        // 删除kv长的数据，更新数据
        val kvCalenderModel = CalendarKV.KV_THIRD_CALENDER_LIST.get() as ThirdCalenderKVModel
        val map = kvCalenderModel.map
        val removeCalendar = map[AccountManager.getEmail()]?.firstOrNull {
            it.syncAccountId == syncAccountId
        }
        map[AccountManager.getEmail()]?.remove(removeCalendar)

        val newCalenderModel = ThirdCalenderKVModel.createModel(map)
        CalendarKV.KV_THIRD_CALENDER_LIST.putSafely(newCalenderModel)
    }

    companion object {
        /**
         * A null context is ignored; otherwise the screen is started with no extras.
         */
        fun start(context: Context?) {
            if (context == null) {
                return
            }
            val intent = Intent(context, CalendarSettingActivity::class.java)
            context.startActivity(intent)
        }
    }
}
