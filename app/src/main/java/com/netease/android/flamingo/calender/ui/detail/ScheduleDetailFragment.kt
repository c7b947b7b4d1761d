/*
 * Shows one calendar schedule and runs the reply, delete and edit actions on it. initObserver
 * builds the model in one of two ways. An item flagged isSystem is built locally; any other
 * schedule loads its detail and catalog data through ScheduleDetailViewModel. updateUI then saves
 * that model and its ids in fields and fills the header, the reply bar and the row views.
 * preDelete, delRecur and edit read those saved fields, so they act only after a detail has
 * loaded. Successful deletes and replies send a NewOrModifyScheduleEvent to
 * CalendarManager.updateRefresh, and a time-zone event redraws the time rows from the saved model.
 */
package com.netease.android.flamingo.calender.ui.detail

import org.jsoup.Jsoup
import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.LazyLoadFragment
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.setTopDrawable
import com.netease.android.core.extension.stringTrimAll
import com.netease.android.core.http.Status
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.util.checkNetAvailable
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.core.views.LinkArrowKeyMovementMethod
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.databinding.ScheudleFDetailBinding
import com.netease.android.flamingo.calender.model.CalenderClazzEnum
import com.netease.android.flamingo.calender.model.CalenderPartStatEnum
import com.netease.android.flamingo.calender.model.CalenderPrivilegeEnum
import com.netease.android.flamingo.calender.model.CalenderTimeEnum
import com.netease.android.flamingo.calender.model.Invitees
import com.netease.android.flamingo.calender.model.NewScheduleModel
import com.netease.android.flamingo.calender.model.RangeEnum
import com.netease.android.flamingo.calender.model.RecurrenceRuleParam
import com.netease.android.flamingo.calender.model.ScheduleDetailModel
import com.netease.android.flamingo.calender.model.ScheduleDetailPostModel
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.model.UpdateScheduleModel
import com.netease.android.flamingo.calender.utils.CalendarCacheCenter
import com.netease.android.flamingo.calender.utils.CalendarDataManager
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.ScheduleHandler
import com.netease.android.flamingo.calender.utils.SystemCalendarHandler
import com.netease.android.flamingo.calender.utils.TimeHandler
import com.netease.android.flamingo.calender.utils.to0X
import com.netease.android.flamingo.calender.utils.toDateTime
import com.netease.android.flamingo.calender.utils.toDtWithZoneKey
import com.netease.android.flamingo.calender.utils.toMillis
import com.netease.android.flamingo.calender.viewmodels.ScheduleDetailViewModel
import com.netease.android.core.views.recyclerdecoration.LineDividerItemDecoration
import com.netease.android.flamingo.calender.views.QZOneLineView
import com.netease.android.flamingo.common.account.AccountManager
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
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.RegexUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.MutableDateTime
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Implements View.OnClickListener only for the attendee row, which dealAttendees registers with
 * this fragment.
 */
class ScheduleDetailFragment : LazyLoadFragment(), View.OnClickListener {
    /**
     * NewInstanceFactory builds the view model through its no-argument constructor, scoped to this
     * fragment.
     */
    private val viewModel by viewModels<ScheduleDetailViewModel> { ViewModelProvider.NewInstanceFactory() }
    private val binding by viewBinding(ScheudleFDetailBinding::bind)

    /**
     * The three ids start from the arguments, and updateUI overwrites them with the loaded model's
     * ids. Every later request body, refresh event and edit model is built from these fields.
     */
    private var catalogId: Long = 0L
    private var scheduleId: Long = 0L
    private var recurrenceId: Long = 0L
    /**
     * Compared with EXTRA_FROM_CREATE and EXTRA_FROM_UPDATE after a load to decide whether
     * modifyEvent is pushed to CalendarManager. It is -1 when the caller passed null.
     */
    private var from: Int = 0
    /**
     * Range from the arguments, -1 when none was given; realDelete overwrites it with the range it
     * sends.
     */
    private var delOrUpdateRange = -1
    private var model: ScheduleDetailModel? = null
    /**
     * Set by dealCalendarVisible only for a non-empty name, and copied into the edit model by
     * edit().
     */
    private var catalogName: String = ""
    /**
     * Built by dealReminder and handed to the edit screen by edit().
     */
    private var remindersDesc: String = ""
    /**
     * When its item is flagged isSystem, the detail is built without a request, editing is refused
     * and attendee names come from this item instead of the model.
     */
    private var systemItem: ScheduleRealItem = ScheduleRealItem()
    /**
     * Forwarded unchanged: modifyEvent goes to CalendarManager after a create or update load, and
     * imParam goes to the edit route.
     */
    private var modifyEvent: NewOrModifyScheduleEvent? = null
    private var imParam: ScheduleNewImParam? = null

    companion object {
        /**
         * Bundle keys shared by create and initArgs; both sides must use the same key for a value
         * to come back.
         */
        const val EXTRA_CATALOG_ID = "extra|catalogId"
        const val EXTRA_SCHEDULE_ID = "extra|scheduleId"
        const val EXTRA_RECURRENCE_ID = "extra|recurrenceId"
        const val EXTRA_FROM = "extra|from"
        const val EXTRA_RANGE = "extra|range"
        const val SYSTEM_SCHEDULE = "system_schedule"
        const val MODIFY_EVENT = "modify_event"
        const val IM_PARAM = "send_im_param"
        const val EXTRA_FROM_CREATE = 1 //新建之后查询日程详情过来的
        const val EXTRA_FROM_UPDATE = 2 //修改之后查询日程详情过来的

        const val OWNER = 1 // 拥有者
        /**
         * Role and cycle strings passed to delScheduler. SENDER_EMAIL goes into senderMail only
         * after an organizer confirms the dialog that warns about other invitees; every other
         * delete sends NO_SENDER_EMAIL.
         */
        const val INVITEE = "invitee"
        /**
         * Matched against model.inviteeType; only this value shows the reply buttons.
         */
        const val INVITEE_VALUE = 2
        const val ORGANIZER = "organizer"
        const val CYCLE = "cycle"
        const val NOCYCLE = "nocycle"
        const val SENDER_EMAIL = 1
        const val NO_SENDER_EMAIL = 2

        /**
         * Packs the values into the bundle that initArgs reads back. A null from or range is
         * stored as -1. item is required because initArgs casts it to a non-null type.
         */
        fun create(
            catalogId: Long,
            scheduleId: Long,
            recurrenceId: Long,
            from: Int? = -1,
            range: Int? = -1,
            item: ScheduleRealItem,
            modifyEvent: NewOrModifyScheduleEvent? = null,
            imParam: ScheduleNewImParam? = null
        ): ScheduleDetailFragment =
            ScheduleDetailFragment().apply {
                arguments = Bundle().apply {
                    putLong(EXTRA_CATALOG_ID, catalogId)
                    putLong(EXTRA_SCHEDULE_ID, scheduleId)
                    putLong(EXTRA_RECURRENCE_ID, recurrenceId)
                    putInt(EXTRA_FROM, from ?: -1)
                    putInt(EXTRA_RANGE, range ?: -1)
                    putSerializable(SYSTEM_SCHEDULE, item)
                    putSerializable(MODIFY_EVENT, modifyEvent)
                    putSerializable(IM_PARAM, imParam)
                }
            }
    }

    /**
     * Returns true when the caller must stop: a context is present and the network is unavailable,
     * after a failure toast. With no context it returns false and lets the action go on.
     */
    private fun checkNet(): Boolean {
        if (context != null && !checkNetAvailable()) {
            val errorTips = getString(R.string.core__s_net_exception_operate_fail)
            toastFailure(errorTips)
            return true
        }
        return false
    }

    /**
     * The first two branches win over ownership, so a third-party catalog or an isSystem item is
     * read-only even for its owner. Otherwise editing needs the account email to equal
     * belonger.extDesc, or the OPERATE privilege.
     */
    private fun canEdit(detailModel: ScheduleDetailModel, privilege: Int): Boolean {
        return when {
            CalendarCacheCenter.isThirdCalendar(detailModel.catalogId) -> false
            systemItem.item?.isSystem == true -> false
            AccountManager.email == detailModel.belonger?.extDesc || privilege == CalenderPrivilegeEnum.OPERATE.value -> true
            else -> false
        }
    }

    override fun getLayoutResId(): Int = R.layout.scheudle_f_detail

    override fun startLoading() {}

    /**
     * getLong and getInt yield 0 for a missing key, so a bundle not made by create gives zero ids
     * and a from of 0.
     */
    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        catalogId = args.getLong(EXTRA_CATALOG_ID)
        scheduleId = args.getLong(EXTRA_SCHEDULE_ID)
        recurrenceId = args.getLong(EXTRA_RECURRENCE_ID)
        from = args.getInt(EXTRA_FROM)
        delOrUpdateRange = args.getInt(EXTRA_RANGE)
        // Non-null cast: a bundle without this entry makes the cast throw.
        systemItem = args.getSerializable(SYSTEM_SCHEDULE) as ScheduleRealItem
        modifyEvent = args.getSerializable(MODIFY_EVENT) as NewOrModifyScheduleEvent?
        imParam = args.getSerializable(IM_PARAM) as ScheduleNewImParam?
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared invitee list that onClick hands to CalendarInviteesActivity.
        CalendarDataManager.clear()
    }

    /**
     * initObserver runs first so the load starts, then the zone row is set from the current
     * default time zone.
     */
    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        initObserver()
        zoneUiVisibility()
        EventTracker.trackEvent("ScheduleDetailView")
    }

    /**
     * Runs from onInflated and again from updateData; each call registers its observers with the
     * fragment as lifecycle owner.
     */
    private fun initObserver() {
        val item = systemItem.item
        // isSystem items make no request. SystemCalendarHandler supplies model, privilege and
        // catalog name, which are passed to updateUI in that order.
        if (item != null && item.isSystem) {
            val model = SystemCalendarHandler.createSystemDetailModel(item)
            updateUI(model.first, model.second, model.third)
        } else {
            // The dialog is shown before the request and dismissed on the first emission below.
            showLoadingDialog("", true)
            viewModel.getScheduleDetailAndList(
                AccountManager.email,
                ScheduleDetailPostModel(
                    catalogId = catalogId,
                    scheduleId = scheduleId,
                    recurrenceId = recurrenceId
                )
            )
                .observe(this) {
                    // Dismissed before any branch, so the dialog closes on offline, empty and
                    // loaded results alike.
                    dismissLoadingDialog()
                    if (context != null) {
                        // Connectivity is checked when the result arrives. Offline shows the
                        // netError page and skips the rest; a later online result hides it again.
                        if (!checkNetAvailable()) {
                            binding.netError.visibility = View.VISIBLE
                            return@observe
                        } else {
                            binding.netError.visibility = View.GONE
                        }
                    }
                    // A missing detail or catalog item reuses the netError container as an empty
                    // page by swapping its text and image.
                    if (it.detailModel == null || it.listItem == null) {
                        binding.netError.visibility = View.VISIBLE
                        binding.tips.text = getString(R.string.calendar__s_nothing_source)
                        binding.tips.setTopDrawable(AppContext.getDrawable(R.drawable.page_status_img_load_empty))
                    } else {
                        updateUI(it.detailModel, it.listItem.privilege, it.listItem.name)
                        // Only for views opened after a create or update: the caller's event is
                        // pushed once the detail has come back with data.
                        if (from == EXTRA_FROM_CREATE || from == EXTRA_FROM_UPDATE) {
                            modifyEvent?.let { event -> CalendarManager.updateRefresh(event) }
                        }
                    }
                }
        }
        // Ignored until a model exists. Afterwards a zone change recomputes the time rows and the
        // zone row from the saved model without reloading.
        LiveEventBus.get(TimeZoneEventKey.KEY_TIME_ZONE_CHANGE, TimeZoneChangedEvent::class.java)
            .observe(this) {
                model?.let {
                    updateTime(it)
                    zoneUiVisibility()
                }
            }
    }

    private fun updateUI(
        model: ScheduleDetailModel,
        privilege: Int,
        catalogName: String
    ) {
        // The saved ids replace the argument ids, so delete, reply and edit target what the server
        // returned rather than what was requested.
        this@ScheduleDetailFragment.model = model
        catalogId = model.catalogId
        recurrenceId = model.recurrenceId
        scheduleId = model.scheduleId
        val canEdit = canEdit(model, privilege)

        // A true result means the activity is already finishing, so nothing is drawn.
        if (dealPrivilege(privilege, model)) return

        dealSummary(model)

        updateTitleAndBottom(model, canEdit)

        showUpperHalf(model, false)

        // itemBlock holds only rows added by createViews. It is cleared so a reload, such as one
        // after updateData, doesn't stack duplicates. Reminder, catalog, free and visibility rows
        // appear in the order of the calls below; attendees, location and description use fixed
        // views.
        binding.itemBlock.removeAllViews()
        dealAttendees(model)
        dealLocation(model)
        dealReminder(model)
        dealCalendarVisible(catalogName)
        dealBusyVisible(model)
        dealVisibleRange(model)
        dealDescribe(model)
    }

    /**
     * Only the BUSY privilege is checked. A schedule whose clazz is DEFAULT or PRIVATE and whose
     * transp is 1 closes the activity with a toast and returns true; every other case returns
     * false.
     */
    private fun dealPrivilege(
        privilege: Int,
        model: ScheduleDetailModel
    ): Boolean {
        //私密日程无权限查看
        if (privilege == CalenderPrivilegeEnum.BUSY.value) {
            if ((model.clazz == CalenderClazzEnum.DEFAULT.value || model.clazz == CalenderClazzEnum.PRIVATE.value) &&
                model.transp == 1
            ) {
                activity?.finish()
                val errorTips = getString(R.string.calendar__s_no_authority_un_look)
                toast(errorTips)
                return true
            }
        }
        return false
    }

    private fun updateTitleAndBottom(
        model: ScheduleDetailModel,
        canEdit: Boolean
    ) {
        // Casts activity to ScheduleDetailActivity, so this fragment must be hosted there or the
        // cast throws.
        if (canEdit) {
            (activity as ScheduleDetailActivity).showMenu()
        } else {
            (activity as ScheduleDetailActivity).hideMenu()
        }

        // Reply buttons show only for an editable schedule whose inviteeType equals INVITEE_VALUE;
        // otherwise the whole bar is hidden.
        if (!canEdit || model.inviteeType != INVITEE_VALUE) {
            binding.itemReplyBlock.visibility = View.GONE
        } else {
            binding.itemReplyBlock.visibility = View.VISIBLE
            if (LanguageUtils.isEnglishLocal()) {
                binding.btnAccept.textSize = 10f
                binding.btnReject.textSize = 10f
                binding.btnPending.textSize = 10f
            }
            // Preselects the stored reply with showTips false, so no toast appears on load. Each
            // button goes through showOperateCalenderTypeDialogIfNeed, which asks for a range only
            // when recurrenceId is non-zero.
            updatePartStat(model.partStat, false)
            binding.btnAccept.setOnClickListener {
                showOperateCalenderTypeDialogIfNeed(CalenderPartStatEnum.EVENT_ACCEPTED.value)
            }
            binding.btnReject.setOnClickListener {
                showOperateCalenderTypeDialogIfNeed(CalenderPartStatEnum.EVENT_REFUSED.value)
            }
            binding.btnPending.setOnClickListener {
                showOperateCalenderTypeDialogIfNeed(CalenderPartStatEnum.EVENT_PROVISIONAL.value)
            }
        }
    }


    private fun showUpperHalf(model: ScheduleDetailModel, isBusy: Boolean) {
        updateTime(model)
        val str = model.time?.recur?.recurIntro
        if (str.isNullOrEmpty()) {
            binding.llRule.visibility = View.GONE
        } else {
            binding.llRule.visibility = View.VISIBLE
            // The shortened text is written back into the model, so edit() later splits this form.
            // Each replacement turns a long Chinese weekday name into its short form, for example
            // 星期一 becomes 周一.
            model.time?.recur?.recurIntro = str?.replace("星期日", "周日")
                ?.replace("星期一", "周一")?.replace("星期二", "周二")
                ?.replace("星期三", "周三")
                ?.replace("星期四", "周四")?.replace("星期五", "周五")
                ?.replace("星期六", "周六")
            binding.rule.text = model.time?.recur?.recurIntro
        }
    }

    /**
     * A schedule without a uid is read with toDateTime alone; one with a uid is read through
     * toDtWithZoneKey with the start and end zone keys. TimeHandler.uiTime then formats both,
     * using allDay == 1 as the all-day flag.
     */
    private fun updateTime(model: ScheduleDetailModel) {
        val startDt: DateTime
        val endDt: DateTime
        if (model.uid.isNullOrEmpty()) {
            startDt = model.time?.start.toDateTime()
            endDt = model.time?.end.toDateTime()
        } else {
            startDt = model.time?.start.toDtWithZoneKey(model.time?.startZone?.key)
            endDt = model.time?.end.toDtWithZoneKey(model.time?.endZone?.key)
        }
        val timeModel = TimeHandler.uiTime(startDt, endDt, model.time?.allDay == 1)
        // The asset font is loaded on every call, including each time-zone change.
        val typeface =
            Typeface.createFromAsset(resources.assets, "fonts/LX-numbers-Regular.otf")
        binding.startTime.typeface = typeface
        binding.endTime.typeface = typeface
        binding.startTime.text = timeModel.startTime
        binding.endTime.text = timeModel.endTime
        binding.startDetail.text = timeModel.subStartTime
        binding.endDetail.text = timeModel.subEndTime

        // The progress row shows only when start and end fall in the same year; an event running
        // past a year boundary hides it.
        if (startDt.year == endDt.year) {
            binding.llProgress.visibility = View.VISIBLE
            binding.progress.text = timeModel.progressTime
        } else {
            binding.llProgress.visibility = View.GONE
        }
    }

    /**
     * Resets all three buttons, then selects at most one; a status matching none of the three
     * leaves all unselected. operateCalenderType calls it with showTips true after the server
     * accepts a reply.
     */
    private fun updatePartStat(status: Int, showTips: Boolean) {
        binding.btnAccept.isSelected = false
        binding.btnReject.isSelected = false
        binding.btnPending.isSelected = false
        //更新回复状态
        model?.invitees?.let {
            // Writes the status into the first invitee whose email equals the account, so the
            // model and the list opened from the attendee row show the new reply. No match changes
            // nothing.
            val list = ArrayList<Invitees>()
            it.forEach { invitees ->
                if (invitees.invitee?.extDesc == AccountManager.email) list.add(invitees)
            }
            if (list.isNotEmpty()) {
                list[0].partStat = status
            }
        }

        when (status) {
            CalenderPartStatEnum.EVENT_PROVISIONAL.value -> {
                binding.btnPending.isSelected = true
                if (showTips) {
                    val tips = getString(R.string.core__s_pending_success)
                    toastSuccess(tips)
                }
            }
            CalenderPartStatEnum.EVENT_ACCEPTED.value -> {
                binding.btnAccept.isSelected = true
                if (showTips) {
                    val tips = getString(R.string.core__s_accept_success)
                    toastSuccess(tips)
                }
            }
            CalenderPartStatEnum.EVENT_REFUSED.value -> {
                binding.btnReject.isSelected = true
                if (showTips) {
                    val tips = getString(R.string.core__s_refuse_success)
                    toastSuccess(tips)
                }
            }
            else -> {}
        }
    }

    /**
     * A null or empty name adds no row and leaves the saved catalogName as it was.
     */
    private fun dealCalendarVisible(catalogName: String?) {
        if (catalogName?.isNotEmpty() == true) {
            this.catalogName = catalogName
            binding.itemBlock.addView(createViews(catalogName, R.drawable.rili_rili_xingcheng_fill6_20))
        }
    }

    /**
     * transp 1 adds a free row; any other value adds nothing.
     */
    private fun dealBusyVisible(model: ScheduleDetailModel) {
        if (model.transp == 1) {
            binding.itemBlock.addView(createViews(getString(R.string.calendar__s_free), R.drawable.rili_kongxian_20))
        }
    }

    /**
     * Only PRIVATE and PUBLIC produce a label. Any other clazz gets an empty string and, by the
     * check below, no row.
     */
    private fun dealVisibleRange(model: ScheduleDetailModel) {
        val clazz = when (model.clazz) {
            CalenderClazzEnum.PRIVATE.value -> getString(R.string.calendar__s_no_public)
            CalenderClazzEnum.PUBLIC.value -> getString(R.string.calendar__s_public)
            else -> ""
        }
        // clazz values up to PUBLIC's value pick the unlocked icon, higher ones the locked icon.
        // The icon is used only when a label exists.
        val icon = if (model.clazz <= CalenderClazzEnum.PUBLIC.value)
            R.drawable.rili_jiesuo_fill6_20 else R.drawable.rili_shangsuo_fill6_20
        if (clazz.isNotEmpty()) {
            binding.itemBlock.addView(createViews(clazz, icon))
        }
    }

    /**
     * Builds one phrase per reminder, joins them with single spaces (leaving one trailing space),
     * then adds a single multi-line row. A null or empty list adds no row.
     */
    private fun dealReminder(model: ScheduleDetailModel) {
        model.reminders?.let { reminderList ->
            if (reminderList.isNotEmpty()) {
                val sb = StringBuilder()
                reminderList.forEach { reminder ->
                    val str = when (reminder.timeUnit) {
                        CalenderTimeEnum.MINUTE.value -> getString(R.string.core__s_minite)
                        CalenderTimeEnum.HOUR.value -> getString(R.string.core__s_hour)
                        CalenderTimeEnum.DAY.value -> getString(R.string.core__s_day)
                        CalenderTimeEnum.WEEK.value -> getString(R.string.core__s_week)
                        else -> {
                            getString(R.string.core__s_day)
                        }
                    }
                    val timeModel = reminder.time
                    var timeStr = ""
                    // hr > 0 and min > 0 gives to0X(hr), a colon, then to0X(min). hr > 0 with min
                    // 0 gives to0X(hr) followed by ":00". hr 0 with min > 0 gives to0X(min) plus
                    // the minute label. Both zero, or a null time, leaves the clock part empty.
                    if (timeModel != null) {
                        if (timeModel.hr > 0 && timeModel.min > 0) {
                            timeStr =
                                timeModel.hr.to0X() + ":" + timeModel.min.to0X()
                        } else if (timeModel.hr > 0 && timeModel.min == 0) {
                            timeStr = timeModel.hr.to0X() + ":00"
                        } else if (timeModel.hr == 0 && timeModel.min > 0) {
                            timeStr =
                                timeModel.min.to0X() + getString(R.string.core__s_minite)
                        }
                    }
                    // DAY with interval 0 uses the remind_that_day format with only the clock
                    // part. Otherwise interval, unit and clock are joined, with spaces in English
                    // and without them elsewhere. For example, interval 15, unit MINUTE and no
                    // time give 15 followed by the minute label, inserted into the remind format.
                    val remindStr = if (reminder.timeUnit == CalenderTimeEnum.DAY.value &&
                        reminder.interval == 0
                    ) getString(R.string.calendar__s_remind_that_day).format(timeStr)
                    else {
                        val remindNum = if (LanguageUtils.isEnglishLocal()) {
                            "${reminder.interval} $str $timeStr"
                        } else {
                            "${reminder.interval}$str$timeStr"
                        }
                        getString(R.string.calendar__s_remind_format)
                            .format(remindNum)
                    }
                    sb.append(
                        remindStr
                    )
                    sb.append(" ")
                }
                remindersDesc = sb.toString()
                binding.itemBlock.addView(
                    createViews(remindersDesc, R.drawable.rili_tongzhi_20, multiLine = true)
                )
            }
        }
    }

    /**
     * Hidden only when the free-text location and meetingInfo are both absent. When meetingInfo is
     * present it decides the text and the strike-through.
     */
    @SuppressLint("SetTextI18n")
    private fun dealLocation(model: ScheduleDetailModel) {
        val location = model.location
        val meetingInfo = model.meetingInfo
        if (location.isNullOrEmpty() && meetingInfo == null) {
            binding.itemLocation.visibility = View.GONE
        } else {
            binding.itemLocation.visibility = View.VISIBLE
            when (meetingInfo) {
                null -> {
                    binding.tvMeetingStatus.visibility = View.GONE
                    binding.tvLocation.text = model.location
                    // Resetting flags to 0 clears a strike-through left from an earlier render of
                    // the same view.
                    binding.tvLocation.paint.flags = 0
                }
                else -> {
                    // Status 0 shows the disabled label and strikes the text, 2 strikes it without
                    // a label, and any other status shows it plain.
                    when (meetingInfo.status) {
                        0 -> {
                            binding.tvMeetingStatus.visibility = View.VISIBLE
                            binding.tvMeetingStatus.text = getString(R.string.calendar__s_disable)
                            binding.tvLocation.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                        }
                        2 -> {
                            binding.tvMeetingStatus.visibility = View.GONE
                            binding.tvLocation.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                        }
                        else -> {
                            binding.tvMeetingStatus.visibility = View.GONE
                            binding.tvLocation.paint.flags = 0
                        }
                    }
                    // The text is the meeting name, followed by a full-width comma and addr_name
                    // when addr_name is non-empty; model.location is not shown in this branch.
                    binding.tvLocation.text = if (meetingInfo.addr_name.isNullOrEmpty())
                        meetingInfo.name else meetingInfo.name + "，" + meetingInfo.addr_name
                }
            }
            // Assigning flags replaced every paint flag, anti-aliasing included, so it is switched
            // back on after whichever branch ran.
            binding.tvLocation.paint.isAntiAlias = true
        }
    }

    /**
     * Any exception is only printed, which leaves the description section as it was before this
     * call.
     */
    private fun dealDescribe(model: ScheduleDetailModel) {
        try {
            // Text flagged by RegexUtils.containHerfLink is first parsed by Jsoup and serialized
            // back to HTML; other text is used as stored.
            val describe = if (RegexUtils.containHerfLink(model.description ?: ""))
                Jsoup.parse(model.description ?: "").html()
            else model.description

            if (describe?.isNotEmpty() == true) {
                // An empty paragraph, or text made only of whitespace, <br> and &nbsp;, hides the
                // description section.
                if (describe != "<p></p>" && !describe.stringTrimAll().replace("<br>", "")
                        .replace("&nbsp;", "")
                        .trim().isNullOrEmpty()
                ) {
                    // Jsoup text() strips every tag, so the view receives plain text. The movement
                    // method is set next, and InnerShareTextViewHelper may then change the text.
                    val content = Jsoup.parse(describe).text()
                    binding.itemDescribe.visibility = View.VISIBLE
                    binding.description.movementMethod =
                        LinkArrowKeyMovementMethod.getInstance()
                    binding.description.text = content
                    InnerShareTextViewHelper.modifyTextIfNeeded(this, binding.description, null, null)
                } else {
                    binding.itemDescribe.visibility = View.GONE
                }
            } else {
                binding.itemDescribe.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the attendee row from one of two sources: systemAttendeesArray for isSystem items,
     * model.invitees otherwise. Only the second path makes the row clickable.
     */
    private fun dealAttendees(model: ScheduleDetailModel) {
        val nameBuilder = StringBuilder()

        if (systemItem.item?.isSystem == true) {
            val names = systemItem.item?.systemAttendeesArray
            if (names != null && names.isNotEmpty() == true) {
                binding.rlPeople.visibility = View.VISIBLE
                names.forEach { name ->
                    nameBuilder.append(name)
                    nameBuilder.append("、")
                }
                // Drops the trailing "、"; the list is non-empty here, so there is always one
                // separator to drop.
                nameBuilder.deleteCharAt(nameBuilder.lastIndex)
                binding.tvName.text = nameBuilder

                binding.tvRightLabel.text =
                    getString(R.string.calendar__s_totle_many_person).format(names.size)
            } else binding.rlPeople.visibility = View.GONE
        } else {
            when {
                model.invitees.isNullOrEmpty() -> {
                    binding.rlPeople.visibility = View.GONE
                }
                // A single invitee who is also the creator means nobody else is invited, so the
                // row stays hidden.
                model.invitees.size == 1 && model.invitees[0].invitee?.extDesc == model.creator?.extDesc -> {
                    binding.rlPeople.visibility = View.GONE
                }
                else -> {
                    binding.rlPeople.setOnClickListener(this)
                    binding.rlPeople.visibility = View.VISIBLE
                    var personTotalSize = 1
                    var hasOrganazier = false
                    model.organizer?.let {
                        val organizerNickName = it.extNickname
                        binding.tvLabel.text = organizerNickName
                    }
                    personTotalSize = model.invitees.size
                    for (i in model.invitees.indices) {
                        if (model.invitees[i].invitee?.extDesc == model.organizer?.extDesc) {
                            hasOrganazier = true
                        }
                        // Indices 0 to 10 are named, so at most 11 names appear, while the count
                        // below covers everyone.
                        if (i <= 10) {
                            nameBuilder.append(model.invitees[i].invitee?.extNickname)
                            nameBuilder.append("、")
                        }
                    }
                    nameBuilder.deleteCharAt(nameBuilder.lastIndex)
                    binding.tvName.text = nameBuilder
                    // The organizer is counted even when missing from the invitee list: 3 invitees
                    // without the organizer give 4, with the organizer 3.
                    if (!hasOrganazier) personTotalSize++
                    binding.tvRightLabel.text =
                        getString(R.string.calendar__s_totle_many_person).format(
                            personTotalSize
                        )
                }
            }
        }
    }

    override fun onClick(view: View) {
        when (view) {
            binding.rlPeople -> {
                if (model == null || model?.invitees.isNullOrEmpty()) return
                // Hands a mutable copy of the invitees to CalendarDataManager, then starts the
                // invitees screen with the organizer. The guard above returns on a null model or
                // an empty list.
                CalendarDataManager.setInviteesList(model?.invitees!!.toMutableList())
                CalendarInviteesActivity.start(activity, model?.organizer)
            }
        }
    }

    /**
     * A null or empty summary shows the no-summary placeholder.
     */
    private fun dealSummary(model: ScheduleDetailModel) {
        binding.tvSubject.text = if (model.summary.isNullOrEmpty())
            getString(R.string.core__s_no_summary) else model.summary
    }

    /**
     * Delete and reply leave the schedule where it is, so the event carries the current ids as
     * both new and old values, plus the range acted on.
     */
    private fun doRefresh(op: OperateScheduleEnum, range: Int) {
        val refreshEvent = NewOrModifyScheduleEvent(op).apply {
            catalogId = this@ScheduleDetailFragment.catalogId
            scheduleId = this@ScheduleDetailFragment.scheduleId
            recurrenceId = this@ScheduleDetailFragment.recurrenceId
            oldCatalogId = this@ScheduleDetailFragment.catalogId
            oldScheduleId = this@ScheduleDetailFragment.scheduleId
            oldRecurrenceId = this@ScheduleDetailFragment.recurrenceId
            this.range = range
        }
        CalendarManager.updateRefresh(refreshEvent)
        sendEventBus(op)
    }

    private fun sendEventBus(op: OperateScheduleEnum) {
    }

    /**
     * Single-line rows get a fixed 48dp height; multi-line rows skip it and call setLabelMaxLine
     * instead. A click listener is attached only when an id is given.
     */
    private fun createViews(
        str: String,
        img: Int,
        id: Int? = null,
        showArrow: Boolean? = false,
        multiLine: Boolean = false
    ): QZOneLineView {
        val toNext = QZOneLineView(context).setLabel(str)
            .setIcon(img)
            .setTextColor(AppContext.getColor(R.color.color_text_5))
            .showArrow(showArrow ?: false)

        if (multiLine) {
            toNext.setLabelMaxLine()
        } else {
            toNext.setHeight(48.dp2px())
        }
        if (id != null) toNext.setClickListener(this, id)
        return toNext
    }

    // Returns the weekday name of the schedule start and its occurrence number within the month
    private fun ruleInfoTransfer(model: ScheduleDetailModel): Pair<String, Int> {
        val time = MutableDateTime.now()
        val weekArray = AppContext.application.resources.getStringArray(R.array.core__s_array_week)
        time.millis = model.time?.start?.toMillis() ?: time.millis
        val dayOfWeek = time.dayOfWeek
        val week = if (dayOfWeek < 7) weekArray[dayOfWeek] else weekArray[0]
        val calendar = GregorianCalendar()
        calendar.timeInMillis = time.millis
        val weekInMonth = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH)
        return Pair(week, weekInMonth)
    }

    /**
     * Replaces the ids, origin, range, modifyEvent and imParam, then reloads through initObserver,
     * which redraws through updateUI.
     */
    fun updateData(
        catalogId: Long,
        scheduleId: Long,
        recurrenceId: Long,
        from: Int? = -1,
        range: Int? = -1,
        item: ScheduleRealItem,
        modifyEvent: NewOrModifyScheduleEvent? = null,
        imParam: ScheduleNewImParam? = null
    ) {
        this.catalogId = catalogId
        this.scheduleId = scheduleId
        this.recurrenceId = recurrenceId
        this.from = from ?: -1
        this.delOrUpdateRange = range ?: -1
        this.modifyEvent = modifyEvent
        this.imParam = imParam
        initObserver()
    }

    /**
     * Offline stops with a toast. A non-recurring schedule gets a confirmation: an organizer with
     * others invited sees del_tips and sends SENDER_EMAIL, while a lone organizer or an invitee
     * sees del_sec with NO_SENDER_EMAIL. A recurring one goes to showDelDialog to pick a range.
     */
    fun preDelete() {
        if (checkNet()) return
        model?.let {
            val rule = it.time?.recur
            if (rule == null) {
                if (it.inviteeType == 1 /*组织者*/) {
                    // The organizer is not alone with two or more invitees, or with exactly one
                    // who is not the account. An empty list, or only the account itself, counts as
                    // alone.
                    if (!it.invitees.isNullOrEmpty() &&
                        (it.invitees.size > 1 ||
                                (it.invitees.size == 1 &&
                                        it.invitees[0].invitee?.extDesc != AccountManager.email))
                    ) {
                        showEmailOrTipsDialog(
                            NOCYCLE,
                            RangeEnum.RANGE_ALL.value,
                            getContext()?.getString(R.string.calendar__del_tips) ?: "",
                            ORGANIZER,
                            SENDER_EMAIL
                        )
                    } else {
                        showEmailOrTipsDialog(
                            NOCYCLE,
                            RangeEnum.RANGE_ALL.value,
                            getContext()?.getString(R.string.calendar__del_sec) ?: "",
                            ORGANIZER,
                            NO_SENDER_EMAIL
                        )
                    }
                } else {
                    showEmailOrTipsDialog(
                        NOCYCLE, RangeEnum.RANGE_ALL.value,
                        getContext()?.getString(R.string.calendar__del_sec) ?: "",
                        INVITEE,
                        NO_SENDER_EMAIL
                    )
                }
            } else {
                showDelDialog(it.inviteeType)
            }
        }

    }

    /**
     * The delete runs only from the dialog's action callback; closing the dialog another way
     * deletes nothing. The nocycle parameter carries whichever cycle string the caller passed,
     * CYCLE included.
     */
    private fun showEmailOrTipsDialog(
        nocycle: String,
        range: Int, msg: String,
        role: String,
        isSendEmail: Int
    ) {
        activity?.let {
            val dialog = SiriusActionBottomDialog(it
            ) { realDelete(role, nocycle, isSendEmail, range) }
            dialog.setTitleText(msg)
            dialog.setAction(
                it.getString(R.string.calendar__del),
                R.color.c_F74F4F
            )
            dialog.show()
        }
    }

    /**
     * Stores the range into delOrUpdateRange, then posts the delete; the loading dialog closes on
     * each emission.
     */
    private fun realDelete(role: String, cycle: String, senderMail: Int? = 0, range: Int = 0) {
        showLoadingDialog()
        val email = AccountManager.email
        delOrUpdateRange = range
        val postBody = ScheduleDetailPostModel(
            catalogId = catalogId,
            scheduleId = scheduleId,
            recurrenceId = recurrenceId, senderMail = senderMail, range = range
        )
        viewModel.delScheduler(email, cycle, role, postBody)
            .observe(this) { resource ->
                dismissLoadingDialog()
                when (resource.status) {
                    // Success sends a DELETE refresh with the range, shows a toast and closes the
                    // activity.
                    Status.SUCCESS -> {
                        //通知日程代办列表刷新
                        doRefresh(OperateScheduleEnum.DELETE, range)
                        val tips = getString(R.string.core__s_delete_success)
                        toastSuccess(tips)
                        activity?.finish()
                    }
                    else -> {
                        // Every non-success status is handled as a failure. The parameters and
                        // message are logged through LinkTracker, and code "401" gets the
                        // no-authority toast instead of the generic one.
                        LinkTracker.track(
                            "calendar_module_detail",
                            "realDelete()--param:{$email | $cycle | $role | $postBody}  msg:${resource.message}"
                        )
                        if (resource.code == "401") {
                            val tips = getString(R.string.calendar__s_no_authority)
                            toastFailure(tips)
                        } else {
                            val tips = getString(R.string.core__s_operate_fail)
                            toastFailure(tips)
                        }
                    }
                }
            }
    }

    /**
     * range is whatever the caller passes. An organizer with others invited confirms through the
     * dialog and sends email; a lone organizer or an invitee deletes at once without email.
     */
    internal fun delRecur(range: Int) {
        model?.let {
            if (it.inviteeType == 1/*组织者*/) {
                val tips = when {
                    !it.invitees.isNullOrEmpty() &&
                            (it.invitees.size > 1 ||
                                    (it.invitees.size == 1 &&
                                            it.invitees[0].invitee?.extDesc != AccountManager.email)
                                    ) -> getContext()?.getString(R.string.calendar__del_tips) ?: ""
                    else -> {
                        // The return leaves delRecur, so the dialog below is not shown.
                        realDelete(ORGANIZER, CYCLE, NO_SENDER_EMAIL, range)
                        return
                    }
                }
                showEmailOrTipsDialog(CYCLE, range, tips, ORGANIZER, SENDER_EMAIL)
            } else {
                realDelete(INVITEE, CYCLE, NO_SENDER_EMAIL, range)
            }
        }
    }

    /**
     * Invitees (inviteeType 2) get two choices, this occurrence and all; everyone else also gets
     * this-and-future.
     */
    private fun showDelDialog(inviteeType: Int) {
        activity?.let {
            val dialog = SiriusBottomSheetDialog(it)
            dialog.setTextGravity(Gravity.CENTER)
            val divider =
                LineDividerItemDecoration(it, LinearLayoutManager.VERTICAL).apply {
                    this.setDrawable(AppContext.getDrawable(R.drawable.calender_one_px_divider)!!)
                }
            dialog.addDecoration(divider)
            val items = if (inviteeType == 2) listOf(
                MenuItem(
                    0,
                    RangeEnum.RANGE_PRESENT.value,
                    it.getString(R.string.calendar__del_this),
                    AppContext.getColor(R.color.c_262A33)
                ),
                MenuItem(
                    0,
                    RangeEnum.RANGE_ALL.value,
                    it.getString(R.string.calendar__del_all),
                    AppContext.getColor(R.color.c_262A33)
                )
            ) else listOf(
                MenuItem(
                    0,
                    RangeEnum.RANGE_PRESENT.value,
                    it.getString(R.string.calendar__del_this),
                    AppContext.getColor(R.color.c_262A33)
                ),
                MenuItem(
                    0,
                    RangeEnum.RANGE_PRESENT_AND_FUTURE.value,
                    it.getString(R.string.calendar__del_this_all),
                    AppContext.getColor(R.color.c_262A33)
                ),
                MenuItem(
                    0,
                    RangeEnum.RANGE_ALL.value,
                    it.getString(R.string.calendar__del_all),
                    AppContext.getColor(R.color.c_262A33)
                )
            )
            dialog.setItemList(items)
            // The clicked list position, not the MenuItem's range value, is handed to delRecur as
            // the range.
            dialog.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(position: Int, item: MenuItem) {
                    delRecur(position)
                }

            })
            dialog.show()
        }
    }

    /**
     * Stops when offline or before any detail has loaded. Copies the model into an
     * UpdateScheduleModel and opens the create-schedule route in MODIFY mode.
     */
    fun edit() {
        if (checkNet() || model == null) return
        val updateModel = UpdateScheduleModel().apply {
            catalogId = this@ScheduleDetailFragment.catalogId.toString()
            recurrenceId = this@ScheduleDetailFragment.recurrenceId
            scheduleId = this@ScheduleDetailFragment.scheduleId

            val scheduleParam = NewScheduleModel().apply {
                this@ScheduleDetailFragment.model?.let { model ->
                    summary = model.summary
                    catalogId = model.catalogId.toString()
                    catalogName = this@ScheduleDetailFragment.catalogName
                    clazz = model.clazz
                    description = model.description
                    location = model.location
                    // A null color falls back to this fixed hex value.
                    color = model.color ?: "#da6c6c"
                    transp = model.transp
                    // split ends up empty when there is no time, null when recurIntro is null, and
                    // otherwise recurIntro's first space-separated word.
                    var split: String? = ""
                    // A copy, so the detail's own model keeps its recur for preDelete.
                    val editTime = model.time?.copy()
                    editTime?.let { time ->
                        val recurIntro = time.recur?.recurIntro
                        split = recurIntro
                        time.recur?.let { recurs ->
                            if (split != null) {
                                // Only the part before the first space is kept, so "A B" becomes
                                // "A".
                                split = recurIntro?.split(" ")?.get(0)
                            }
                            val recurrenceRuleParam = RecurrenceRuleParam().apply {
                                freq = recurs.frequency
                                userFreq = recurs.userFrequency
                                interval = recurs.interval
                                until = recurs.until
                                byDay = recurs.byDay
                                byMonth = recurs.byMonth
                                byMonthDay = recurs.byMonthDay
                                bySetPos = recurs.bySetPos
                                this.recurIntro = split
                                count = recurs.count
                            }
                            // This rewrites the copy: the rule moves into recurrenceRule and
                            // recur is cleared before the time object is handed to the edit screen.
                            time.recurrenceRule = recurrenceRuleParam
                        }
                        time.recur = null
                    }
                    time = editTime
                    uid = model.uid
                    reminders = model.reminders
                    recurIntro = split
                    remindersDesc = this@ScheduleDetailFragment.remindersDesc

                    // Each invitee adds its email to required (an empty string when missing) and a
                    // MailAddress with nickname and email to mailList, keeping the model's order.
                    val requiredList = ArrayList<String>()
                    val mailList = ArrayList<MailAddress>()
                    createName = model.creator?.extNickname
                    model.invitees?.forEach {
                        requiredList.add(it.invitee?.extDesc ?: "")
                        mailList.add(
                            MailAddress(
                                it.invitee?.extNickname,
                                it.invitee?.extDesc ?: ""
                            )
                        )
                    }
                    required = requiredList
                    this.mailList = mailList

                    inviteeType = model.inviteeType

                    // This is the same meetingInfo object the fragment's model holds, so the flag
                    // set below changes that model's value as well.
                    meetingInfo = this@ScheduleDetailFragment.model?.meetingInfo
                    //修改时"是否删除"字段置为否
                    meetingInfo?.isDelete = false
                }
            }
            param = scheduleParam
        }
        ARouter.getInstance()
        // Extras travel as Serializable under fixed keys. The edit screen opens with activity_open
        // while this one stays with activity_silent.
        ARouter.getInstance().build("/calendar/create_schedule")
            .withSerializable("calendar_extra_action_enum", ActionEnum.MODIFY)
            .withSerializable("calendar_extra_update_schedule_model", updateModel)
            .withSerializable("calendar_extra_im_param", imParam)
            .withTransition(R.anim.activity_open, R.anim.activity_silent)
            .navigation(requireContext())
    }

    /**
     * range and partStat come from the reply buttons or the range sheet; partStat is sent as its
     * string form.
     */
    internal fun operateCalenderType(range: Int, partStat: Int) {
        val postBody = ScheduleDetailPostModel(
            catalogId = catalogId,
            scheduleId = scheduleId,
            recurrenceId = recurrenceId,
            range = range,
            partStat = partStat.toString(),
        )
        showLoadingDialog()
        // Observed with viewLifecycleOwner. The loading dialog closes on each emission, and
        // statuses other than SUCCESS and ERROR do nothing else.
        viewModel.operateCalenderType(AccountManager.email, postBody)
            .observe(viewLifecycleOwner) { resource ->
                dismissLoadingDialog()
                when (resource.status) {
                    Status.SUCCESS -> {
                        // An unknown partStat is reported as PENDING.
                        val operate = when (partStat) {
                            CalenderPartStatEnum.EVENT_PROVISIONAL.value -> OperateScheduleEnum.PENDING
                            CalenderPartStatEnum.EVENT_ACCEPTED.value -> OperateScheduleEnum.JOIN
                            CalenderPartStatEnum.EVENT_REFUSED.value -> OperateScheduleEnum.REFUSE
                            else -> OperateScheduleEnum.PENDING
                        }
                        // The buttons and the account's invitee entry update with a success toast,
                        // then a refresh event with the matching operation goes out.
                        updatePartStat(partStat, true)
                        doRefresh(operate, range)
                        startLoading()
                    }
                    Status.ERROR -> {
                        if (resource.code == "401") {
                            val tips = getString(R.string.calendar__s_no_authority)
                            toastFailure(tips)
                        } else {
                            val tips = getString(R.string.core__s_operate_fail)
                            toastFailure(tips)
                        }
                    }
                    else -> {
                    }
                }
            }
    }

    private fun showOperateCalenderTypeDialogIfNeed(partStat: Int) {
        // recurrenceId 0 replies for the whole schedule at once; otherwise a sheet asks whether to
        // reply for this occurrence or for all.
        if (recurrenceId == 0L) {
            operateCalenderType(RangeEnum.RANGE_ALL.value, partStat)
        } else {
            var thisStr = ""
            var allStr = ""
            // A partStat outside the three leaves both labels empty.
            when (partStat) {
                CalenderPartStatEnum.EVENT_ACCEPTED.value -> {
                    thisStr = getString(R.string.calendar__s_join_this)
                    allStr = getString(R.string.calendar__s_join_all)
                }
                CalenderPartStatEnum.EVENT_REFUSED.value -> {
                    thisStr = getString(R.string.calendar__s_refuse_this)
                    allStr = getString(R.string.calendar__s_refuse_all)
                }
                CalenderPartStatEnum.EVENT_PROVISIONAL.value -> {
                    thisStr = getString(R.string.calendar__s_pend_this)
                    allStr = getString(R.string.calendar__s_pend_all)
                }
            }
            activity?.let {
                val dialog = SiriusBottomSheetDialog(it)
                dialog.setTextGravity(Gravity.CENTER)
                val divider =
                    LineDividerItemDecoration(it, LinearLayoutManager.VERTICAL).apply {
                        this.setDrawable(AppContext.getDrawable(R.drawable.calender_one_px_divider)!!)
                    }
                dialog.addDecoration(divider)
                // The items carry 1 and 3, but the click handler below passes the position, 0 or
                // 1, as the range.
                val items = listOf(
                    MenuItem(
                        0,
                        1,
                        thisStr,
                        AppContext.getColor(R.color.c_262A33)
                    ),
                    MenuItem(
                        0,
                        3,
                        allStr,
                        AppContext.getColor(R.color.c_262A33)
                    )
                )
                dialog.setItemList(items)
                dialog.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(position: Int, item: MenuItem) {
                        operateCalenderType(position, partStat)
                    }

                })
                dialog.show()
            }
        }
    }

    /**
     * The zone row is hidden only when the device's default zone id is Asia/Shanghai. Otherwise it
     * shows ScheduleHandler.zoneContent. When that is empty it shows the long display name with
     * the short one in brackets, such as Pacific Standard Time(PST).
     */
    @SuppressLint("SetTextI18n")
    fun zoneUiVisibility() {
        val tz = TimeZone.getDefault()
        if(tz.id == "Asia/Shanghai") {
            binding.itemZone.visibility = View.GONE
        } else {
            binding.itemZone.visibility = View.VISIBLE
            val str = ScheduleHandler.zoneContent(tz.id)
            binding.itemZoneTv.text = str.ifEmpty {
                tz.displayName + "(${tz.getDisplayName(false, TimeZone.SHORT)})"
            }
        }
    }
}
