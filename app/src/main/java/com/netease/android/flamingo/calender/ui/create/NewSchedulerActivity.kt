/*
 * Lets the user create a calendar schedule or edit an existing one on a single form. Each edit
 * writes into the shared `dataProcessing` state, redraws the affected row through a `fitUi…`
 * method, and calls `saveBtnEnable` with a key so the submit button follows how the form differs
 * from its starting snapshot. Router-injected extras choose the mode and seed the model before
 * `onCreate` builds the screen. Pickers report back through `onActivityResult` or event-bus
 * observers. Saving runs through optional prompts (month-end day, edit range, mail notice) and
 * ends in `realSubmit`, except in the compose modes, which hand the model back as the activity
 * result.
 */
package com.netease.android.flamingo.calender.ui.create

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.netease.android.core.simple_listener.SimpleTextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.extension.dp2px
import com.netease.android.core.http.Status
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.log.Logger
import com.netease.android.core.util.DrawableUtils
import com.netease.android.core.util.checkNetAvailable
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.core.window.toasty.Toasty
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.CustomRuleDealLineModel
import com.netease.android.flamingo.calender.databinding.ActivityNewSchedulesBinding
import com.netease.android.flamingo.calender.event.ChooseRuleEvent
import com.netease.android.flamingo.calender.model.CalenderClazzEnum
import com.netease.android.flamingo.calender.model.CalenderRuleEnum
import com.netease.android.flamingo.calender.model.FreeBusyRequestBody
import com.netease.android.flamingo.calender.model.MeetingAvailableBody
import com.netease.android.flamingo.calender.model.MeetingAvailableModel
import com.netease.android.flamingo.calender.model.MeetingInfo
import com.netease.android.flamingo.calender.model.NewScheduleModel
import com.netease.android.flamingo.calender.model.PersonalScheduleModel
import com.netease.android.flamingo.calender.model.RangeEnum
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.model.UpdateScheduleModel
import com.netease.android.flamingo.calender.ui.create.dialog.ScheduleSendDialog
import com.netease.android.flamingo.calender.ui.create.meetingroom.MeetingRoomActivity
import com.netease.android.flamingo.calender.ui.detail.BusyPattenActivity
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.ScheduleHandler
import com.netease.android.flamingo.calender.utils.SchedulerDataProcessing
import com.netease.android.flamingo.calender.utils.TimeHandler
import com.netease.android.flamingo.calender.utils.TriggerRuleChangeEnum
import com.netease.android.flamingo.calender.utils.ZoneInfoUtils
import com.netease.android.flamingo.calender.utils.getBusyTime
import com.netease.android.flamingo.calender.utils.toDateTime
import com.netease.android.flamingo.calender.utils.toDtWithZoneKey
import com.netease.android.flamingo.calender.utils.toVTime
import com.netease.android.flamingo.calender.utils.transZone
import com.netease.android.flamingo.calender.viewmodels.ScheduleDetailViewModel
import com.netease.android.flamingo.calender.views.QZOneLineView
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.common.event.TimeZoneChangedEvent
import com.netease.android.flamingo.common.event.TimeZoneEventKey
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.globalevent.NewOrModifyScheduleEvent
import com.netease.android.flamingo.common.innershare.InnerShareTextViewHelper
import com.netease.android.flamingo.common.model.ActionEnum
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.model.OperateScheduleEnum
import com.netease.android.flamingo.common.model.ScheduleNewImParam
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.views.EditTextLayout
import com.netease.android.flamingo.common.ui.views.EditTextWithDel
import com.netease.android.flamingo.contact.ContactSearchHelper
import com.netease.android.flamingo.contact.selector.ContactSelector
import com.netease.android.flamingo.contact.view.InputContactWithLabelAndActionView
import com.netease.android.flamingo.contact.view.capsule.CapsuleLayout
import com.netease.android.flamingo.resource.tool.srcTint
import org.joda.time.DateTime
import org.joda.time.LocalDate
import java.util.TimeZone

@Route(path = "/calendar/create_schedule")
class NewSchedulerActivity : BaseViewBindingActivity<ActivityNewSchedulesBinding>(), View.OnClickListener {
    /**
     * Records, per change key, whether that field now differs from its original value.
     * `saveBtnEnable` writes it. `saveBtnEnable` and `finishDialog` read it to enable submit in
     * MODIFY mode and to decide whether leaving needs a confirmation.
     */
    private val btnEnableMap = HashMap<String, Boolean>()
    /**
     * Holds the schedule model, the current start and end `DateTime`s, the recurrence and
     * meeting-room state, and the original and new value maps. Almost every method here reads or
     * changes it, so it is the single source of truth for what gets submitted.
     */
    var dataProcessing = SchedulerDataProcessing()

    /**
     * Chooses the mode. It drives the branches in `processingData`, `initView`, `dealTime`,
     * `saveBtnEnable`, `clickBtnSubmit` and `submitVerify`. It stays NEW unless the router
     * supplies another value.
     */
    @JvmField
    @Autowired(name = "calendar_extra_action_enum")
    var actionEnum: ActionEnum = ActionEnum.NEW

    /**
     * Start time passed to `processingDataForNew` when a new schedule is created. It may be null.
     */
    @JvmField
    @Autowired(name = "calendar_extra_datetime")
    var extraTime: DateTime? = null

    /**
     * When present, `dealBundleParam` wraps it in a fresh `UpdateScheduleModel`. That replaces any
     * model set earlier from `updateScheduleModel` or the invitee list.
     */
    @JvmField
    @Autowired(name = "calendar_extra_new_schedule_model")
    var newScheduleModel: NewScheduleModel? = null

    /**
     * When present, it becomes the working model before `imParam` is attached and before
     * `newScheduleModel` is considered.
     */
    @JvmField
    @Autowired(name = "calendar_extra_update_schedule_model")
    var updateScheduleModel: UpdateScheduleModel? = null

    /**
     * Invitees supplied by the caller. `dealBundleParam` only applies them, together with
     * `bundleAtMeSummary`, when the list is non-empty.
     */
    @JvmField
    @Autowired(name = "calendar_extra_invited_list")
    var bundleMailList: ArrayList<MailAddress>? = null


    @JvmField
    @Autowired(name = "calendar_extra_summary")
    var bundleAtMeSummary: String? = ""


    /**
     * Chat-session context. It is copied onto the model at load, kept or dropped in `realSubmit`
     * depending on the share choice, forwarded to the detail page, and it decides whether the
     * share option and the share tracking event appear.
     */
    @JvmField
    @Autowired(name = "calendar_extra_im_param")
    var imParam: ScheduleNewImParam? = null

    /**
     * Built with `NewInstanceFactory`, so the view model needs a no-argument constructor. It
     * serves authority checks, room status, busy look-ups, create and update calls.
     */
    private val scheduleDetailViewModel by viewModels<ScheduleDetailViewModel> { ViewModelProvider.NewInstanceFactory() }
    internal val contactSearchHelper by lazy(LazyThreadSafetyMode.NONE) { ContactSearchHelper() }
    /**
     * Installed on the invitee view in `initListener`. Every callback is empty, so typing there
     * triggers nothing through this watcher.
     */
    private val textWatcher = object : SimpleTextWatcher() {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * The status bar colour and text are set before `super.onCreate`. The order of the remaining
     * calls matters: injection must fill the router fields before `dealBundleParam` reads them,
     * the model must be final before `processingData` and `viewBindData` read it, and listeners
     * are attached before the initial values are bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarColorResId(R.color.color_fill_2)
        setStatusBarDarkText()
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        dealBundleParam()
        processingData()
        initView()
        initObserver()
        initListener()
        viewBindData()
        // Runs last because its result arrives asynchronously and re-draws the location row once
        // meeting-room authority is known.
        hasMeetingAuthority()
    }

    /**
     * `parseInitRecurUnitId` runs first so the recurrence id is known before the mode-specific
     * preparation. The compose-modify mode and any unlisted action fall to the empty branch and
     * keep the model as loaded.
     */
    private fun processingData() {
        dataProcessing.parseInitRecurUnitId()
        when (actionEnum) {
            ActionEnum.NEW, ActionEnum.FROM_COMPOSE_NEW, ActionEnum.EMAIL_AT_ME_NEW, ActionEnum.BOOK_ADDRESS_TOP_NEW, ActionEnum.BOOK_ADDRESS_PATTEN_NEW -> {
                dataProcessing.processingDataForNew(extraTime, actionEnum)
            }
            ActionEnum.MODIFY -> {
                dataProcessing.processingDataForModify()
                // `modifyAndMeeting` captures whether the schedule being edited already had a
                // meeting room. Deleting the room later then only marks it (see
                // `clickItemLocationTvCloseIcon`) instead of dropping the data.
                dataProcessing.modifyMark = true
                dataProcessing.modifyAndMeeting = dataProcessing.model.param.meetingInfo != null
            }
            else -> {
            }
        }
    }

    /**
     * Builds the working model from the extras in a fixed order, so later sources override earlier
     * ones. Invitees and summary go on the default model, a supplied update model replaces it,
     * `imParam` is attached, and a supplied new-schedule model replaces everything again. `record`
     * then snapshots the final model for the chosen action.
     */
    private fun dealBundleParam() {
        if (!bundleMailList.isNullOrEmpty()) {
            dataProcessing.model.param.mailList = bundleMailList
            dataProcessing.model.param.summary = bundleAtMeSummary
        }
        if (updateScheduleModel != null) {
            dataProcessing.model = updateScheduleModel!!
        }
        dataProcessing.model.param.imParam = imParam
        newScheduleModel?.let {
            val model = UpdateScheduleModel(param = it)
            dataProcessing.model = model
        }
        dataProcessing.record(actionEnum)
    }

    /**
     * Applies the number font to the two large time labels and shrinks four button captions to
     * 10sp in English, presumably to fit longer words. It then sets title, focus and the
     * visibility of the collapsed "more" section per mode. Edit modes show all options at once;
     * new modes start collapsed behind `btnShowMore`.
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {
        val assets = resources.assets
        val fontFace = Typeface.createFromAsset(assets, "fonts/LX-numbers-Regular.otf")
        binding.itemTimeLeftTop.typeface = fontFace
        binding.itemTimeRightTop.typeface = fontFace
        if (LanguageUtils.isEnglishLocal()) {
            binding.btnVisibleTv.textSize = 10F
            binding.btnBelongCalendarTv.textSize = 10F
            binding.btnBusyTv.textSize = 10F
            binding.btnDescTv.textSize = 10F
        }
        when (actionEnum) {
            ActionEnum.NEW, ActionEnum.BOOK_ADDRESS_TOP_NEW, ActionEnum.BOOK_ADDRESS_PATTEN_NEW -> {
                binding.itemSummaryEt.textFocus()
                binding.btnShowMore.visibility = View.VISIBLE
                binding.llMore.visibility = View.GONE
            }
            ActionEnum.MODIFY -> {
                EventTracker.trackEvent("show_schedule_edit")
                binding.pageTitle.text = getString(R.string.calendar__s_modify_schedule)
                binding.btnShowMore.visibility = View.GONE
                binding.llMore.visibility = View.VISIBLE
            }
            ActionEnum.FROM_COMPOSE_NEW -> {
                // Both compose modes hide the invite row.
                binding.itemInvite.visibility = View.GONE
                binding.itemSummaryEt.textFocus()
                binding.btnShowMore.visibility = View.VISIBLE
                binding.llMore.visibility = View.GONE
            }
            ActionEnum.FROM_COMPOSE_MODIFY -> {
                binding.pageTitle.text = getString(R.string.calendar__s_modify_schedule)
                EventTracker.trackEvent("show_schedule_edit")
                binding.itemInvite.visibility = View.GONE
                binding.btnShowMore.visibility = View.GONE
                binding.llMore.visibility = View.VISIBLE
            }
            ActionEnum.EMAIL_AT_ME_NEW -> {
                binding.btnShowMore.visibility = View.VISIBLE
                binding.llMore.visibility = View.GONE
            }
            else -> {
            }
        }
        // The two limit notices are shown only when the corresponding remote tag config switch is
        // on. They are never hidden here, so their default visibility comes from the layout.
        if (ConfigManager.tagConfig.meetingRoom()) {
            binding.freeLimited.visibility = View.VISIBLE
        }
        if (ConfigManager.tagConfig.scheduleRule()) {
            binding.freeLimited1.visibility = View.VISIBLE
            binding.freeLimitedTop.visibility = View.VISIBLE
        }
    }

    /**
     * Any non-success response sets authority to true, so the book-room button stays available
     * when the check fails. Only an explicit SUCCESS with data other than true turns it off.
     */
    private fun hasMeetingAuthority() {
        scheduleDetailViewModel.hasMeetingAuthority().observe(this) {
            if (it.status == Status.SUCCESS) {
                if (it.data == true) {
                    dataProcessing.meetingAuthority = true
                } else {
                    dataProcessing.meetingAuthority = false
                }
            } else {
                dataProcessing.meetingAuthority = true
            }
            fitUiItemLocation()
        }
    }

    private fun initObserver() {
        // When the app time zone changes, both ends are converted into the new zone and the time
        // info is rebuilt. The all-day flag is kept, and the zone key is mapped to an id with
        // `ZoneInfoUtils.key2Id`. Time, zone label and busy info are then redrawn.
        LiveEventBus.get<TimeZoneChangedEvent>(TimeZoneEventKey.KEY_TIME_ZONE_CHANGE).observe(this) { event ->
            dataProcessing.lTime = dataProcessing.lTime.transZone(event.zone)
            dataProcessing.rTime = dataProcessing.rTime.transZone(event.zone)
            val allDay = dataProcessing.model.param.time?.allDay ?: 0
            val zoneId = ZoneInfoUtils.key2Id(event.zone.id)
            dataProcessing.updateTimeInfo(allDay, dataProcessing.lTime, dataProcessing.rTime, zoneId)
            fitUiTime()
            fitUiTimeZone()
            fitUiInvitedBusyInfo()
            saveBtnEnable("time")
        }
        // Result of choosing a meeting room. The room name becomes the location and the free-text
        // field is swapped for the read-only label with its close icon.
        LiveEventBus.get<MeetingInfo>("KEY_MEETING_DETAIL_FINISH").observe(this) {
            dataProcessing.model.param.meetingInfo = it
            dataProcessing.model.param.location = it.name
            binding.itemLocationTv.text = it.name
            binding.itemLocationEt.setText("")
            binding.itemLocationTv.visibility = View.VISIBLE
            binding.itemLocationEt.visibility = View.GONE
            binding.itemLocationBtnMeeting.visibility = View.GONE
            binding.itemLocationTvCloseIcon.visibility = View.VISIBLE
            var isModifyTime = false
            // -1 on either millisecond field means the room result carries no time, so the
            // schedule keeps its own time. Otherwise the room's times replace both ends.
            if (it.startTimeMillis != -1L && it.endTimeMillis != -1L) {
                dataProcessing.lTime =
                    DateTime(CalendarManager.TIME_ZONE).withMillis(it.startTimeMillis!!)
                dataProcessing.rTime =
                    DateTime(CalendarManager.TIME_ZONE).withMillis(it.endTimeMillis!!)
                // The all-day flag is kept only when the room result has neither `start_time` nor
                // `end_time` strings. In every other case the schedule is forced to timed (0).
                // Example: a room booked for 14:00 to 15:00 on an all-day draft turns the draft
                // into a 14:00 to 15:00 event.
                isModifyTime = it.start_time == null && it.end_time == null
                val allDay = if (isModifyTime) dataProcessing.timeInfo?.allDay
                        ?: 0 else 0
                dataProcessing.updateTimeInfo(allDay, dataProcessing.lTime, dataProcessing.rTime)

                fitUiAllDay()
                fitUiTime()
                fitUiItemLocation()
                fitUiInvitedBusyInfo()


            }
            // All three keys are re-evaluated because choosing a room changes the location text,
            // the meeting and possibly the time.
            saveBtnEnable("location")
            saveBtnEnable("meeting")
            saveBtnEnable("time")

            //选会议后将重复时间重新设置，更新重复规则
            dataProcessing.apply {
                // Rebuilds the recurrence rule against the new start millis so weekday- or
                // date-based rules follow a moved start.
                updateRecurRule(
                    recurUnitId,
                    lTime.millis,
                    customRuleParams,
                    TriggerRuleChangeEnum.changeTime
                )
            }
            fitUiRRule()
            //把时间和周期重复预设给用户
            if (dataProcessing.hasRecurrenceRule()) {
                fitUiMeetingTips(
                    MeetingAvailableModel(
                        1, it.untilDate
                    )
                )
            }
        }
        // Repeat-rule choice. The id string is parsed with `toInt`, so a non-numeric id would
        // throw inside the observer. The tracking category falls back to the no-repeat label when
        // no rule intro exists.
        LiveEventBus.get<ChooseRuleEvent>("KEY_CALENDAR_CHOOSE_RULE").observe(this) {
            val recurldeId = it.id
            dataProcessing.updateRecurRule(
                recurldeId.toInt(),
                dataProcessing.lTime.millis,
                it.ruleParams,
                TriggerRuleChangeEnum.changeRule
            )
            fitUiRRule()
            saveBtnEnable("rrule")
            //埋点
            val category = dataProcessing.timeInfo?.recurrenceRule?.recurIntro
                ?: getString(R.string.calendar__s_un_repeat)
            trace("edit_repeat_rule", "edit_more_options", hashMapOf("category" to category))
            //使用者选择了不重复时，需要清除“恢复”的UI展示
            if (recurldeId == "0") {
                binding.itemMeetingUntil.visibility = View.GONE
                binding.itemMeetingException.visibility = View.GONE
                dataProcessing.meetingConflict = false
                saveBtnEnable("meeting_conflict")
            } else {
                getMeetingAvailableStatus()
            }

        }
        //重复截止的回调，去展示
        LiveEventBus.get<CustomRuleDealLineModel>("KEY_CALENDAR_CHOOSE_RULE")
            .observe(this) {
                binding.itemRRuleDeadlineText.text = it.name
                dataProcessing.ruleDeadLineModel = it
                getMeetingAvailableStatus()
                saveBtnEnable("rrule")
            }
    }

    /**
     * Fills every row from the prepared model once at start-up. `dealTime` must run before
     * `fitUiAllDay` and the time row, because it derives `lTime` and `rTime` from the model. The
     * invitee row starts unfocused.
     */
    private fun viewBindData() {
        val newSchedulesModel = dataProcessing.model.param
        dealTime(newSchedulesModel)
        binding.itemSummaryEt.setContentText(newSchedulesModel.summary)
        fitUiAllDay()
        fitUiTimeZone()
        val mailList = newSchedulesModel.mailList
        mailList?.let {
            binding.itemInvitePeople.appendContent(mailList)
        }
        fitUiItemLocation()
        fitUiRRule()
        fitUiReminder(newSchedulesModel)
        fitUiBelongCalendar(newSchedulesModel)
        fitUiVisible(newSchedulesModel)
        fitUiCalendarBusy(newSchedulesModel)
        fitUiDesc(newSchedulesModel)
        fitUiModifyInvited()
        dealUIInviteeRow(false)
    }

    /**
     * For a schedule the user was invited to, time, all-day, repeat, description, location, busy
     * info and calendar rows get no click listener, so they cannot be changed. Reminder,
     * visibility, busy state, more, back and submit stay active for everyone.
     */
    private fun initListener() {
        if (!dataProcessing.isInvitedSchedule) {
            binding.itemAllDay.setOnClickListener(this)
            binding.itemTimeLeft.setOnClickListener(this)
            binding.itemTimeRight.setOnClickListener(this)
            binding.itemRRule.setOnClickListener(this)
            binding.itemRRuleDeadline.setOnClickListener(this)
            binding.btnDesc.setOnClickListener(this)
            binding.itemInviteBusyTv.setOnClickListener(this)
            binding.itemLocationBtnMeeting.setOnClickListener(this)
            binding.itemLocationTv.setOnClickListener(this)
            binding.itemLocationTvCloseIcon.setOnClickListener(this)
            binding.btnBelongCalendar.setOnClickListener(this)
        }
        binding.itemMeetingExceptionBtn.setOnClickListener(this)
        binding.itemMeetingUntilBtn.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.btnShowMore.setOnClickListener(this)
        binding.itemRemind.setOnClickListener(this)
        binding.btnVisible.setOnClickListener(this)
        binding.btnBusy.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)

        binding.itemInvitePeople.setTextWatcher(textWatcher)

        binding.itemSummaryEt.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                trace("edit_schedule_title", "add_schedule_title")
            }
        }

        // Summary edits and clearing both go through `updateSummary` and the "summary" key.
        // Clearing also empties the visible text explicitly.
        binding.itemSummaryEt.setOnOperateAction(object : EditTextLayout.IOperatorAction {
            override fun textChange(s: String) {
                super.textChange(s)
                dataProcessing.updateSummary(s)
                saveBtnEnable("summary")
            }

            override fun clear() {
                super.clear()
                dataProcessing.updateSummary("")
                binding.itemSummaryEt.setContentText("")
                saveBtnEnable("summary")
            }
        })

        binding.itemLocationEt.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                trace("edit_place", "enter_place")
            }
        }

        // Typing in the location field updates the model on every change. Deleting resets the row
        // to an empty editable field and shows the book-room button only if the user has meeting
        // authority.
        binding.itemLocationEt.setOperateCallBackListener(object :
            EditTextWithDel.OperateCallBackListener {
            override fun textChanged(textValue: String) {
                super.textChanged(textValue)
                dataProcessing.updateLocation(textValue)
                saveBtnEnable("location")
            }

            override fun clickDel() {
                dataProcessing.updateLocation("")
                binding.itemLocationTv.text = ""
                binding.itemLocationEt.setText("")
                binding.itemLocationTv.visibility = View.GONE
                binding.itemLocationEt.visibility = View.VISIBLE
                binding.itemLocationTvCloseIcon.visibility = View.GONE
                if (dataProcessing.hasMeetingAuthority()) {
                    binding.itemLocationBtnMeeting.visibility = View.VISIBLE
                }
                saveBtnEnable("location")
            }

        })
        // The expand affordance of the invitee view is hidden.
        binding.itemInvitePeople.hideExpandView()
        if (dataProcessing.isInvitedSchedule) {
            binding.itemInvitePeople.setOnFadeViewClickListener {
                toast("邀请人无法编辑")
            }
        }
        // When the invitee chips wrap onto more or fewer lines, the scroller moves by the same
        // height. This keeps the content under the user's finger in place.
        binding.itemInvitePeople.setSizeChangedListener(object :
            CapsuleLayout.SizeChangeListener {

            override fun onSizeChanged(heightChange: Int) {
                binding.scroller.scrollBy(0, heightChange)
            }
        })

        // On focus, a spacer view appears and, after 100 ms (giving the layout time to settle),
        // the scroller brings the invite row to the top. The hint is blanked while focused and
        // restored on blur only if no address has been entered.
        binding.itemInvitePeople.setInputViewOnFocusChangeListener { _: View?, focus: Boolean ->
            if (focus) {
                trace("edit_enter_invitee", "enter_new_invitee")
                binding.stationView.visibility = View.VISIBLE
                binding.scroller.postDelayed({
                    binding.scroller.scrollTo(0, binding.itemInvite.top)
                }, 100)
                binding.itemInvitePeople.setHintText("", R.color.c_A8AAAD_40)
            } else {
                binding.stationView.visibility = View.GONE
                if (binding.itemInvitePeople.getAddressList().isEmpty()) {
                    binding.itemInvitePeople.setHintText(
                        getString(R.string.calendar__s_invitess_person),
                        R.color.c_A8AAAD_40
                    )
                } else {
                    binding.itemInvitePeople.setHintText("", R.color.c_A8AAAD_40)
                }
            }
            //根据是否获焦 邀请人后的小展示逻辑
            dealUIInviteeRow(focus)
            binding.itemInvitePeople.adjustWhenFocusChanged(focus)
        }

        binding.itemInvitePeople.setOnAddContactClickListener {
            // Opens the contact picker capped at 200 selections, pre-ticked with the addresses
            // already in the row. Chosen contacts are appended as new `MailAddress` entries marked
            // true using their main email.
            ContactSelector.startSelect(
                this@NewSchedulerActivity,
                ContactSelector.SelectParams.Builder()
                    .setMaxSelectCount(200)
                    .setSelectedEmailList(binding.itemInvitePeople.getAddressList())
                    .setIncludeIMTeam(true)
                    .setIncludePersonalContact(true)
                    .setEffectAlreadySelectedContact(true).build(),
                null, null,
                { contacts, _, _, _, _ ->
                    binding.itemInvitePeople.appendContent(contacts.orEmpty().map { MailAddress(it.name, it.mainEmail, true) })
                }
            )
            trace("edit_add_invitee", "add_new_invitee")
        }
        binding.itemInvitePeople.setOnMailChangeListener(object :
            InputContactWithLabelAndActionView.OnMailAddressChangeListener {
            // Any invalid address switches the row icon to the error variant. The model invitee
            // list, busy summary, trailing arrow and "invitedPeople" change flag are then
            // refreshed in that order.
            override fun onMailChanged(mailAddressList: List<MailAddress>) {
                //有邮箱非法
                if (mailAddressList.any { !it.isValid() }) {
                    binding.itemInviteIcon.setImageResource(R.drawable.rili_renyuan_error6_20)
                } else {
                    binding.itemInviteIcon.setImageResource(R.drawable.rili_renyuan_20)
                }
                dataProcessing.updateInvitedList(mailAddressList)
                fitUiInvitedBusyInfo()
                dealUIInviteeRow(binding.itemInvitePeople.hasFocus())
                saveBtnEnable("invitedPeople")
            }

            override fun onMailAdded(mailAddress: MailAddress) {
            }

        })
    }

    /**
     * The trailing arrow is shown only when there are required invitees and the row is not being
     * edited. Either no invitees or focus removes it.
     */
    private fun dealUIInviteeRow(hasFocus: Boolean) {
        if (dataProcessing.model.param.required.isNullOrEmpty() || hasFocus) {
            binding.itemInvitePeople.setFadeRightDrawable(null)
        } else {
            binding.itemInvitePeople.setFadeRightDrawable(AppContext.getDrawable(R.drawable.gonggong_jinru_16))
        }
    }

    /**
     * Shows the room-availability result. If the room's untilDate falls on the same calendar day
     * as the rule's current until, nothing is shown, because the rule already ends there. Parse
     * errors in that comparison are printed and the result is still shown.
     */
    private fun fitUiMeetingTips(meetingAvailableModel: MeetingAvailableModel?) {
        meetingAvailableModel?.let {
            try {
                val untilMills = dataProcessing.timeInfo?.recurrenceRule?.until?.toDateTime()
                if (untilMills != null && it.untilDate.isNotEmpty()) {
                    val untilDate = DateTime.parse(it.untilDate)
                    if (untilDate.year == untilMills.year && untilDate.dayOfYear == untilMills.dayOfYear) {
                        return
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Codes handled: 1 means the room serves the recurrence only until a date, 2 means the
            // room is unusable and must be reselected, 3 means the time must be changed. Each sets
            // `meetingConflict`, which through the "meeting_conflict" key can disable submit. Any
            // other code changes nothing.
            when (it.statusCode) {
                1 -> {
                    // Code 1 is shown only for recurring schedules. The untilDate is also copied
                    // into the meeting info so the restore button (`clickItemMeetingUntilBtn`) can
                    // apply it later.
                    if (dataProcessing.model.param.time?.recurrenceRule != null) {
                        binding.itemMeetingException.visibility = View.GONE
                        binding.itemMeetingUntil.visibility = View.VISIBLE
                        binding.itemMeetingUntilTv.text =
                            getString(R.string.calendar__s_meeting_book_time_until).format(it.untilDate)
                        dataProcessing.meetingConflict = true
                        saveBtnEnable("meeting_conflict")
                        dataProcessing.meetingInfo?.apply {
                            untilDate = meetingAvailableModel.untilDate
                        }
                    }
                }
                2 -> {
                    binding.itemMeetingUntil.visibility = View.GONE
                    binding.itemMeetingException.visibility = View.VISIBLE
                    binding.itemMeetingExceptionTv.text =
                        getString(R.string.calendar__s_current_meeting_useless_please_reselect)
                    binding.itemMeetingExceptionBtn.text =
                        getString(R.string.calendar__s_reselect)
                    dataProcessing.meetingConflict = true
                    saveBtnEnable("meeting_conflict")
                }
                3 -> {
                    binding.itemMeetingUntil.visibility = View.GONE
                    binding.itemMeetingException.visibility = View.VISIBLE
                    binding.itemMeetingExceptionTv.text =
                        getString(R.string.calendar__s_current_meeting_useless_please_update_time)
                    binding.itemMeetingExceptionBtn.text =
                        getString(R.string.core__ok)
                    dataProcessing.meetingConflict = true
                    saveBtnEnable("meeting_conflict")
                }
                else -> {
                }
            }

        }
    }

    /**
     * Only for schedules the user was invited to: locked rows are redrawn in the primary text
     * colour, room and delete controls are hidden, and the location field is disabled.
     */
    private fun fitUiModifyInvited() {
        if (dataProcessing.isInvitedSchedule) {
            val color = resources.getColor(R.color.color_text_1)
            binding.itemAllDayLabel.setTextColor(color)
            binding.itemTimeLeftTop.setTextColor(color)
            binding.itemTimeLeftBottom.setTextColor(color)
            binding.itemTimeRightTop.setTextColor(color)
            binding.itemTimeRightBottom.setTextColor(color)
            binding.itemLocationBtnMeeting.visibility = View.GONE
            binding.itemLocationTvCloseIcon.visibility = View.GONE
            binding.itemInvitePeople.apply {
                setFadeContentColor(color)
            }
            binding.itemLocationTv.setTextColor(color)
            binding.itemLocationEt.setTextColor(color)
            binding.itemLocationEt.clearFocus()
            binding.itemLocationEt.isEnabled = false
            binding.itemRRlueTv.setTextColor(color)
            binding.btnDescTv.setTextColor(color)
            binding.btnBelongCalendarTv.setTextColor(color)
            binding.itemInvitePeople.setFadeTextColor(color)

            binding.btnDescIv.srcTint(R.color.color_text_1)
            binding.btnBelongCalendarIv.srcTint(R.color.color_text_1)
        }
    }

    /**
     * Asks the server whether the chosen room still fits the current time and rule. It skips when
     * there is no room, the room is marked for deletion, or the room id is present but empty.
     * `timeInfo` must be non-null past these checks. Failures are only logged, so no banner
     * changes.
     */
    private fun getMeetingAvailableStatus() {
        if (dataProcessing.meetingInfo == null || dataProcessing.meetingIsDeleteMark()) {
            return
        }
        if (dataProcessing.meetingInfo?.room_id != null && dataProcessing.meetingInfo?.room_id?.isEmpty() == true
        ) {
            return
        }
        showLoadingDialog()
        val meetingAvailableBody = MeetingAvailableBody(
            dataProcessing.timeInfo!!,
            dataProcessing.meetingInfo?.room_id ?: "",
            dataProcessing.meetingInfo?.order_id ?: "",
        )
        scheduleDetailViewModel.getMeetingRoomStatus(
            meetingAvailableBody
        ).observe(this) {
            dismissLoadingDialog()
            if (it.status == Status.SUCCESS) {
                fitUiMeetingTips(it.data)
            } else {
                LinkTracker.track(
                    "calendar_module_create",
                    "getMeetingRoomStatus---code:${it.code} | msg:${it.message}"
                )
            }
        }
    }

    /**
     * Builds the repeat label list from the rule string array. In custom mode the rule's own intro
     * is appended, so the index returned by `parseRecurId` can point one past the fixed entries.
     */
    private fun fitUiRRule() {
        val recurStringsArray =
            AppContext.application.resources.getStringArray(R.array.calendar__array_rule)
        val recurStrList = recurStringsArray.toMutableList()
        if (dataProcessing.recurUnitId == CalenderRuleEnum.CUSTOM.id) {
            dataProcessing.timeInfo?.recurrenceRule?.recurIntro?.let {
                recurStrList.add(it)
            }
        }

        recurStrList[0]
        val intro =
            recurStrList[dataProcessing.parseRecurId(dataProcessing.timeInfo?.recurrenceRule)]
        // A rule whose label equals the no-repeat text is treated like having no rule. Clearing
        // the rule here also drops the forced meeting limit and the deadline model, so stale
        // deadline data is not reused.
        if (dataProcessing.hasRecurrenceRule() && intro != getString(R.string.calendar__s_un_repeat)) {
            binding.itemRRuleIcon.setImageResource(R.drawable.gonggong_tongbu_20)
            binding.itemRRlueTv.text = intro
            binding.itemRRuleDeadlineText.text = (dataProcessing.ruleDealLineModel?.name
                ?: getString(R.string.calendar__s_donot_end))
            binding.itemRRuleDeadline.visibility = View.VISIBLE
        } else {
            binding.itemRRuleIcon.setImageResource(R.drawable.rili_quxiaozhongfu_20)
            binding.itemRRlueTv.text = getString(R.string.calendar__s_un_repeat)
            binding.itemRRuleDeadline.visibility = View.GONE
            dataProcessing.forceLimitMeetRule = null
            dataProcessing.ruleDeadLineModel = null
        }
    }

    /**
     * 会议无权限，或者是删除的会议，这里需要统一处理
     */
    @SuppressLint("SetTextI18n")
    private fun fitUiItemLocation() {
        // A room with status 0 or 2 is treated as unusable: the user is warned, the room data is
        // removed, and the method returns before the invitee-only adjustments at the end.
        val meetingInfo = dataProcessing.model.param.meetingInfo
        val inputStr = dataProcessing.model.param.location ?: ""
        val visibleMeetBtn = dataProcessing.hasMeetingAuthority()

        if (meetingInfo != null && (meetingInfo.status == 0 || meetingInfo.status == 2)) {
            binding.itemLocationEt.visibility = View.VISIBLE
            binding.itemLocationTv.visibility = View.GONE
            binding.itemLocationTvCloseIcon.visibility = View.GONE
            binding.itemLocationBtnMeeting.visibility = View.VISIBLE
            toast(getString(R.string.calendar__s_meeting_disable_please_reselect))
            dataProcessing.removeMeetingInfo()
            saveBtnEnable("meeting")
            return
        } else if (meetingInfo != null) {
            if (dataProcessing.meetingIsDeleteMark()) {
                noMeetingOrDeleteUIVisibility(inputStr, visibleMeetBtn)
            } else {
                binding.itemLocationEt.visibility = View.GONE
                binding.itemLocationBtnMeeting.visibility = View.GONE
                binding.itemLocationTv.visibility = View.VISIBLE
                binding.itemLocationTvCloseIcon.visibility = View.VISIBLE
                meetingInfo.name?.let {
                    // Room names longer than 60 characters show their first 60 characters followed
                    // by "...". Example: a 75-character name shows 60 characters plus the dots.
                    if (it.length > 60) {
                        binding.itemLocationTv.text = it.substring(0, 60) + "..."
                    } else {
                        binding.itemLocationTv.text = it
                    }
                }
            }
        } else {
            noMeetingOrDeleteUIVisibility(inputStr, visibleMeetBtn)
        }
        //被邀请者不显示预定会议室按钮
        if (dataProcessing.isInvitedSchedule) {
            binding.itemLocationBtnMeeting.visibility = View.GONE
            binding.itemLocationEt.setShowDeleteMark(false)
        }
    }

    /**
     * Used both when no room exists and when an existing room is marked for deletion. The typed
     * location is restored into the editable field.
     */
    private fun noMeetingOrDeleteUIVisibility(inputStr: String, visibleMeetBtn: Boolean) {
        //有无权限都展示edittext
        binding.itemLocationTv.visibility = View.GONE
        binding.itemLocationTvCloseIcon.visibility = View.GONE
        //输入框内容初始化
        binding.itemLocationEt.visibility = View.VISIBLE
        binding.itemLocationEt.setText(inputStr)
        val maxLength = binding.itemLocationEt.maxLength
        // The cursor is moved to the end only for non-empty text no longer than the field's
        // maxLength. This avoids a selection index beyond a possibly shortened field.
        if (inputStr.isNotEmpty() && inputStr.length <= maxLength) {
            binding.itemLocationEt.setSelection(inputStr.length)
        }
        if (visibleMeetBtn) {
            //有权限展示预定会议室按钮
            binding.itemLocationBtnMeeting.visibility = View.VISIBLE
        } else {
            //无权限不展示预定会议室按钮
            binding.itemLocationBtnMeeting.visibility = View.GONE
        }
    }

    /**
     * `transp` 0 shows the plain busy button. Any other value shows the "free" chip built with ids
     * 20 and 36.
     */
    private fun fitUiCalendarBusy(p: NewScheduleModel) {
        if (p.transp == 0) {
            binding.itemBusy.visibility = View.GONE
            binding.btnBusy.visibility = View.VISIBLE
        } else {
            showQZoneView(getString(R.string.calendar__s_free), R.drawable.rili_kongxian_20, 20, 36)
        }
    }

    /**
     * The default visibility shows the plain button. PUBLIC shows the public chip, and every other
     * value shows the non-public chip, both with ids 19 and 35.
     */
    private fun fitUiVisible(p: NewScheduleModel) {
        val clazz = p.clazz
        if (clazz == CalenderClazzEnum.DEFAULT.value) {
            binding.itemVisible.visibility = View.GONE
            binding.btnVisible.visibility = View.VISIBLE
        } else if (clazz == CalenderClazzEnum.PUBLIC.value) {
            showQZoneView(getString(R.string.calendar__s_public), R.drawable.rili_shangsuo_fill6_20, 19, 35)
        } else {
            showQZoneView(getString(R.string.calendar__s_no_public), R.drawable.rili_jiesuo_fill6_20, 19, 35)
        }
    }

    /**
     * The default calendar keeps the plain button. Any other catalog shows its name, or an empty
     * label when the name is null, in a chip with ids 18 and 34.
     */
    private fun fitUiBelongCalendar(p: NewScheduleModel) {
        if (dataProcessing.isDefaultCalendar(p.catalogId)) {
            binding.itemBelongCalendar.visibility = View.GONE
            binding.btnBelongCalendar.visibility = View.VISIBLE
        } else {
            showQZoneView(p.catalogName ?: "", R.drawable.rili_rili_xingcheng_fill6_20, 18, 34)
        }
    }

    override fun initViewBinding(): ActivityNewSchedulesBinding {
        return ActivityNewSchedulesBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * `value1` picks which chip row to fill and is also the click id that `onClick` matches
     * against the `ID_` constants. `value2` is the close-arrow id matched against the `CLOSE_ID_`
     * constants. The whole-row container is made visible first. Any exception is only logged,
     * leaving the row as it was.
     */
    private fun showQZoneView(value: String, iconRes: Int, value1: Int, value2: Int) {
        try {
            binding.itemAllView.visibility = View.VISIBLE
            when (value1) {
                18 -> {
                    binding.btnBelongCalendar.visibility = View.GONE
                    createQZoneView(binding.itemBelongCalendar, value, iconRes, value1, value2)
                }
                19 -> {
                    binding.btnVisible.visibility = View.GONE
                    createQZoneView(binding.itemVisible, value, iconRes, value1, value2)
                }
                20 -> {
                    binding.btnBusy.visibility = View.GONE
                    createQZoneView(binding.itemBusy, value, iconRes, value1, value2)
                }
                21 -> {
                    binding.btnDesc.visibility = View.GONE
                    createQZoneView(binding.itemDesc, value, iconRes, value1, value2, true)
                    // Lets the inner-share helper rewrite the description label text after it is
                    // set.
                    InnerShareTextViewHelper.modifyTextIfNeeded(this, binding.itemDesc.labelView, null, null)
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    /**
     * Only the description chip allows a multi-line label; the others are fixed at 48dp. Every
     * chip gets a close arrow wired to `value2`. For invitees the calendar (18) and description
     * (21) chips lose the arrow and are greyed, since invitees may not change those two.
     */
    private fun createQZoneView(
        view: QZOneLineView, value: String,
        iconRes: Int, value1: Int, value2: Int, changeLableMaxLine: Boolean = false,
    ) {
        view.visibility = View.VISIBLE
        if (changeLableMaxLine) {
            view.setLabelMaxLine()
        } else {
            view.height = 48.dp2px()
        }
        view.setIcon(iconRes)
            .setLabel(value)
            .showArrowIcon(R.drawable.gonggong_guanbi_16)
            .showArrow(true)
            .setClickListener(this, value1)
            .setArrowClickListener(this, value2)
        if (dataProcessing.isInvitedSchedule && (value1 == 18 || value1 == 21)) {
            view.showArrow(false)
            view.setTextColor(AppContext.getColor(R.color.color_text_5))
        }
    }

    /**
     * Each call also emits an all-day tracking event. This includes the initial binding and
     * redraws after a room choice, not only user toggles.
     */
    private fun fitUiAllDay() {
        if (dataProcessing.isAllDay) {
            binding.itemAllDayBtn.setImageResource(R.drawable.gonggong_kaiguan_kai)
            trace("edit_open_all_day", "add_open_all_day")
        } else {
            binding.itemAllDayBtn.setImageResource(R.drawable.gonggong_kaiguan_guan)
            trace("edit_close_all_day", "add_close_all_day")
        }
    }

    private fun fitUiReminder(p: NewScheduleModel) {
        // The reminder counts as off when the description is null or empty, or when the reminder
        // id is "0". The icon is switched inside the branch that picks the text.
        binding.itemRemindText.text = if (!p.remindersDesc.isNullOrEmpty() && dataProcessing.formatIdByReminders != "0") {
            binding.itemRemindIcon.setImageResource(R.drawable.rili_tongzhi_20)
            p.remindersDesc
        } else {
            binding.itemRemindIcon.setImageResource(R.drawable.rili_quxiaotongzhi_20)
            getString(R.string.calendar__s_un_remind)
        }
    }

    private fun fitUiDesc(p: NewScheduleModel) {
        if (p.description.isNullOrEmpty()) {
            binding.btnDesc.visibility = View.VISIBLE
            binding.itemDesc.visibility = View.GONE
            binding.itemDesc.setLabel("")
        } else {
            showQZoneView(p.description ?: "", R.drawable.rili_miaoshu_fill6_20, 21, 37)
        }
    }

    /**
     * Busy info is fetched only when `dataProcessing` says there are invitees to check and the
     * user organises the schedule. Otherwise the row is hidden and emptied.
     */
    private fun fitUiInvitedBusyInfo() {
        if (dataProcessing.hasInvitedBusyInfoUI() && !dataProcessing.isInvitedSchedule) {
            fetchInvitedBusyInfo(dataProcessing.validAddress)
        } else {
            binding.itemInviteBusyTv.visibility = View.GONE
            binding.itemInviteBusyTv.text = ""
        }
    }

    /**
     * Requests free/busy for the valid invitee addresses over the current time span.
     * `getBusyTime(true)` and `getBusyTime(false)` shape the start and end bounds. Network errors
     * toast; other failures are silent.
     */
    private fun fetchInvitedBusyInfo(list: ArrayList<String>) {
        val body = FreeBusyRequestBody()
        body.start = dataProcessing.lTime.getBusyTime(true)
        body.end = dataProcessing.rTime.getBusyTime(false)
        body.users = list
        scheduleDetailViewModel.fetchBusySchedules(body).observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { dataList ->
                        handleInvitedBusyInfo(dataList)
                    }
                }
                Status.NET_ERROR -> {
                    toastFailure(getString(R.string.core__s_net_exception_operate_fail))
                }
                else -> {
                }
            }
        }
    }

    /**
     * Example: 5 valid invitee entries with 2 conflicts show the partial-conflict string formatted
     * with 5 and 2. 0 conflicts show "none" in brand colour, and 5 of 5 show the "all busy" string
     * in error colour. An empty list also shows "none".
     */
    private fun handleInvitedBusyInfo(dataList: List<PersonalScheduleModel>) {
        val wasGone = binding.itemInviteBusyTv.visibility == View.GONE
        binding.itemInviteBusyTv.visibility = View.VISIBLE
        val validList = dataProcessing.getRealInvitedBusyInfoData(dataList)
        //如果没数据
        if (validList.isEmpty()) {
            binding.itemInviteBusyTv.text = getString(R.string.calendar__del_create_busy_none)
            binding.itemInviteBusyTv.setTextColor(AppContext.getColor(R.color.color_brand_6))
            return
        }
        val conflict = dataProcessing.queryConflict(validList)
        // The show event is tracked only when the row was hidden before this result arrived.
        if (wasGone) {
            EventTracker.trackEvent("show_schedule_member")
        }
        if (conflict == 0) {
            binding.itemInviteBusyTv.text = getString(R.string.calendar__del_create_busy_none)
            binding.itemInviteBusyTv.setTextColor(AppContext.getColor(R.color.color_brand_6))
        } else if (conflict == validList.size) {
            binding.itemInviteBusyTv.text = getString(R.string.calendar__del_create_busy_all)
            binding.itemInviteBusyTv.setTextColor(AppContext.getColor(R.color.color_error_6))
        } else {
            binding.itemInviteBusyTv.text =
                String.format(getString(R.string.calendar__del_create_busy_conflict), validList.size, conflict)
            binding.itemInviteBusyTv.setTextColor(AppContext.getColor(R.color.color_error_6))
        }
    }

    /**
     * Converts the model's start and end into `DateTime`s. Both use the start zone key, so the two
     * ends share one zone.
     */
    private fun dealTime(newSchedulesModel: NewScheduleModel) {
        if (newSchedulesModel.time != null) {
            dataProcessing.apply {
                lTime = newSchedulesModel.time?.start.toDtWithZoneKey(newSchedulesModel.time?.startZone?.key)
                rTime = newSchedulesModel.time?.end.toDtWithZoneKey(newSchedulesModel.time?.startZone?.key)

            }

            // For an existing all-day schedule, an end later than the start is shown one day
            // earlier. Example: stored 3 June to 4 June shows as 3 June to 3 June.
            // `clickBtnSubmit` adds the day back, so the stored end stays exclusive.
            if ((actionEnum == ActionEnum.MODIFY || actionEnum == ActionEnum.FROM_COMPOSE_MODIFY)
                && newSchedulesModel.time?.allDay == 1
                && dataProcessing.lTime.millis < dataProcessing.rTime.millis
            ) {
                dataProcessing.rTime = dataProcessing.rTime.minusDays(1)
            }
            fitUiTime()
        }
    }

    /**
     * 底部按钮的UI置灰取决于是不是有条件的满足了
     */
    private fun saveBtnEnable(itemKey: String) {
        // The new-map value is recomputed from the current model before it is read. A field
        // changed and then changed back therefore reports false again. Example: editing a summary
        // and retyping the original text clears the "summary" flag.
        val originalValue = dataProcessing.getValueOfOriginalMap(itemKey)
        dataProcessing.setValueOfNewMap(itemKey)
        val newValue = dataProcessing.getValueOfNewMap(itemKey)
        val result = newValue != originalValue
        btnEnableMap[itemKey] = result
        Logger.e("map-- getOriginalMap--${dataProcessing.originalMap}")
        Logger.e("map-- getNewMap-------${dataProcessing.newMap}")
        // A true "meeting_conflict" entry blocks saving regardless of other changes. Clearing the
        // conflict re-runs this check with that key to lift the block.
        if (btnEnableMap["meeting_conflict"] == true) {
            binding.btnSubmit.isEnabled = false
            binding.btnSubmit.setTextColor(AppContext.getColor(R.color.color_brand_3_30))
            return
        }
        //修改页根据有无修改决定按钮置灰条件，新建不置灰
        if (actionEnum == ActionEnum.MODIFY) {
            binding.btnSubmit.isEnabled = btnEnableMap.values.contains(true)
            if (btnEnableMap.values.contains(true)) {
                binding.btnSubmit.setTextColor(AppContext.getColor(R.color.color_brand_6))
            } else {
                binding.btnSubmit.setTextColor(AppContext.getColor(R.color.color_brand_3_30))
            }
        } else {
            binding.btnSubmit.isEnabled = true
            binding.btnSubmit.setTextColor(AppContext.getColor(R.color.color_brand_6))
        }
    }

    /**
     * Replaces the default exit animation with the silent/close pair on every finish.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_silent, R.anim.activity_close)
    }

    @SuppressLint("SetTextI18n")
    fun fitUiTimeZone() {
        val timeZone = TimeZone.getDefault()
        if (timeZone.id == "Asia/Shanghai") {
            binding.itemZoneTv.visibility = View.GONE
        } else {
            val timeZoneName = timeZone.displayName
            val displayName = timeZone.getDisplayName(false, TimeZone.SHORT)
            binding.itemZoneTv.visibility = View.VISIBLE
            val content = ScheduleHandler.zoneContent(timeZone.id)
            binding.itemZoneTv.text = if (content.isEmpty()) {
                "$timeZoneName($displayName)"
            } else {
                content
            }
        }
    }

    /**
     * `TimeHandler.uiTime` produces four strings from the two times and the all-day flag. Padding
     * and sub-text size shrink for long strings. Example: a start text of 7 characters gives the
     * right block 15dp padding instead of 30dp, and a sub-text over 10 characters drops both
     * sub-labels from 14sp to 12sp.
     */
    private fun fitUiTime() {
        val time = TimeHandler.uiTime(dataProcessing.lTime, dataProcessing.rTime, dataProcessing.isAllDay)
        binding.itemTimeLeftTop.text = time.startTime
        binding.itemTimeLeftBottom.text = time.subStartTime
        binding.itemTimeRightTop.text = time.endTime
        binding.itemTimeRightBottom.text = time.subEndTime
        //自适应处理
        if (time.startTime.length > 6 || time.subStartTime.length > 10) {
            binding.itemTimeRight.setPadding(15.dp2px(), 0, 0, 0)
        } else {
            binding.itemTimeRight.setPadding(30.dp2px(), 0, 0, 0)
        }
        if (time.subStartTime.length > 10) {
            binding.itemTimeLeftBottom.setTextSize(12f)
            binding.itemTimeRightBottom.setTextSize(12f)
        } else {
            binding.itemTimeLeftBottom.setTextSize(14f)
            binding.itemTimeRightBottom.setTextSize(14f)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each branch reads the picker's extras, updates `dataProcessing`, redraws its row and
        // re-evaluates its change key. Every branch swallows exceptions, so a malformed result
        // leaves the form unchanged. A null Intent is ignored.
        when (requestCode) {
            TimePickerActivity.EXTRA_REQUEST_CODE -> try {
                if (data != null) {
                    // Missing extras default to 0L, which would become the epoch. The all-day flag
                    // from the model is kept.
                    val leftTime = data.getLongExtra("extra|left_time", 0L)
                    val rightTime = data.getLongExtra("extra|right_time", 0L)
                    dataProcessing.lTime = DateTime(CalendarManager.TIME_ZONE).withMillis(leftTime)
                    dataProcessing.rTime = DateTime(CalendarManager.TIME_ZONE).withMillis(rightTime)
                    val allDay = dataProcessing.model.param.time?.allDay ?: 0
                    dataProcessing.updateTimeInfo(allDay, dataProcessing.lTime, dataProcessing.rTime)

                    fitUiTime()
                    fitUiInvitedBusyInfo()
                    saveBtnEnable("time")
                    // Room availability and the recurrence range depend on the start time, so both
                    // are refreshed after a time change.
                    getMeetingAvailableStatus()
                    //更新周期范围
                    dataProcessing.apply {
                        updateRecurRule(
                            recurUnitId,
                            lTime.millis,
                            customRuleParams,
                            TriggerRuleChangeEnum.changeTime
                        )
                    }
                    fitUiRRule()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            NewDescActivity.EXTRA_REQUEST_CODE -> try {
                if (data != null) {
                    val desc = data.getStringExtra("extra|desc")
                    dataProcessing.updateDesc(desc)
                    fitUiDesc(dataProcessing.model.param)
                    saveBtnEnable("desc")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ChooseRemindActivity.EXTRA_REQUEST_CODE -> try {
                if (data != null) {
                    val category = data.getStringExtra("extra|name") ?: ""
                    val id = data.getStringExtra("extra|id")
                    // A missing id falls back to "1,", the same id `clickItemAllDay` uses when it
                    // resets reminders.
                    dataProcessing.updateRemindRule(id ?: "1,", category)
                    fitUiReminder(dataProcessing.model.param)
                    saveBtnEnable("remind")
                    trace("edit_notify_rule", "add_notify_rule", hashMapOf("category" to category))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ChooseBusyActivity.EXTRA_REQUEST_CODE -> try {
                if (data != null) {
                    val id = data.getStringExtra("extra|id")
                    // A missing id falls back to "0", the same value the busy close arrow uses to
                    // restore the default.
                    dataProcessing.updateBusy(id ?: "0")
                    fitUiCalendarBusy(dataProcessing.model.param)
                    saveBtnEnable("busy")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ChooseVisibleActivity.EXTRA_REQUEST_CODE -> try {
                if (data != null) {
                    val id = data.getStringExtra("extra|id")
                    val category = data.getStringExtra("extra|name") ?: ""
                    dataProcessing.updateVisible(id ?: "0")
                    fitUiVisible(dataProcessing.model.param)
                    saveBtnEnable("visible")
                    trace("edit_viewable_range", "add_viewable_range", hashMapOf("category" to category))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ChooseCalendarActivity.EXTRA_REQUEST_CODE -> {
                if (data != null) {
                    try {
                        val name = data.getStringExtra("extra|name")
                        val id = data.getStringExtra("extra|id")
                        dataProcessing.updateBelongCalendar(id, name)
                        fitUiBelongCalendar(dataProcessing.model.param)
                        saveBtnEnable("belongCalendar")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // The busy-pattern page returns a new span and a ready-made conflict text. Missing
            // times keep the current ones. `updateTimeInfo(0, …)` forces a timed schedule, which
            // is why "allday" is re-checked along with "time".
            BusyPattenActivity.EXTRA_REQUEST_CODE -> try {
                if (data != null) {
                    val conflictInfo = data.getStringExtra(EXTRA_BUSY_INFO)
                    val intentLeftTime = data.getLongExtra("extra|left_time", dataProcessing.lTime.millis)
                    val intentRightTime = data.getLongExtra("extra|right_time", dataProcessing.rTime.millis)
                    dataProcessing.apply {
                        lTime = DateTime(CalendarManager.TIME_ZONE).withMillis(intentLeftTime)
                        rTime = DateTime(CalendarManager.TIME_ZONE).withMillis(intentRightTime)
                        updateTimeInfo(0, dataProcessing.lTime, dataProcessing.rTime)
                    }
                    fitUiTime()
                    // The conflict text is coloured by comparing it with the localized "none"
                    // string. Any other text is treated as a conflict.
                    if (conflictInfo == getString(R.string.calendar__del_create_busy_none)) {
                        binding.itemInviteBusyTv.setTextColor(AppContext.getColor(R.color.color_brand_6))
                    } else {
                        binding.itemInviteBusyTv.setTextColor(AppContext.getColor(R.color.color_error_6))
                    }
                    binding.itemInviteBusyTv.text = conflictInfo
                    saveBtnEnable("allday")
                    saveBtnEnable("time")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            else -> {
            }
        }
    }

    /**
     * Routes clicks both from layout views, matched by `R.id`, and from the chip rows, matched by
     * the companion `ID_` and `CLOSE_ID_` numbers passed to `createQZoneView`.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.ivBack) {
            finishDialog()
        } else if (id == R.id.itemAllDay) //全天
            clickItemAllDay()
        else if (R.id.itemTimeLeft == id || R.id.itemTimeRight == id) //时间
            clickItemTime(v)
        else if (R.id.btnShowMore == id) {
            trace("edit_more_options", "click_more_options")
            binding.btnShowMore.visibility = View.GONE
            binding.llMore.visibility = View.VISIBLE
        } else if (R.id.itemRRule == id) { //重复
            clickItemRRule()
        } else if (R.id.itemRRuleDeadline == id) { //重复截止
            ChooseRuleDeadlineActivity.start(
                this,
                dataProcessing.ruleDealLineModel,
                dataProcessing.forceLimitMeetRule,
                dataProcessing.isRecurRoom,
                dataProcessing.timeInfo?.start?.toDateTime()
            )
        } else if (R.id.itemRemind == id) { //提醒
            ChooseRemindActivity.start(this, dataProcessing.formatIdByReminders, dataProcessing.isAllDay)
        } else if (R.id.btnSubmit == id) { //save submit
            clickBtnSubmit()
        } else if (R.id.itemMeetingUntilBtn == id) { //恢复
            clickItemMeetingUntilBtn()
        } else if (R.id.itemMeetingExceptionBtn == id) { //请重新预定会议室按钮
            clickItemMeetingExceptionBtn()
        } else if (R.id.itemInviteBusyTv == id) { //邀请忙闲信息
            // Opens the busy-pattern page with the current span, the valid addresses and this
            // schedule's unique id. Its result comes back in the `BusyPattenActivity` branch of
            // `onActivityResult`.
            BusyPattenActivity.start(this, dataProcessing.lTime.millis, dataProcessing.rTime.millis, dataProcessing.validAddress, dataProcessing.currentScheduleUniqueId())
            EventTracker.trackEvent("click_schedule_member")
        } else if (R.id.itemLocationBtnMeeting == id) { //请点击进入会议室预定页面
            clickItemLocationBtnMeeting()
        } else if (R.id.itemLocationTv == id) { //select meeting
            previewMeeting()
        } else if (R.id.itemLocationTvCloseIcon == id) { //删除meeting
            // After the room is removed, the repeat row is redrawn and the forced meeting limit
            // dropped. Any visible until or exception banner is then dismissed through its own
            // handler, so its conflict flag is cleared too.
            clickItemLocationTvCloseIcon()
            fitUiRRule() //删除会议去刷新下重复展示
            dataProcessing.forceLimitMeetRule = null//ui清空，内部数据也要清空
            if (binding.itemMeetingUntil.visibility == View.VISIBLE) {
                clickItemMeetingUntilBtn()
            }
            if (binding.itemMeetingException.visibility == View.VISIBLE) {
                clickItemMeetingExceptionBtn()
            }
        } else if (ID_CALENDAR == id || R.id.btnBelongCalendar == id) { //所属日历
            // The calendar and description chips and their close arrows ignore taps on invited
            // schedules even when reached through a chip listener.
            if (dataProcessing.isInvitedSchedule) return //被邀请者日程属性不可以修改
            val param = dataProcessing.model.param
            ChooseCalendarActivity.start(this, param.catalogId ?: "")
            trace("edit_belong_calendar", "add_belong_calendar")
        } else if (CLOSE_ID_CALENDAR == id) { //所属日历恢复
            if (dataProcessing.isInvitedSchedule) return //被邀请者日程属性不可以修改
            dataProcessing.updateBelongCalendar(null, "")
            fitUiBelongCalendar(dataProcessing.model.param)
            saveBtnEnable("belongCalendar")
        } else if (ID_VISIBLE == id || R.id.btnVisible == id) { //可见范围
            // A tap on the chip passes its current label to the picker. A tap on the plain button
            // passes the "same as calendar" text, which marks the default choice.
            val selectFlag = if (v.id == ID_VISIBLE) binding.itemVisible.labelText else getString(R.string.calendar__s_same_attr_with_range_calendar)
            ChooseVisibleActivity.start(this, selectFlag)
        } else if (CLOSE_ID_VISIBLE == id) { //可见范围恢复
            binding.itemVisible.visibility = View.GONE
            binding.btnVisible.visibility = View.VISIBLE
            dataProcessing.updateVisible("0")
            fitUiVisible(dataProcessing.model.param)
            saveBtnEnable("visible")
        } else if (ID_BUSY == id || R.id.btnBusy == id) { //忙闲
            val selectFlag = if (v.id == ID_BUSY) binding.itemBusy.labelText else getString(R.string.calendar__s_busy)
            ChooseBusyActivity.start(this, selectFlag)
        } else if (CLOSE_ID_BUSY == id) { //忙闲恢复
            binding.itemBusy.visibility = View.GONE
            binding.btnBusy.visibility = View.VISIBLE
            dataProcessing.updateBusy("0")
            fitUiCalendarBusy(dataProcessing.model.param)
            saveBtnEnable("busy")
        } else if (ID_DESC == id || R.id.btnDesc == id) { //描述
            if (dataProcessing.isInvitedSchedule) return //被邀请者日程属性不可以修改
            NewDescActivity.start(this@NewSchedulerActivity, dataProcessing.model.param.description)
            trace("edit_schedule_description", "add_schedule_description")
        } else if (CLOSE_ID_DESC == id) { //描述恢复
            if (dataProcessing.isInvitedSchedule) return //被邀请者日程属性不可以修改
            dataProcessing.updateDesc("")
            fitUiDesc(dataProcessing.model.param)
            saveBtnEnable("desc")
        }
    }

    /**
     * Writes the displayed times back into `timeInfo`. An all-day end gets one day added to
     * restore the exclusive end removed in `dealTime`; the start is left untouched. A timed
     * schedule writes both ends. A chosen room's name overwrites the typed location.
     */
    private fun clickBtnSubmit() {
        EventTracker.trackEvent("save_schedule")
        val uiTimeInfo = dataProcessing.timeInfo
        if (dataProcessing.isAllDay) {
            uiTimeInfo?.end = dataProcessing.rTime.plusDays(1).toVTime()
        } else {
            uiTimeInfo?.start = dataProcessing.lTime.toVTime()
            uiTimeInfo?.end = dataProcessing.rTime.toVTime()
        }
        val param = dataProcessing.model.param
        if (param.meetingInfo != null) {
            param.location = param.meetingInfo?.name
        }
        when (actionEnum) {
            // Compose modes never call the server. The prepared model goes back to the caller as
            // the "data" extra with RESULT_OK.
            ActionEnum.FROM_COMPOSE_NEW, ActionEnum.FROM_COMPOSE_MODIFY -> {
                val intent = Intent()
                processingSubmitForCompose()
                intent.putExtra("data", dataProcessing.model.param)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            else -> {
                // Each zone id is taken from the zone object, then from a non-empty existing id,
                // then from the literal "290". The zone objects are nulled afterwards so only the
                // ids are sent.
                uiTimeInfo?.startZoneId = uiTimeInfo?.startZone?.id ?: uiTimeInfo?.startZoneId?.takeIf { it.isNotEmpty() } ?: "290"
                uiTimeInfo?.endZoneId = uiTimeInfo?.endZone?.id ?: uiTimeInfo?.endZoneId?.takeIf { it.isNotEmpty() } ?: "290"
                uiTimeInfo?.startZone = null
                uiTimeInfo?.endZone = null
                submitIfNeed()
            }
        }

    }

    /**
     * Final step of saving. Without a network it only shows a toast. A null `range` means a new
     * schedule, which goes to `create`; any range goes to `update`. `value` becomes `senderMail`,
     * and a null `value` also becomes 2.
     */
    internal fun realSubmit(range: Int? = null, value: Int? = 2, isImTeam: Boolean = false) {
        if (!checkNetAvailable()) {
            Toasty.normal(this, getString(R.string.core__s_net_unavailable), DrawableUtils.getBitmapFromVectorDrawable(this, R.drawable.ic_unnet)).show()
            return
        }
        shareImTrace(isImTeam)
        dataProcessing.model.modifyMark = null
        // The chat context is kept only when the user chose to share into the chat. Otherwise it
        // is removed before sending.
        if (!isImTeam) {
            dataProcessing.model.param.imParam = null
        }
        val param = dataProcessing.model.param
        param.also {
            //如果没选邮件通知就是传2
            it.senderMail = value ?: 2
        }

        if (range == null) {
            create(param)
        } else {
            update(range)
        }
    }

    /**
     * Tracks the share choice only when the page was opened from a chat. Session type 1 is
     * reported as "single"; every other type is reported as "group".
     */
    private fun shareImTrace(isImTeam: Boolean) {
        if (imParam != null) {
            //1:单聊，其余为群聊
            val way = if (imParam?.sessionType == 1) "single" else "group"
            val type = if (isImTeam) "分享" else "不分享"
            EventTracker.trackEvent("app_im_newEvent_share", mapOf("chatMode" to way, "operaType" to type))
        }
    }

    /**
     * The room selection is converted into an order parameter and the meeting info is removed from
     * the request. Success opens the detail page with from=1 and range -1, carrying an event whose
     * old ids equal its new ids.
     */
    private fun create(newSchedulerModel: NewScheduleModel) {
        val meetingInfo = newSchedulerModel.meetingInfo
        newSchedulerModel.meetingOrderParam = meetingInfo?.toMeetingOrderParam()
        newSchedulerModel.meetingInfo = null
        showLoadingDialog()
        scheduleDetailViewModel.createScheduler(
            AccountManager.email,
            newSchedulerModel
        ).observe(this) { result ->
            dismissLoadingDialog()
            when (result.status) {
                Status.SUCCESS -> {
                    val scheduleModel = result.data
                    scheduleModel?.let { model ->
                        val eventModel = NewOrModifyScheduleEvent(OperateScheduleEnum.NEW)
                        eventModel.apply {
                            catalogId = model.catalogId
                            scheduleId = model.scheduleId
                            recurrenceId = model.recurrenceId
                            //单独新建，的确没有oldXXX
                            oldCatalogId = model.catalogId
                            oldScheduleId = model.scheduleId
                            oldRecurrenceId = model.recurrenceId
                        }
                        ARouter.getInstance().build("/calendar/schedule_detail")
                            .withLong("calendar_extra_catalogid", model.catalogId)
                            .withLong("calendar_extra_scheduleId", model.scheduleId)
                            .withLong("calendar_extra_recurrenceId", model.recurrenceId)
                            .withInt("calendar_extra_from", 1)
                            .withInt("calendar_extra_range", -1)
                            .withSerializable("calendar_extra_system_schedule_item", ScheduleRealItem())
                            .withSerializable("calendar_extra_modify_event", eventModel)
                            .withSerializable("calendar_extra_im_param", imParam)
                            .navigation(this)
                    }
                    finish()
                }
                Status.ERROR -> {
                    val code = result.code
                    // These six codes are room-booking failures. They open the reselect dialog
                    // with the server's errorMsg or a generic booking failure. Other codes toast
                    // errorMsg or a generic failure. Every error is logged with the request model.
                    when (code) {
                        "60200", "60201", "60202", "60203", "60300", "60302" -> {
                            val message =
                                result.extraMap?.get("errorMsg")?.toString()
                                    ?: getString(R.string.calendar__s_book_meeting_fail)
                            reselectMeetingDialog(message)
                        }
                        else -> {
                            val message =
                                result.extraMap?.get("errorMsg")?.toString()
                                    ?: getString(R.string.core__s_operate_fail)
                            toastFailure(message)
                        }
                    }
                    LinkTracker.track(
                        "calendar_module_detail",
                        "newSchedule--param:$newSchedulerModel" +
                            "-code:$code-msg:${result.message}"
                    )

                }
                Status.NET_ERROR -> {
                    toastFailure(getString(R.string.core__s_net_exception_operate_fail))
                    LinkTracker.track(
                        "calendar_module_detail",
                        "newSchedule--param:$newSchedulerModel--msg:${getString(R.string.core__s_net_exception_operate_fail)}"
                    )
                }
                else -> {
                }
            }
        }
    }

    /**
     * The role sent is invitee or organizer. Any non-zero recurrence id counts as a cycle. The
     * chosen range is stored on the model as a string before the request.
     */
    private fun update(range: Int) {
        val updateSchedulerModel = dataProcessing.model
        val newSchedulerModel = dataProcessing.model.param

        val role = if (dataProcessing.isInvitedSchedule) INVITEE else ORGANIZER
        val cycle = if (updateSchedulerModel.recurrenceId != 0L) CYCLE else NOCYCLE
        updateSchedulerModel.range = range.toString()
        //只有当前已经定了会议并且想删除会议才执行这行
        if (dataProcessing.isModifyAndHasMeeting && dataProcessing.meetingIsDeleteMark()) {
            newSchedulerModel.meetingInfo?.clear()
        }
        //注意后置
        val meetingInfo = newSchedulerModel.meetingInfo
        newSchedulerModel.meetingOrderParam = meetingInfo?.toMeetingOrderParam()
        newSchedulerModel.meetingInfo = null

        showLoadingDialog()
        doUpdate(cycle, role, updateSchedulerModel, range)
    }

    /**
     * The server response should carry the new catalog, schedule and recurrence ids. A non-object
     * response or any parse error falls back to the old ids, with catalogId -1 when the model's
     * catalog id is not numeric. Parse errors are logged with the full request.
     */
    private fun doUpdate(cycle: String, role: String, param: UpdateScheduleModel, range: Int) {
        scheduleDetailViewModel.update(
            AccountManager.email,
            cycle,
            role,
            param
        ).observe(this@NewSchedulerActivity) { result ->
            dismissLoadingDialog()
            when (result.status) {
                Status.SUCCESS -> {
                    val json = result.data
                    json?.let {
                        val defaultErrorTriple = Triple(
                            dataProcessing.model.param.catalogId?.toLongOrNull() ?: -1L,
                            param.scheduleId,
                            param.recurrenceId
                        )
                        var newSchedulerTriple: Triple<Long, Long, Long>
                        try {
                            if (json.isJsonObject) {
                                var obj = json.asJsonObject.get("catalogId").asLong
                                var obj1 = json.asJsonObject.get("scheduleId").asLong
                                var obj2 = json.asJsonObject.get("recurrenceId").asLong
                                Logger.e("xxxxx-original::::::==catalogId:${defaultErrorTriple.first}|scheduleId:${defaultErrorTriple.second}|recurrenceId:${defaultErrorTriple.third}")
                                Logger.e("xxxxx-success:::::==catalogId:$obj|scheduleId:$obj1|recurrenceId:$obj2")
                                newSchedulerTriple = Triple(
                                    json.asJsonObject.get("catalogId").asLong,
                                    json.asJsonObject.get("scheduleId").asLong,
                                    json.asJsonObject.get("recurrenceId").asLong
                                )
                            } else {
                                newSchedulerTriple = defaultErrorTriple
                            }

                        } catch (e: Exception) {
                            newSchedulerTriple = defaultErrorTriple
                            LinkTracker.track(
                                "calendar_module_create",
                                "schedule update--param:: cycle:" +
                                    "$cycle | role:$role | range:$range | model:$param" +
                                    "response-JsonElement:$json" +
                                    "exception is $e"
                            )
                        }
                        Logger.e("calendar_module_create----:${json}")
                        // The event carries both the old and the new id triple plus the range. The
                        // detail page opens with from=2 and the same range.
                        val eventModel = NewOrModifyScheduleEvent(OperateScheduleEnum.UPDATE)
                        eventModel.apply {
                            //记录旧的Triple
                            oldCatalogId = param.catalogId.toLong()
                            oldScheduleId = param.scheduleId
                            oldRecurrenceId = param.recurrenceId
                            //记录要用的
                            catalogId = newSchedulerTriple.first
                            scheduleId = newSchedulerTriple.second
                            recurrenceId = newSchedulerTriple.third
                            //范围也回传回去
                            this.range = range
                        }
                        ARouter.getInstance().build("/calendar/schedule_detail")
                            .withLong("calendar_extra_catalogid", newSchedulerTriple.first)
                            .withLong("calendar_extra_scheduleId", newSchedulerTriple.second)
                            .withLong("calendar_extra_recurrenceId", newSchedulerTriple.third)
                            .withInt("calendar_extra_from", 2)
                            .withInt("calendar_extra_range", range)
                            .withSerializable("calendar_extra_system_schedule_item", ScheduleRealItem())
                            .withSerializable("calendar_extra_modify_event", eventModel)
                            .withSerializable("calendar_extra_im_param", imParam)
                            .navigation(this)
                    }
                    finish()
                }
                Status.ERROR -> {
                    val code = result.code
                    when (code) {
                        "401" -> {
                            toastFailure(getString(R.string.calendar__s_no_authority))
                        }
                        "60200", "60201", "60202", "60203", "60300", "60302" -> {
                            val message =
                                result.extraMap?.get("errorMsg")?.toString()
                                    ?: getString(R.string.calendar__s_book_meeting_fail)
                            reselectMeetingDialog(message)
                        }
                        else -> {
                            val message =
                                result.extraMap?.get("errorMsg")?.toString()
                                    ?: getString(R.string.core__s_operate_fail)
                            toastFailure(message)
                        }
                    }
                    LinkTracker.track(
                        "calendar_module_detail",
                        "updateSchedule--param:$param | code=$code " +
                            " | msg=${result.message}"
                    )
                }
                Status.NET_ERROR -> {
                    toastFailure(getString(R.string.core__s_net_exception_operate_fail))
                }
                else -> {
                }
            }
        }
    }

    /**
     * Prepares the model for return to a composer. A blank title gets the no-summary text, and the
     * order parameter is rebuilt or cleared to match the room. `senderMail` is 2 without required
     * invitees and 1 with them.
     */
    private fun processingSubmitForCompose() {
        val param = dataProcessing.model.param
        //标题空
        if (binding.itemSummaryEt.isBlankOrEmpty()) {
            param.summary = getString(R.string.core__s_no_summary)
        }
        //会议室信息
        if (param.meetingInfo != null) {
            param.meetingOrderParam = param.meetingInfo?.toMeetingOrderParam()
        } else {
            param.meetingOrderParam = null
        }
        //重置modify标志位
        dataProcessing.model.modifyMark = null
        //是否要通知邮件
        param.senderMail = if (param.required.isNullOrEmpty()) 2 else 1
    }

    /**
     * The action button redraws the repeat row and opens room booking again. The dismiss listener
     * clears the current room so a failed booking is not resubmitted.
     */
    private fun reselectMeetingDialog(title: String) {
        val dialog = SiriusActionBottomDialog(this, {
        }, {
            fitUiRRule()
            previewMeeting()
        })
        dialog.setTitleText(title)
        dialog.setAction(getString(R.string.calendar__reselect_confirm_tips), R.color.color_brand_6)
        dialog.setCancelText(getString(R.string.core__cancel))
        dialog.setOnDismissListener { clickItemLocationTvCloseIcon() }
        dialog.show()
    }

    /**
     * Sends the edit event id when editing and the create event id otherwise, with optional extra
     * properties.
     */
    private fun trace(updateVId: String, createVId: String, map: Map<String, String>? = null) {
        if (dataProcessing.isModifyMark) {
            EventTracker.trackEvent(updateVId, map)
        } else {
            EventTracker.trackEvent(createVId, map)
        }
    }

    /**
     * A recurring schedule opens the recurring room booking and a single one opens the ordinary
     * booking. Both need non-null `timeInfo` and pass the start date. The chosen room comes back
     * through the `KEY_MEETING_DETAIL_FINISH` observer.
     */
    private fun clickItemLocationBtnMeeting() {
        if (dataProcessing.hasRecurrenceRule()) {
            MeetingRoomActivity.startForLoop(
                this,
                dataProcessing.meetingInfo,
                dataProcessing.timeInfo!!,
                dataProcessing.lTime.toLocalDate()
            )
        } else {
            MeetingRoomActivity.startForOrdinary(
                this,
                dataProcessing.lTime.toLocalDate(),
                dataProcessing.timeInfo!!,
                dataProcessing.meetingInfo
            )
        }

        //写埋点
        trace("edit_meeting_room", "add_meeting_room")
    }

    private fun previewMeeting() {
        clickItemLocationBtnMeeting()
    }

    private fun sendEventBus(model: NewOrModifyScheduleEvent) {
    }

    /**
     * An edit whose original schedule already had a room only sets the delete mark, so `update`
     * can tell the server to drop it. In every other case the room info is removed locally. The
     * location text is emptied and focus moves to the editable field.
     */
    private fun clickItemLocationTvCloseIcon() {
        if (dataProcessing.isModifyAndHasMeeting) {
            dataProcessing.meetingDeleteMark = true
        } else {
            dataProcessing.removeMeetingInfo()
        }
        //place空
        dataProcessing.model.param.location = ""
        fitUiItemLocation()
        binding.itemLocationEt.requestFocus()
        saveBtnEnable("meeting")
    }

    /**
     * The banner text is checked before it is emptied. Only the "reselect room" variant reopens
     * booking; the "update time" variant simply closes.
     */
    private fun clickItemMeetingExceptionBtn() {
        clickItemLocationTvCloseIcon()
        dataProcessing.meetingConflict = false
        saveBtnEnable("meeting_conflict")
        binding.itemMeetingException.visibility = View.GONE
        //会议室不可用时重新进入会议室预定页面
        if (binding.itemMeetingExceptionTv.text == getString(R.string.calendar__s_current_meeting_useless_please_reselect)) {
            clickItemLocationBtnMeeting()
        }
        binding.itemMeetingExceptionTv.text = ""
    }

    @SuppressLint("SetTextI18n")
    private fun clickItemMeetingUntilBtn() {
        dataProcessing.meetingConflict = false
        saveBtnEnable("meeting_conflict")
        binding.itemMeetingUntil.visibility = View.GONE
        binding.itemMeetingUntilTv.text = ""
        val recurIntro = dataProcessing.timeInfo?.recurrenceRule?.recurIntro

        if ((dataProcessing.meetingInfo?.untilDate?.length
                ?: 0) > 0 && dataProcessing.meetingInfo?.untilDate != null
        ) {
            try {
                val untilTime =
                    DateTime(CalendarManager.TIME_ZONE).withDate(
                        LocalDate.parse(
                            dataProcessing.meetingInfo?.untilDate
                        )
                    ).toVTime()
                dataProcessing.clickRoomBtnUpdateUntil(untilTime, null)
            } catch (e: Exception) {
                LinkTracker.track("calendar_module_create", "clickItemMeetingUntilBtn()--untilDate format not yyyy-MM-dd , parse error :$e")
            }
            binding.itemRRlueTv.text = recurIntro
            binding.itemRRuleDeadline.visibility = View.VISIBLE
            binding.itemRRuleDeadlineText.text = dataProcessing.ruleDealLineModel?.name
        } else {
            binding.itemRRlueTv.text = recurIntro
        }
        dataProcessing.meetingInfo?.untilDate = ""

    }

    /**
     * Joda-Time ISO days 6 and 7 are Saturday and Sunday, so a weekend start is flagged for the
     * rule picker. The picker reply arrives through the `KEY_CALENDAR_CHOOSE_RULE` observer.
     */
    private fun clickItemRRule() {
        val isHoliday =
            dataProcessing.lTime.dayOfWeek == 6 || dataProcessing.lTime.dayOfWeek == 7
        RuleRegularActivity.start(
            this,
            isHoliday,
            binding.itemRRlueTv.text.toString(),
            dataProcessing.lTime.millis,
            dataProcessing.timeInfo?.recurrenceRule
        )
    }

    /**
     * The picker is limited by the room when a room is kept and not marked for deletion. It also
     * receives the workday-rule flag, which end was tapped, both current times, the rule's until
     * date, and false for its last argument. The result returns to the `TimePickerActivity` branch
     * of `onActivityResult`.
     */
    private fun clickItemTime(v: View) {
        val forceLimitMeeting =
            dataProcessing.meetingInfo != null && !dataProcessing.meetingIsDeleteMark()
        val allday = dataProcessing.isAllDay
        val isWorkDay = dataProcessing.recurUnitId == CalenderRuleEnum.WORK_DAY.id
        val isLeftClick = v.id == R.id.itemTimeLeft
        val leftTime = dataProcessing.lTime.millis
        val rightTime = dataProcessing.rTime.millis
        val until = dataProcessing.timeInfo?.recurrenceRule?.until

        TimePickerActivity.start(
            this,
            allday,
            isWorkDay,
            isLeftClick,
            leftTime,
            rightTime,
            forceLimitMeeting,
            until,
            false
        )
    }

    /**
     * Toggling all-day resets the reminder to id "1," with text matching the new mode. It
     * re-checks both "allday" and "remind", then refreshes room availability and the repeat row.
     */
    private fun clickItemAllDay() {
        dataProcessing.updateAllDay()
        fitUiAllDay()
        fitUiTime()
        fitUiInvitedBusyInfo()
        val alertStr = if (dataProcessing.isAllDay) getString(R.string.calendar__s_that_day_eight) else getString(R.string.calendar__s_remind_five_minite)
        dataProcessing.updateRemindRule("1,", alertStr)
        fitUiReminder(dataProcessing.model.param)
        saveBtnEnable("allday")
        saveBtnEnable("remind")
        getMeetingAvailableStatus()
        fitUiRRule()
    }

    /**
     * The hardware back key goes through the same exit check as the back arrow instead of closing
     * directly.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Clearing focus on pause also hides the spacer and collapses the invitee view's focused
     * layout.
     */
    override fun onPause() {
        super.onPause()
        binding.itemSummaryEt.textClearFocus()
        binding.itemLocationEt.clearFocus()
        binding.stationView.visibility = View.GONE
        binding.itemInvitePeople.clearFocus()
        binding.itemInvitePeople.adjustWhenFocusChanged(false)
    }

    override fun onResume() {
        super.onResume()
        // Focus is cleared in a posted runnable so it runs after the view has settled from
        // resuming.
        binding.itemInvitePeople.post {
            binding.itemInvitePeople.clearFocus()
        }
    }

    /**
     * 退出时提示信息
     */
    private fun finishDialog() {
        // An edit asks for confirmation only if some change flag is true. A new schedule asks if
        // any new-map value is non-empty and not "0" or "[]". Otherwise the page closes at once.
        var isNeedShowDialog: Boolean = if (actionEnum == ActionEnum.MODIFY) {
            btnEnableMap.values.contains(true)
        } else {
            dataProcessing.newMap.values.any { it != "0" && it.isNotEmpty() && it != "[]" }
        }
        if (isNeedShowDialog) {
            val dialog = SiriusActionBottomDialog(this, {
                finish()
            })
            dialog.setTitleText(getString(R.string.calendar__create_schedule_finish_tips))
            dialog.setAction(getString(R.string.core__s_confirm_quit), R.color.color_error_6)
            dialog.setCancelText(getString(R.string.calendar__desc_cancel))
            dialog.show()
        } else {
            finish()
        }
    }

    /**
     * A monthly rule starting on day 29, 30 or 31 prompts first, since not every month has that
     * day, unless the rule belongs to a room booking. Example: a monthly schedule starting on the
     * 30th opens the dialog with 30 filled into both placeholders.
     */
    private fun submitIfNeed() {
        val timeInfo = dataProcessing.timeInfo
        val isRecurrenceRuleOnMeeting =
            dataProcessing.hasRecurrenceRule() && dataProcessing.meetingInfo != null
        // 按月重复且开始日期大于28号时先提示
        if (!isRecurrenceRuleOnMeeting && timeInfo?.recurrenceRule?.freq == "MONTHLY" && (timeInfo?.start?.d
                ?: 0) > 28
        ) {
            timeOutDialog(timeInfo?.start?.d ?: 0)
            return
        }
        submitVerify()
    }

    /**
     * Both choices continue to `submitVerify`. The second one first changes the rule through
     * `updateRuleOnTimeOut`.
     */
    private fun timeOutDialog(day: Int) {
        val dialog = SiriusActionBottomDialog(this, {
            //保持原样
            submitVerify()
        }, {
            dataProcessing.updateRuleOnTimeOut()
            submitVerify()
        })
        val title = String.format(getString(R.string.calendar__create_month_tips), day, day)
        dialog.setTitleText(title)
        dialog.setAction(getString(R.string.calendar__create_month_sure), R.color.color_brand_6)
        dialog.setCancelText(getString(R.string.calendar__create_month_cancel))
        dialog.show()
    }

    /**
     * Editing a schedule that originally repeated asks for the edit range. Editing a non-repeating
     * one uses RANGE_ALL. A new schedule passes no range, so `realSubmit` creates instead of
     * updating.
     */
    private fun submitVerify() {
        if (actionEnum == ActionEnum.MODIFY) {
            if (dataProcessing.originalHasRRule()) {
                updateRangeDialog()
            } else {
                showInviteesDialog(RangeEnum.RANGE_ALL.value)
            }
        } else {
            showInviteesDialog()
        }
    }

    //选择全部或当前，接下来就是选择邮件通知页面了
    private fun updateRangeDialog() {
        // Current occurrence and all occurrences are always offered. Current-and-future is left
        // out for invitees. The value picked is passed on as the range.
        val arr = arrayListOf<MenuItem>()
        arr.add(
            MenuItem(
                0,
                RangeEnum.RANGE_PRESENT.value,
                getString(R.string.calendar__updater_time_current),
                AppContext.getColor(R.color.color_text_5)
            )
        )
        if (!dataProcessing.isInvitedSchedule) {
            arr.add(
                MenuItem(
                    0,
                    RangeEnum.RANGE_PRESENT_AND_FUTURE.value,
                    getString(R.string.calendar__updater_current_and_all),
                    AppContext.getColor(R.color.color_text_5)
                )
            )
        }
        arr.add(
            MenuItem(
                0,
                RangeEnum.RANGE_ALL.value,
                getString(R.string.calendar__updater_time_all),
                AppContext.getColor(R.color.color_text_5)
            )
        )
        val dialog = SiriusBottomSheetDialog(this)
        dialog.setItemTextGravity(Gravity.CENTER)
        dialog.setItemList(arr)
        dialog.setOnItemClickListener(object : OnItemClickListener {

            override fun onItemClick(range: Int, itemData: MenuItem) {
                showInviteesDialog(range)
            }
        })
        dialog.show()
    }

    /**
     * Invitees skip the mail-notice question and submit with the default `senderMail`. Organisers
     * are asked only when `emailNotifyInfoOfInvitee` returns a non-empty prompt for this action.
     */
    private fun showInviteesDialog(range: Int? = null) {
        if (dataProcessing.isInvitedSchedule) {
            realSubmit(range)
            return
        }
        val emailNotifyInfoOfInvitee = dataProcessing.emailNotifyInfoOfInvitee(actionEnum)
        if (emailNotifyInfoOfInvitee.isNotEmpty()) {
            invitedDialog(emailNotifyInfoOfInvitee, range)
        } else {
            realSubmit(range)
        }
    }

    private fun invitedDialog(notifyInfo: String, range: Int? = null) {
        val dialog = ScheduleSendDialog(this)
        dialog.setItemTextGravity(Gravity.CENTER)
        dialog.setCancelText(getString(R.string.calendar__desc_cancel))
        dialog.setTitleText(notifyInfo)
        // The share-to-chat option appears only when opened from a chat and some required invitee
        // differs from the signed-in address.
        if (imParam != null) {
            val required = dataProcessing.model.param.required
            if (required != null && required.isNotEmpty()) {
                //参与人中有除自己以外的人时才可分享
                val found = required.find { AccountManager.email != it }
                dialog.shareVisibility(found != null)
            } else {
                dialog.shareVisibility(false)
            }
        } else
            dialog.shareVisibility(false)
        // The item ids 1 (send) and 2 (don't send) are passed to `realSubmit` as the `senderMail`
        // value.
        val menuList = listOf(
            MenuItem(0, 1, getString(R.string.core__send), AppContext.getColor(R.color.color_brand_6)),
            MenuItem(0, 2, getString(R.string.calendar__create_no_send), AppContext.getColor(R.color.color_text_5))
        )
        dialog.setItemList(menuList)
        dialog.setOnItemClickListener(object : OnItemClickListener {

            override fun onItemClick(index: Int, itemData: MenuItem) {
                dialog.dismiss()

                realSubmit(range, itemData.id, dialog.sendImShowAndChecked())
            }
        })
        dialog.show()
    }

    companion object {
        /**
         * Click ids for the chip rows. Each `ID_` value opens a row's picker and its `CLOSE_ID_`
         * value, 16 higher, resets that row to its default. `showQZoneView` and `onClick` rely on
         * these exact numbers.
         */
        const val CLOSE_ID_BUSY = 36
        const val CLOSE_ID_CALENDAR = 34
        const val CLOSE_ID_DESC = 37
        const val CLOSE_ID_VISIBLE = 35
        /**
         * Values sent as cycle and role to the update call, chosen in `update`.
         */
        const val CYCLE = "cycle"
        const val EXTRA_BUSY_INFO = "extra_busy_info"
        const val ID_BUSY = 20
        const val ID_CALENDAR = 18
        const val ID_DESC = 21
        const val ID_VISIBLE = 19
        const val INVITEE = "invitee"
        const val NOCYCLE = "nocycle"
        const val ORGANIZER = "organizer"
    }
}
