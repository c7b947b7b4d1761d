/*
 * Drives the screen for creating or editing a calendar schedule, in one of three modes chosen from
 * intent extras: a new schedule, an edit of an existing schedule carried by UpdateCalendarModel,
 * or a compose-linked entry that hands a CreateCalendarModel back as the activity result instead
 * of calling the server. onCreate runs initView, initData, initObserver and initListener, then
 * updateUi, getCalendarList and hasMeetingAuthority. CreateCalendarModelHelp owns the form model
 * and publishes it through liveDataModel, and updateUi renders every emission. Picker
 * sub-activities report back through onActivityResult, which writes into the helper while leftTime
 * and rightTime mirror the chosen span. Saving goes through submitIfNeed and the repeat-range and
 * invitee-mail dialogs, and ends in realSubmit, which calls create or update.
 */
package com.netease.android.flamingo.calender.ui.create

import android.graphics.Typeface
import android.text.Editable
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.http.Status
import com.netease.android.core.simple_listener.SimpleTextWatcher
import com.netease.android.core.util.NetState
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.event.MeetingOrderParamEvent
import com.netease.android.flamingo.calender.model.BaseSelectModel
import com.netease.android.flamingo.calender.model.CreateCalendarModel
import com.netease.android.flamingo.calender.model.FreeBusyRequestBody
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.model.UpdateCalendarModel
import com.netease.android.flamingo.calender.ui.detail.CalendarDetailActivity
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.CreateCalendarModelHelp
import com.netease.android.flamingo.calender.views.QZOneLineView
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.ext.performLoad
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.contact.ContactItemType
import com.netease.android.flamingo.contact.ContactSelectManager
import com.netease.android.flamingo.contact.data.Contact
import com.netease.android.flamingo.mail.views.InputContactWithLabelAndActionView
import org.joda.time.LocalDate
import com.netease.android.core.http.Resource
import com.netease.android.core.views.EditTextWithDel
import com.netease.android.flamingo.common.track.EventTracker
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import com.netease.android.core.AppContext
import com.netease.android.core.util.NetworkChangeReceiver
import com.netease.android.flamingo.mail.views.capsule.CapsuleLayout
import android.annotation.SuppressLint
import android.graphics.Color
import android.text.InputFilter
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.calender.model.CalenderScheduleModifyEnum
import com.netease.android.flamingo.calender.views.CalenderLineDividerItemDecoration
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import jp.wasabeef.richeditor.RichEditor
import android.view.ViewStub
import androidx.recyclerview.widget.DividerItemDecoration
import com.netease.android.core.log.Logger
import com.netease.android.core.util.TimeFormatter
import java.util.Date
import android.content.Intent
import com.netease.android.flamingo.calender.model.CalenderClazzEnum
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.calender.ui.detail.BusyPattenActivity
import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import com.netease.android.flamingo.calender.viewmodels.CalendarDetailViewModel
import com.netease.android.flamingo.contact.ContactSearchHelper

/**
 * Implements View.OnClickListener so that the single onClick handles every fixed row and also the
 * rows inflated later, whose click ids are plain numbers.
 */
@Route(path = "/calendar/create_schedule")
class CreateCalendarActivity : BaseActivity(), View.OnClickListener {

    /**
     * Description kept beside the helper's model: submitIfNeed and the compose save copy it into
     * the model, and CreateDescActivity receives it for editing.
     */
    private var desc = ""
    /**
     * An empty value makes getCalendarList select the first eligible calendar. The "remove
     * calendar row" click (id 34) restores the selection to whatever this field holds.
     */
    private var catalogId = "" // 创建modify时可能会带过来
    /**
     * Set by getCalendarList to the last listed calendar with status 0 and type 1. updateUi shows
     * the plain calendar row instead of the inflated one when the model's catalogId equals it.
     */
    private var defaultCatalogId = ""
    /**
     * Reminder id string. changeAllDay resets it to "1", ChooseNotificationActivity results
     * replace it, and updateUi treats "0" as "no reminder". The current value is passed to
     * ChooseNotificationActivity.
     */
    private var ntfIds = "1"
    /**
     * End of the span in epoch milliseconds. For all-day schedules it holds the selected end date,
     * and one day (86400000 ms) is added only when the value is written into the model.
     */
    private var rightTime: Long = 0
    /**
     * Start of the span in epoch milliseconds. It is set by initCreateParam, initModifyParam,
     * picker results and meeting-room events.
     */
    private var leftTime: Long = 0
    /**
     * Title snapshot taken in initModifyParam. showFinishDialogIfNeed compares the current title
     * with it to decide whether to warn before leaving.
     */
    private var beforeTitle = ""
    /**
     * Location snapshot taken in initModifyParam, compared with both location fields in
     * showFinishDialogIfNeed.
     */
    private var beforeLocation = ""
    /**
     * All-day flag as loaded for editing. isModifyTime compares it with isAllDay, and
     * showCalenderTimeDialog drops the "current and future" option when the two differ.
     */
    private var beforeIsAllDay = false
    /**
     * Required attendee addresses loaded for an edit. showInviteesDialogIfNeed compares them with
     * the model's required list to detect removed attendees.
     */
    private var beforeRequired: ArrayList<String> = ArrayList()
    /**
     * Previous network state, kept so that initObserver reacts only to the UN_CONNECT to CONNECTED
     * transition.
     */
    private var lastNetState = NetState.CONNECTED

    /**
     * Local date of the current start, recomputed in updateTime and passed to
     * ChooseMeetingRoomActivity as the booking date.
     */
    var fromDateFields: LocalDate = LocalDate.now(CalendarManager.GMT8_ZONE)

    //是否可以显示忙闲提醒（存在时间和参会人同时有效时为true，否则为false）
    private var canShowBusyReminderWithTime = true

    //是否可以显示忙闲提醒（存在时间和参会人同时有效时为true，否则为false）
    private var canShowBusyReminderWithPeople = false
    /**
     * Addresses of the valid attendees found by the last handleAddresses run. fetchSchedules
     * queries free/busy for them, and the busy-reminder click passes them to BusyPattenActivity.
     */
    var processedAddressesStr = ArrayList<String>()

    //是否拥有会议家操作权限
    private var hasMeetingAuthority = true
    //是否是个人权限
    private var isInvitee = false

    //区分下是日程编辑还是会议室编辑（会议室编辑只能去掉不能再增加人，日程可以新增）
    var isModify = false
    //是否是写信的日程
    var isFromCompose = false
    //写信表单不改变的修改
    private var writeLetterModify = false

    //日程编辑直接返回不做冲突检测
    private var timeChanged = true
    /**
     * Baseline of the edited schedule, recorded in initData only on the edit path. When
     * helper.compare against these returns false, submitIfNeed finishes without sending anything.
     */
    private var originalHashCode: Int? = 0
    private var originalMailList: ArrayList<MailAddress> = ArrayList()
    private var originalRecurIntro = ""

    /**
     * Meeting-room booking attached to the schedule. While update_type is 1 the time, all-day and
     * repeat controls are blocked. Removing the room sets it to 2, and the event is cleared before
     * it is copied into the model.
     */
    private var meetingOrderParamEvent: MeetingOrderParamEvent? = null
    /**
     * Inflated on demand from ViewStubs by showQZoneView, so each stays null until its row is
     * first needed.
     */
    var calendarView: QZOneLineView? = null
    var priView: QZOneLineView? = null
    var busyView: QZOneLineView? = null
    var isAllDay = false
    /**
     * Set only by showAllView. updateUi renders the rule, reminder, description, busy, privacy and
     * calendar rows only while it is true.
     */
    private var isUnfoldView = false

    //更新表单（二次编辑日程详情时使用）
    var updateModel: UpdateCalendarModel? = null

    //创建表单（普通创建日程时候使用）
    var composeEditModel: CreateCalendarModel? = null
    /**
     * Created in onCreate before any init method runs. Most calls reach it through ?., so a
     * missing helper turns those steps into no-ops.
     */
    var createModelHelp: CreateCalendarModelHelp? = null

    var tf: Typeface? = null

    companion object {
        /**
         * Held in the companion, so it outlives a single instance until onDestroy clears it. It is
         * filled by getCalendarList and read by the calendar-picker result and the remove-calendar
         * click.
         */
        var calendarList: ArrayList<BaseSelectModel>? = null

        /**
         * The same value as the default request code of startFromCompose, which the caller can
         * match in its own onActivityResult.
         */
        const val REQUEST_CODE = 1002

        const val FROM_COMPOSE = "FROM_COMPOSE"

        //启动二次创建页的key
        const val EXTRA_WRITE_REEDIT_DATA = "extra|write_reedit|data"

        //启动修改页的key
        const val EXTRA_MODIFY_DATA = "extra|modify|data"

        /**
         * update builds its invitee and edit-type strings from literals equal to these four
         * values.
         */
        const val ORGANIZER = "organizer"
        const val INVITEE = "invitee"
        const val CYCLE = "cycle"
        const val NOCYCLE = "nocycle"
        const val EXTRA_BUSY_INFO = "extra_busy_info" //搜索与会人的key

        //时间
        const val EXTRA_TIME = "extra|time"

        //Calendar sub page entrance
        const val ID_CALENDAR = 0x12

        //Calendar sub page entrance
        const val ID_PRI = 0x13

        //Calendar sub page entrance
        const val ID_BUSY = 0x14

        //calendar arrow
        const val ARROW_ID_CALENDAR = 0x22

        //pri arrow
        const val ARROW_ID_PRI = 0x23

        //busy arrow
        const val ARROW_ID_BUSY = 0x24

        /**
         * Opens the screen for a new schedule. data is a start time in milliseconds that
         * initCreateParam later rounds and turns into a one-hour span.
         */
        fun start(activity: Activity?, data: Long? = System.currentTimeMillis()) {
            activity?.run {
                startActivity(Intent(activity, CreateCalendarActivity::class.java).run {
                    putExtra(EXTRA_TIME, data)
                    putExtra(FROM_COMPOSE, false)
                })
            }
            activity?.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent);
        }

        /**
         * Opens a new compose-linked schedule for a result. The save button then returns the model
         * through setResult instead of calling the server.
         */
        fun startFromCompose(context: Activity?, data: Long? = System.currentTimeMillis(),
                             requestCode: Int = 1002) {
            context?.let {
                it.startActivityForResult(
                    Intent(context, CreateCalendarActivity::class.java).run {
                        putExtra(EXTRA_TIME, data)
                        putExtra(FROM_COMPOSE, true)
                    }, requestCode
                )
            }
            context?.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent);
        }

        /**
         * Opens the edit path: initData sees a non-null updateModel, sets isModify and loads its
         * param into the form.
         */
        fun start(activity: Activity?, updateModel: UpdateCalendarModel?) {
            activity?.run {
                startActivity(Intent(activity, CreateCalendarActivity::class.java).run {
                    putExtra(EXTRA_MODIFY_DATA, updateModel)
                    putExtra(FROM_COMPOSE, false)
                })
            }
            activity?.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent);
        }

        /**
         * Reopens a model that compose already holds, always with request code 1002. initData sets
         * writeLetterModify and fills the form from it.
         */
        fun startFromCompose(context: Activity?, createModel: CreateCalendarModel?) {
            context?.let {
                it.startActivityForResult(
                    Intent(context, CreateCalendarActivity::class.java).run {
                        putExtra(EXTRA_WRITE_REEDIT_DATA, createModel)
                        putExtra(FROM_COMPOSE, true)
                    }, 1002
                )
            }
            context?.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent);
        }
    }

    /**
     * Receives contacts chosen in the contact picker, converts them to name/email MailAddress
     * pairs, and pushes them both into the helper's required list and into the attendee chip view.
     * It is registered in initListener and removed in onDestroy.
     */
    private val onContactSelectedListener = object : ContactSelectManager.OnContactSelectedListener {

        override fun onContactSelected(selectType: ContactSelectManager.SelectType, list: List<Contact>) {
            val mailList = list.map {
                MailAddress(
                    it.name,
                    it.email()
                )
            }
            createModelHelp?.updateRequiredList(mailList)
            findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view)
                .appendContent(mailList)
        }
    }

    /**
     * The LiveData of the search in flight, kept so its observer can be detached before the next
     * search starts.
     */
    private var searchLiveData: LiveData<*>? = null

    // 输入参会人时搜索联系人
    private val textWatcher = object : SimpleTextWatcher() {
        // Each edit starts a new remote search. The old observer is removed first, so results of
        // an earlier query cannot overwrite the popup for the latest text.
        override fun afterTextChanged(editable: Editable?) {
            searchLiveData?.removeObserver(searchObserver)
            val liveData = contactSearchHelper.performSearch(editable.toString(), fromRemote = true)
            searchLiveData = liveData
            liveData.observe(this@CreateCalendarActivity, searchObserver)
        }
    }

    /**
     * Results are ignored once the activity is finishing, so no popup opens on a closing window.
     */
    private val searchObserver = Observer<List<ContactItemType>> { data ->
        if (!isFinishing) {
            val invitessView = findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view)
            invitessView.showPopWindow(data)
        }
    }

    //时间发生改变
    private fun changeAllDay() {
        // Marks the time as changed so that the next updateTime, triggered by the helper's
        // emission, refetches free/busy data once.
        timeChanged = true
        isAllDay = !isAllDay
        updateIsDayIcon()

        val ntfTips = if (isAllDay) {
            getString(R.string.calendar__s_that_day_eight)
        } else {
            getString(R.string.calendar__s_remind_five_minite)
        }

        // The reminder goes back to id "1", paired with the default tip for the new mode: the
        // that-day tip when all-day, the five-minute tip otherwise.
        ntfIds = "1"
        // For an all-day schedule the end is sent one day later. For example, a selected end date
        // of the 5th is stored as the 6th, while timed schedules keep rightTime unchanged.
        createModelHelp?.apply {
            updateTime(
                if (isAllDay) 1 else 0, leftTime,
                if (isAllDay) rightTime + 86400000 else rightTime
            )
        }
        createModelHelp?.updateNotification(isAllDay, ntfIds, ntfTips)
    }

    //创建日程
    private fun create(createModel: CreateCalendarModel) {
        // On success it opens the detail page with sourceType 1 and closes this screen. The listed
        // booking error codes offer to reselect the room, any other request error is toasted, and
        // a transport failure shows the network tip.
        performLoad(request = {
            calendarDetailViewModel
                .createScheduler(AccountManager.email, createModel)
        }, success = { data ->
            data?.let {
                CalendarDetailActivity.start(
                    this,
                    catalogId = it.catalogId,
                    scheduleId = it.scheduleId,
                    recurId = it.recurrenceId,
                    sourceType = 1,
                    scheduleRealItem = ScheduleRealItem()
                )
            }
            finish()
        }, requestFailure = { errCode, errInfo ->
            when (errCode) {
                "60200",
                "60201",
                "60202",
                "60203",
                "60302",
                "60300" -> {
                    val tips = errInfo
                        ?: getString(R.string.calendar__s_book_meeting_fail)
                    reselectMeetingDialog(tips)
                }

                else -> {
                    errInfo.toString().toastFailure()
                }
            }
        }, failure = {
            val tips = getString(R.string.calendar__s_net_exception_op_fail)
            tips.toastFailure()
        })
    }

    /**
     * Configures an inflated row: textId becomes the click id of the row body and arrowIconId the
     * click id of its close arrow, so onClick can tell "open" from "remove". The row always shows
     * a bottom divider and a close icon.
     */
    private fun createQZoneView(
        qzView: QZOneLineView?, lable: String, iconId: Int, textId: Int,
        arrowIconId: Int, isMaxLabel: Boolean? = false
    ) {
        qzView?.visibility = View.VISIBLE
        qzView?.setLabel(lable)?.setIcon(iconId)?.setClickListener(this, textId)
            ?.showDivider(false)?.showBottomDivider(true)?.showArrow(true)
            ?.showArrowIcon(R.drawable.calendar_icon_close)?.setArrowClickListener(this, arrowIconId)
        if (isMaxLabel == true) {
            qzView?.setLabelMaxLine()
        }
    }

    /**
     * Queries free/busy only when both the time span and the attendee list allow it; otherwise it
     * just hides the reminder text. A successful result is stored in the helper's shared list, and
     * handleReminder then redraws the text.
     */
    private fun fetchSchedules(list: ArrayList<String>) {
        if (canShowBusyReminderWithTime && canShowBusyReminderWithPeople) {
            val body = FreeBusyRequestBody()
            // The request window is built from leftTime and rightTime through the helper, with the
            // boolean telling start from end.
            body.setStart(createModelHelp?.getDateTimeForBusy(leftTime, true))
            body.setEnd(createModelHelp?.getDateTimeForBusy(rightTime, false))
            body.setUsers(list)
            performLoad(
                request = {
                    calendarDetailViewModel
                        .fetchBusySchedules(body)
                },
                success = {
                    if (it != null) {
                        CreateCalendarModelHelp.setPersonalScheduleList(it)
                        handleReminder()
                    }
                },
                requestFailure = { _, _ -> },
                failure = {
                    getString(R.string.calendar__s_net_exception_op_fail)
                        .toastFailure()
                },
                false
            )
        } else {
            val busyTips = findViewById<TextView>(R.id.tv_busy_reminder)
            busyTips.visibility = View.GONE
        }
    }

    /**
     * Loads the user's calendars and keeps those with status 0 or 1 or privilege 4, and of those
     * only type 1. A non-empty shared list is kept and new entries are appended to it.
     */
    private fun getCalendarList() {
        calendarDetailViewModel.getCalenderList(AccountManager.email).observe(this, Observer {
            if (it.status == Status.SUCCESS) {
                if (calendarList.isNullOrEmpty()) {
                    calendarList = arrayListOf()
                }
                val data = it.data
                data?.forEach { calendarListItem ->
                    if (calendarListItem.status == 0 || calendarListItem.status == 1 || calendarListItem.privilege == 4
                    ) {
                        if (calendarListItem.type == 1) {
                            val selectModel = BaseSelectModel(
                                false,
                                0,
                                name = calendarListItem.name,
                                id = calendarListItem.catalogId.toLongOrNull() ?: 0,
                                color = calendarListItem.color
                            )
                            // With an empty catalogId the first eligible calendar wins, because
                            // catalogId is filled right away and later entries then no longer
                            // match. With a preset catalogId only that calendar is selected.
                            if (catalogId.isEmpty() || catalogId == calendarListItem.catalogId) {
                                selectModel.isSelect = true
                                catalogId = calendarListItem.catalogId
                                createModelHelp?.updateCatalogId(
                                    calendarListItem.catalogId,
                                    true,
                                    calendarListItem.name,
                                    calendarListItem.color
                                )
                            }
                            if (calendarListItem.status == 0 && calendarListItem.type == 1) {
                                defaultCatalogId = calendarListItem.catalogId
                            }
                            calendarList?.add(selectModel)
                        }
                    }
                }
            }
        })
    }

    /**
     * Pads to two digits for the clock text: 7 becomes "07" and 30 stays "30".
     */
    private fun getShowValue(value: Int) = if (value < 10) {
        "0$value"
    } else {
        value.toString()
    }

    /**
     * Rebuilds processedAddressesStr from the valid chips and then refreshes free/busy. Invalid
     * addresses are left out of both the list and the query.
     */
    private fun handleAddresses() {
        //输入框里的参会人数据
        val list = findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).getMailAddressList()

        val tmpList = ArrayList<MailAddress>()
        processedAddressesStr.clear()
        list.forEach {
            if (it.isValid) {
                tmpList.add(it)
                processedAddressesStr.add(it.address)
            }
        }

        // The reminder needs someone besides the current user. [own address] gives false, [own
        // address, other] gives true, and an empty list gives false.
        val user = AccountManager.currentUser
        canShowBusyReminderWithPeople =
            !(tmpList.isEmpty() || (tmpList.size == 1 && tmpList[0].address == user?.email))
        fetchSchedules(processedAddressesStr)
    }

    /**
     * Chooses the reminder text from how many queried people have a conflict with the model's
     * span. For example, 3 schedules with 1 conflict give the conflict string formatted with 3 and
     * 1, a conflict count of 0 gives "none busy", and a count equal to the list size gives "all
     * busy".
     */
    private fun handleReminder() {
        if (!canShowBusyReminderWithTime
            || !canShowBusyReminderWithPeople
        ) {
            findViewById<TextView>(R.id.tv_busy_reminder).visibility = View.GONE
            return
        }
        val personalScheduleList = CreateCalendarModelHelp.personalScheduleList
        // With no stored schedules the text switches to "none busy" but the visibility is left as
        // it is.
        if (personalScheduleList.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_busy_reminder).text =
                getString(R.string.calendar__del_create_busy_none)
            return
        }
        val createModel = createModelHelp?.createModel
        val startTime: Long = createModelHelp?.getTimeInMillis(createModel?.time?.start) ?: 0L
        val endTime: Long = createModelHelp?.getTimeInMillis(createModel?.time?.end) ?: 0L
        val size: Int? = createModelHelp?.queryConflict(personalScheduleList, startTime, endTime)

        val tvBusyReminder = findViewById<TextView>(R.id.tv_busy_reminder)
        // The show event is tracked only when the reminder goes from hidden to visible, not on
        // every refresh.
        if (tvBusyReminder.visibility == View.GONE) {
            EventTracker.trackEvent("show_schedule_member")
        }
        tvBusyReminder.visibility = View.VISIBLE
        if (size == 0) {
            findViewById<TextView>(R.id.tv_busy_reminder).text =
                getString(R.string.calendar__del_create_busy_none)
            return
        }
        if (size == personalScheduleList.size) {
            findViewById<TextView>(R.id.tv_busy_reminder).text =
                getString(R.string.calendar__del_create_busy_all)
            return
        }
        findViewById<TextView>(R.id.tv_busy_reminder).text = String.format(
            getString(R.string.calendar__del_create_busy_conflict),
            personalScheduleList.size,
            size
        )
    }

    /**
     * Sets the visibility of the "choose meeting room" entry from the authority check. With
     * authority it is hidden only when a room is already chosen and named; without authority the
     * flag is cleared and the entry hidden; any non-success status shows it.
     */
    private fun hasMeetingAuthority() {
        calendarDetailViewModel.hasMeetingAuthority()
            .observe(this, object : Observer<Resource<Boolean>> {
                override fun onChanged(resource: Resource<Boolean>) {
                    if (resource.status == Status.SUCCESS) {
                        if (resource.data == true) {
                            if (null != meetingOrderParamEvent && findViewById<TextView>(R.id.tv_choose_meeting_room).text.isNotEmpty()
                            ) {
                                findViewById<TextView>(R.id.tv_choose_meeting_room).visibility =
                                    View.GONE
                            } else {
                                findViewById<TextView>(R.id.tv_choose_meeting_room).visibility =
                                    View.VISIBLE
                            }
                        } else {
                            hasMeetingAuthority = false
                            findViewById<TextView>(R.id.tv_choose_meeting_room).visibility =
                                View.GONE
                        }
                    } else {
                        findViewById<TextView>(R.id.tv_choose_meeting_room).visibility =
                            View.VISIBLE
                    }
                }
            })
    }

    /**
     * Builds the default span for a new schedule and focuses the title. The start is moved forward
     * to the next half hour boundary. For example, 10:12 becomes 10:30, and 10:45:20 has its
     * seconds zeroed and then gains 15 minutes, giving 11:00:00. The end is one hour later.
     */
    private fun initCreateParam() {
        findViewById<EditTextWithDel>(R.id.et_title).requestFocus()
        // The key is the same string as EXTRA_TIME, and the current time is used when the extra is
        // absent.
        leftTime = intent.getLongExtra("extra|time", System.currentTimeMillis())
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        calendar.timeInMillis = leftTime
        // 对齐时间
        if (calendar.get(Calendar.MINUTE) < 30) {
            calendar.set(Calendar.MINUTE, 30)
        } else {
            if (calendar.get(Calendar.MINUTE) < 60) {
                calendar.set(Calendar.SECOND, 0)
                val timeOffset = 1000 * 60 * (60 - calendar.get(Calendar.MINUTE))
                calendar.timeInMillis = calendar.timeInMillis + timeOffset
            }
        }
        leftTime = calendar.timeInMillis
        rightTime = leftTime + 60 * 60 * 1000
        createModelHelp?.init(
            leftTime,
            rightTime
        )
    }

    /**
     * Chooses among four paths. Compose without a model and plain create both use initCreateParam;
     * compose with a model reloads it for change; an updateModel with a param becomes a full edit.
     * An updateModel whose param is null leaves the form untouched.
     */
    private fun initData() {
        if (isFromCompose) { // compose
            if (null == composeEditModel) {
                initCreateParam()
            } else { // 写信跳转过来 修改
                findViewById<TextView>(R.id.tvTitle).text =
                    getString(R.string.calendar__s_modify_schedule)
                writeLetterModify = true
                initModifyParam(composeEditModel!!)
                EventTracker.trackEvent("show_schedule_edit")
            }
        } else {
            if (null == updateModel) { // create
                initCreateParam()
            } else { // modify 修改
                val updateParam = updateModel?.param
                if (null != updateParam) {
                    // The loaded attendees are copied before any editing, so later comparisons see
                    // the original set.
                    beforeRequired.addAll(updateModel?.param?.required ?: arrayListOf())
                    isModify = true

                    findViewById<TextView>(R.id.tvTitle).text =
                        getString(R.string.calendar__s_modify_schedule)
                    initModifyParam(updateParam)
                    EventTracker.trackEvent("show_schedule_edit")
                    // meetingOrderParamEvent was already rebuilt from meetingInfo by initView,
                    // which onCreate runs before this method; its transformed form is put into the
                    // model before the baseline is taken.
                    if (null != meetingOrderParamEvent) {
                        createModelHelp?.createModel?.meetingOrderParam =
                            meetingOrderParamEvent?.transform()
                    }

                    // The baseline is recorded after the model is fully loaded, including the
                    // room, so an untouched form compares as unchanged.
                    createModelHelp?.let {
                        originalHashCode = it.recordOriginalHashCode(updateModel)
                        originalMailList = it.recordOriginalMailList()
                        originalRecurIntro = it.recordOriginalRecurIntro()
                    }
                }
            }
        }
    }

    /**
     * Wires every fixed row to onClick, and attaches the attendee, title and location listeners.
     */
    private fun initListener() {
        findViewById<TextView>(R.id.tv_choose_meeting_room).setOnClickListener(this)
        findViewById<ImageView>(R.id.navigation).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_day).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_left_time).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_right_time).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_show_more).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_rule).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_notification).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_calender).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_pri).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_busy).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_desc).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_submit).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_desc).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_busy_reminder).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_meeting_location).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_choose_meeting_room_close).setOnClickListener(this)


        ContactSelectManager.addContactSelectedListener(onContactSelectedListener)
        findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).setTextWatcher(textWatcher)

        findViewById<EditTextWithDel>(R.id.et_title).apply {
            this.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    trace(updateModel != null, "edit_schedule_title", "add_schedule_title")
                }
            }
        }

        findViewById<EditTextWithDel>(R.id.et_location).apply {
            this.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    trace(updateModel != null, "edit_place", "enter_place")
                }
            }
        }

        findViewById<EditTextWithDel>(R.id.et_location)
                .setOperateCallBackListener(object : EditTextWithDel.OperateCallBackListener {
                    override fun clickDel() {
                        findViewById<TextView>(R.id.tv_meeting_location).text = ""
                        findViewById<EditTextWithDel>(R.id.et_location).setText("")
                        findViewById<TextView>(R.id.tv_meeting_location).visibility = View.GONE
                        findViewById<EditText>(R.id.et_location).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_choose_meeting_room_close).visibility = View.GONE
                        if (hasMeetingAuthority) {
                            findViewById<TextView>(R.id.tv_choose_meeting_room).visibility = View.VISIBLE
                        }
                    }
                })

        findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).hideExpandView()

        // isInvitee was set by initModifyParam inside initData, which runs first, so only
        // invitee-only edits get the fade-view handler. Addresses whose personal name is null add
        // nothing to nickNameList, so the two lists can differ in length.
        if (isInvitee) {
            findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).apply {
                this.setOnFadeViewClickListener {
                    val requiredAddressList = createModelHelp?.getAddressList()
                    val nickNameList = ArrayList<String>()
                    val addressStringList = ArrayList<String>()
                    requiredAddressList?.forEach {
                        val name = it.personal
                        if (name != null) nickNameList.add(name)
                        addressStringList.add(it.address)
                    }
                    ModifyInviteesActivity.start(this@CreateCalendarActivity, nickNameList, addressStringList, true)
                }
            }
        }

        // Scrolls the page by the same amount the chip area grew or shrank.
        findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).setSizeChangedListener(object : CapsuleLayout.SizeChangeListener {
            override fun onSizeChanged(heightChange: Int) {
                findViewById<NestedScrollView>(R.id.scroller).scrollBy(0, heightChange)
            }
        })

        findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).setInputViewOnFocusChangeListener(InputViewFocusChangeListener(this))


        findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).setOnAddContactClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ContactSelectManager.startSelectContact(this@CreateCalendarActivity, ContactSelectManager.SelectType.CONTACT_TYPE_NORMAL, null, false, 0, false,
                        true, false, null, findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).addressList, true, 0)
                trace(updateModel != null, "edit_add_invitee", "add_new_invitee")
            }

        })

        // A chip that fails isValid turns the add icon and underline to their error look. When
        // editing, the helper's required list follows the chips; in every mode handleAddresses
        // then recomputes the busy reminder.
        findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).setOnMailChangeListener(object : InputContactWithLabelAndActionView.OnMailAddressChangeListener {
            override fun onMailChanged(mailAddressList: List<MailAddress>) {
                if (mailAddressList.any { !it.isValid() }) {
                    findViewById<ImageView>(R.id.iv_add).setImageResource(R.drawable.calendar_icon_add_recipient_un)
                    findViewById<View>(R.id.invitess_line).setBackgroundColor(AppContext.getColor(R.color.c_F74F4F))
                } else {
                    findViewById<ImageView>(R.id.iv_add).setImageResource(R.drawable.calendar_icon_add_recipient)
                    findViewById<View>(R.id.invitess_line).setBackgroundColor(AppContext.getColor(R.color.c_000000_12))
                }
                // 将修改后的必选参会人更新到createModel中
                if (updateModel != null) {
                    createModelHelp?.updateRequiredList(mailAddressList)
                }
                handleAddresses()
            }

            override fun onMailAdded(mailAddress: MailAddress) {

            }
        })


    }

    /**
     * Loads a model into the form: invitee mode (inviteeType 2), unfolded rows, the all-day flag,
     * the span, the calendar, the description, the before-* snapshots and the title. The helper is
     * initialised from the model before the reminder ids are derived.
     */
    private fun initModifyParam(model: CreateCalendarModel) {

        isInvitee = model.inviteeType == 2

        showAllView()

        beforeIsAllDay = model.time?.allDay == 1
        isAllDay = model.time?.allDay == 1

        leftTime = createModelHelp?.getTimeInMillis(model.time?.start) ?: 0

        // The end is read with isAllDay, so all-day ends are converted by the helper rather than
        // taken raw.
        rightTime = createModelHelp?.getTimeInMillis(model.time?.end, isAllDay) ?: 0

        catalogId = model.catalogId.toString()
        desc = model.description
        beforeTitle = model.summary ?: ""
        beforeLocation = model.location ?: ""
        // 标题
        findViewById<EditTextWithDel>(R.id.et_title).setText(model.summary)
        createModelHelp?.init(model)
        // Falls back to "-1" only when the helper is null.
        ntfIds = createModelHelp?.getNtfIds(model.reminders, isAllDay) ?: "-1"
        updateIsDayIcon()

    }

    /**
     * Listens for two things. A room booked elsewhere replaces the typed location and, when it
     * carries real times (not -1), also replaces the span and forces a timed schedule. A network
     * reconnect reloads the calendars when the model still has no catalogId.
     */
    private fun initObserver() {
        LiveEventBus.get("KEY_MEETING_DETAIL_FINISH", MeetingOrderParamEvent::class.java).observe(this,
                Observer<MeetingOrderParamEvent> { data ->
                    meetingOrderParamEvent = data
                    findViewById<TextView>(R.id.tv_meeting_location).text = data.meetingName
                    findViewById<EditTextWithDel>(R.id.et_location).setText("")
                    findViewById<TextView>(R.id.tv_meeting_location).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.et_location).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_choose_meeting_room).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_choose_meeting_room_close).visibility = View.VISIBLE
                    if (data.startTimeMillis != -1L && data.endTimeMillis != -1L) {
                        leftTime = data.startTimeMillis!!
                        rightTime = data.endTimeMillis!!
                        isAllDay = false
                        updateIsDayIcon()
                        createModelHelp?.updateTime(0, leftTime, rightTime)
                    }
                })
        // Reacts only to the disconnected-to-connected step and stores every new state, so
        // repeated CONNECTED values do not reload.
        NetworkChangeReceiver.fetchNetStateObserver().observe(this, Observer {
            if (lastNetState == NetState.UN_CONNECT && it == NetState.CONNECTED) {
                if (TextUtils.isEmpty(createModelHelp?.getCreateModel()?.catalogId)) {
                    getCalendarList()
                }
            }
            lastNetState = it
        })
    }

    /**
     * Sets up the location area for each mode, then the read-only description preview, the title
     * length limit and the time font. Compose mode hides the attendees. A room booking with
     * update_type 1, or a meetingInfo whose status is neither 0 nor 2, shows the room name in
     * place of the typed location.
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {
        /*来自写信时隐藏参与人*/
        if (isFromCompose) {
            findViewById<RelativeLayout>(R.id.ll_people).visibility = View.GONE
            findViewById<View>(R.id.invitess_line).visibility = View.GONE

            if (composeEditModel?.meetingOrderParamEvent?.update_type == 1) {
                meetingOrderParamEvent = composeEditModel?.meetingOrderParamEvent
                if (meetingOrderParamEvent != null) {
                    val name = meetingOrderParamEvent?.meetingName
                    if (name != null) {
                        // Room names longer than 60 characters are shown as their first 60
                        // characters plus "...". A 75-character name therefore shows 60 characters
                        // and the ellipsis.
                        if (name.length > 60) {
                            findViewById<TextView>(R.id.tv_meeting_location).text =
                                "${name.substring(0, 60)}..."
                        } else {
                            findViewById<TextView>(R.id.tv_meeting_location).text = name
                        }
                    }
                }
                findViewById<EditTextWithDel>(R.id.et_location).setText("")
                findViewById<EditTextWithDel>(R.id.et_location).visibility = View.GONE
                findViewById<TextView>(R.id.tv_meeting_location).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_choose_meeting_room_close).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_choose_meeting_room).visibility = View.GONE
            } else {
                meetingOrderParamEvent = null
                findViewById<EditTextWithDel>(R.id.et_location).visibility = View.VISIBLE
                findViewById<EditTextWithDel>(R.id.et_location).setText(composeEditModel?.location)
                findViewById<TextView>(R.id.tv_meeting_location).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_choose_meeting_room_close).visibility = View.GONE
                findViewById<TextView>(R.id.tv_choose_meeting_room).visibility = View.VISIBLE
            }
        } else {
            if (updateModel == null) {
                findViewById<EditTextWithDel>(R.id.et_location).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_meeting_location).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_choose_meeting_room_close).visibility = View.GONE
                findViewById<TextView>(R.id.tv_choose_meeting_room).visibility = View.VISIBLE
            } else if (updateModel?.meetingInfo == null || updateModel?.meetingInfo?.status == 0 || updateModel?.meetingInfo?.status == 2) {
                findViewById<EditTextWithDel>(R.id.et_location).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_meeting_location).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_choose_meeting_room_close).visibility = View.GONE
                findViewById<TextView>(R.id.tv_choose_meeting_room).visibility = View.VISIBLE
                findViewById<EditTextWithDel>(R.id.et_location)
                    .setText(if (updateModel?.param?.location == null) "" else updateModel?.param?.location)
                findViewById<EditTextWithDel>(R.id.et_location)
                    .setSelection(if (updateModel?.param?.location == null) 0 else updateModel?.param?.location!!.length)
            } else {
                // Rebuilds the booking from meetingInfo with -1 start and end millis and the final
                // flag true, so later code can treat the edited schedule as having a room.
                updateModel?.meetingInfo?.apply {
                    val startTimeInfo = start_time
                    val endTimeInfo = end_time
                    meetingOrderParamEvent = MeetingOrderParamEvent(
                        room_id.toString(),
                        date,
                        startTimeInfo?.seq_no.toString(),
                        endTimeInfo?.seq_no.toString(),
                        "0",
                        "0",
                        1,
                        name,
                        capacity,
                        instruments,
                        addr_name,
                        -1L,
                        -1L,
                        order_id,
                        true
                    )
                }
                updateModel?.meetingInfo?.name?.apply {
                    if (this.length > 60) {
                        findViewById<TextView>(R.id.tv_meeting_location).text =
                            "${this.substring(0, 60)}..."
                    } else {
                        findViewById<TextView>(R.id.tv_meeting_location).text = this
                    }
                }
                findViewById<EditTextWithDel>(R.id.et_location).setText("")
                findViewById<EditTextWithDel>(R.id.et_location).visibility = View.GONE
                findViewById<TextView>(R.id.tv_meeting_location).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_choose_meeting_room_close).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_choose_meeting_room).visibility = View.GONE
            }
        }

        // The rich editor is only a disabled preview; tapping the description row opens
        // CreateDescActivity for the actual editing.
        val richEditor = findViewById<RichEditor>(R.id.rich_editor)
        richEditor.setBackgroundColor(Color.WHITE)
        //输入框中继承的字体大小
        richEditor.setFontSize(3)
        // 设置富文本编辑器的字体大小
        richEditor.setEditorFontSize(16)
        richEditor.setTextColor(AppContext.getColor(R.color.c_A8AAAD_40))
        richEditor.isEnabled = false
        richEditor.setInputEnabled(false)
        //富文本编辑器的内边距
        richEditor.setPadding(0, 15, 0, 15)

        // Titles are cut at 30 characters by an input filter.
        val maxLength = 30
        val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        findViewById<EditTextWithDel>(R.id.et_title).filters = filters

        // 字体
        tf = Typeface.createFromAsset(assets, "fonts/DIN_Alternate.ttf")
        findViewById<TextView>(R.id.start_time).apply {
            typeface = tf
        }
        findViewById<TextView>(R.id.end_time).apply {
            typeface = tf
        }

        findViewById<LinearLayout>(R.id.ll_right_time).apply {
            setPadding(dp2px(30), 0, 0, 0)
        }
    }

    /**
     * 预览会议
     */
    private fun previewMeeting() {
        ChooseMeetingRoomActivity.startPreview(this@CreateCalendarActivity, meetingOrderParamEvent)
    }

    /**
     * 提交创建或修改日程
     */
    private fun realSubmit(range: Int? = null, sendEmailValue: Int? = 2) {
        createModelHelp?.createModel?.apply {
            this.senderMail = sendEmailValue ?: 2
            if (range == null) {
                this.meetingOrderParamEvent = null
                create(this)
            } else {
                this.meetingOrderParamEvent = null
                updateModel?.run {
                    this.param = this@apply
                }
                update(range)
            }
        }
    }

    /**
     * 重新选择会议室提示框
     */
    private fun reselectMeetingDialog(
        title: String
    ) {
        SiriusActionBottomDialog(this@CreateCalendarActivity) {
            previewMeeting()
        }.also {
            it.setTitleText(title)
            val yes = getString(R.string.calendar__reselect_confirm_tips)
            it.setAction(yes, R.color.c_4C7DE9)
            val cancel = getString(R.string.cancel)
            it.setCancelText(cancel)
            it.show()
        }
    }

    /**
     * 展示所有的view
     */
    private fun showAllView() {
        isUnfoldView = true
        findViewById<RelativeLayout>(R.id.rl_show_more).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_more).visibility = View.VISIBLE
    }

    /**
     * Asks which occurrences an edit of a repeating schedule applies to. When the all-day flag
     * differs from the loaded one, only "current" is offered. Position 1 maps to CURRENT and
     * position 2 to ALL, and both continue into showInviteesDialogIfNeed.
     */
    private fun showCalenderTimeDialog() {
        SiriusBottomSheetDialog(this).apply {
            setTextGravity(Gravity.CENTER)
            val decoration = CalenderLineDividerItemDecoration(
                this@CreateCalendarActivity,
                LinearLayoutManager.VERTICAL
            )
            decoration.setDrawable(
                AppContext.getDrawable(R.drawable.calender_one_px_divider)!!
            )
            this.addDecoration(decoration)
            val listItems: List<MenuItem> = if (beforeIsAllDay != isAllDay) {
                listOf(
                    // 修改当前日程
                    MenuItem(
                        itemType = 0,
                        itemId = 1,
                        title = getString(
                            R.string.calendar__updater_time_current
                        ),
                        textColor = AppContext.getColor(R.color.c_262A33)
                    ),
                )
            } else {
                listOf(
                    // 修改当前日程
                    MenuItem(
                        itemType = 0,
                        itemId = 1,
                        title = getString(
                            R.string.calendar__updater_time_current
                        ),
                        textColor = AppContext.getColor(R.color.c_262A33)
                    ),
                    // 修改当前和未来日程
                    MenuItem(
                        itemType = 0,
                        itemId = 2,
                        title = getString(
                            R.string.calendar__updater_time_all
                        ),
                        textColor = AppContext.getColor(R.color.c_262A33)
                    )
                )
            }

            this.setItemList(listItems)
            this.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(position: Int, data: MenuItem?) {
                    when (position) {
                        1 -> {
                            // 修改当前日程
                            showInviteesDialogIfNeed(CalenderScheduleModifyEnum.CURRENT.value)
                        }
                        2 -> {
                            // 修改当前和未来日程
                            showInviteesDialogIfNeed(CalenderScheduleModifyEnum.ALL.value)
                        }
                    }
                }
            })
            this.show()
        }
    }

    /**
     * Replaces a plain row with its inflated label row. The type values 18, 19 and 20 equal
     * ID_CALENDAR, ID_PRI and ID_BUSY, and isColor is the arrow id (34, 35 or 36, equal to the
     * ARROW_ID constants). A ViewStub inflates only once, so the inflated view is cached and
     * reused; any exception is only logged.
     */
    private fun showQZoneView(
        text: String,
        icon: Int,
        type: Int,
        isColor: Int
    ) {
        try {
            findViewById<LinearLayout>(R.id.ll_add_child).visibility =
                View.VISIBLE
            when (type) {
                18 -> {
                    findViewById<LinearLayout>(R.id.ll_calender).visibility =
                        View.GONE
                    if (calendarView == null) {
                        calendarView =
                            (findViewById<ViewStub>(R.id.vs_calendar)).inflate() as QZOneLineView
                    }
                    createQZoneView(calendarView, text, icon, type, isColor)
                }//日历

                19 -> {
                    findViewById<LinearLayout>(R.id.ll_pri).visibility =
                        View.GONE
                    if (priView == null) {
                        priView =
                            (findViewById<ViewStub>(R.id.vs_pri)).inflate() as QZOneLineView
                    }
                    createQZoneView(priView, text, icon, type, isColor)
                }//可见范围

                20 -> {
                    findViewById<LinearLayout>(R.id.ll_busy).visibility =
                        View.GONE
                    if (busyView == null) {
                        busyView =
                            (findViewById<ViewStub>(R.id.vs_busy)).inflate() as QZOneLineView
                    }
                    createQZoneView(busyView, text, icon, type, isColor)
                }//显示为忙碌
            }
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    /**
     * Decides whether leaving needs a confirmation. Edits compare the title and location with the
     * loaded values, new schedules check for any typed title or location, and a helper reporting
     * isModify also triggers the dialog. Without any of these the screen closes at once.
     */
    private fun showFinishDialogIfNeed() {
        var isShow = false
        if (isModify || writeLetterModify) {
            // The location counts as changed only when neither location field still holds the old value
            if (findViewById<EditTextWithDel>(R.id.et_title).text.toString() != beforeTitle ||
                (findViewById<EditTextWithDel>(R.id.et_location).text.toString() != beforeLocation &&
                    findViewById<TextView>(R.id.tv_meeting_location).text.toString() != beforeLocation)) {
                isShow = true
            }
        } else {
            if (!findViewById<EditTextWithDel>(R.id.et_title).text.isNullOrEmpty() ||
                !findViewById<EditTextWithDel>(R.id.et_location).text.isNullOrEmpty()
            ) {
                isShow = true
            }
        }
        if (isShow || createModelHelp?.isModify == true) {
            SiriusActionBottomDialog(this, onActionClick = { finish() }).apply {
                setTitleText(getString(R.string.calendar__create_finish_tips))
                setAction(getString(R.string.core__s_confirm_quit), R.color.c_F74F4F)
                setCancelText(getString(R.string.calendar__desc_cancel))
            }.show()
        } else {
            finish()
        }
    }

    /**
     * Final gate before realSubmit, choosing whether to ask about mailing attendees. On create,
     * any required attendee leads to the send/no-send dialog. On edit, an organizer who removed
     * someone always gets the dialog. Otherwise a non-invitee who changed attendees is asked only
     * if the time, title or location also changed, and everyone else submits directly.
     */
    private fun showInviteesDialogIfNeed(
        type: Int? = null
    ) {
        val isAddInvitee = (createModelHelp?.createModel?.required?.isNotEmpty() == true)
        var isDeleteInvitee = false
        // Equal sizes count as a removal only if an old address is missing. For example, [a,b] to
        // [a,c] is a removal and [a,b] to [b,a] is not. Different sizes always count as a removal,
        // so [a] to [a,b] sets it too.
        if (isModify && beforeRequired.size == createModelHelp?.createModel?.required?.size) {
            if (beforeRequired.isNotEmpty() || createModelHelp?.createModel?.required?.isNotEmpty() == true) {
                val iterator = beforeRequired.iterator()
                while (iterator.hasNext()) {
                    if (createModelHelp?.createModel?.required?.contains(iterator.next()) == false) {
                        isDeleteInvitee = true
                        break
                    }
                }
            }
        } else if (isModify) {
            isDeleteInvitee = true
        }
        if (!isModify) {
            if (isAddInvitee) {
                showTipsDialog(false, type)
            } else {
                realSubmit(type)
            }
        } else {
            val location = findViewById<EditTextWithDel>(R.id.et_location).text.toString()
            if (isInvitee || !isDeleteInvitee) {
                if (!isInvitee && (isDeleteInvitee || isAddInvitee) &&
                    (createModelHelp?.isModifyTime(leftTime, rightTime, beforeIsAllDay, isAllDay) == true ||
                        findViewById<EditTextWithDel>(R.id.et_title).text.toString() != updateModel?.param?.summary ||
                        location != updateModel?.param?.location)
                ) {
                    showTipsDialog(isDeleteInvitee, type)
                } else {
                    realSubmit(type)
                }
            } else {
                showTipsDialog(isDeleteInvitee, type)
            }
        }
    }

    /**
     * Offers a single option for a repeating schedule whose time or rule changed: "current" when
     * isRefreshTime is true, "all" otherwise. Choosing it passes the matching range to
     * showInviteesDialogIfNeed.
     */
    private fun showModifyTimeOrRuleDialogOnRepeat(
        isRefreshTime: Boolean = false
    ) {
        SiriusBottomSheetDialog(this).apply {
            val text = if (isRefreshTime) {
                getString(R.string.calendar__updater_time_current)
            } else {
                getString(R.string.calendar__updater_time_all)
            }
            setTextGravity(Gravity.CENTER)
            val calenderLineDividerItemDecoration = CalenderLineDividerItemDecoration(
                this@CreateCalendarActivity, DividerItemDecoration.VERTICAL
            )
            calenderLineDividerItemDecoration.setDrawable(
                AppContext.getDrawable(R.drawable.calender_one_px_divider)!!
            )
            addDecoration(calenderLineDividerItemDecoration)
            setItemList(
                listOf(
                    MenuItem(
                        0,
                        1,
                        text,
                        AppContext.getColor(R.color.c_262A33)
                    )
                )
            )
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(position: Int, itemData: MenuItem?) {
                    when (position) {
                        1 -> {
                            showInviteesDialogIfNeed(if (isRefreshTime) {
                                CalenderScheduleModifyEnum.CURRENT.value
                            } else {
                                CalenderScheduleModifyEnum.ALL.value
                            })
                        }
                    }
                }
            })
        }.show()
    }

    /**
     * Shown when a monthly rule starts after day 28. The action lets the helper adjust the rule.
     * Dismissing the dialog resubmits with isShowTime true, which skips this check, so the dialog
     * does not return.
     */
    private fun showTimeTipsDialog(repeatCount: Int) {
        SiriusActionBottomDialog(this,
            onActionClick = {
                createModelHelp?.updateRuleOnTimeOut()
            }).apply {
            val text = String.format(
                getString(R.string.calendar__create_month_tips), repeatCount,
                repeatCount
            )
            setTitleText(text)
            setAction(getString(R.string.calendar__create_month_sure), R.color.app_color)
            setCancelText(getString(R.string.calendar__create_month_cancel))
        }.apply {
            setOnDismissListener {
                submitIfNeed(true)
            }
        }.show()
    }

    /**
     * The title depends on the case: attendee removal first, then a create (type null), then an
     * update. The two action items submit with send-email value 1 or 2, and cancel submits
     * nothing.
     */
    private fun showTipsDialog(
        isModifyRequired: Boolean,
        type: Int? = null
    ) {
        SiriusBottomSheetDialog(this).apply {
            setTextGravity(Gravity.CENTER)
            val calenderLineDividerItemDecoration = CalenderLineDividerItemDecoration(
                this@CreateCalendarActivity, DividerItemDecoration.VERTICAL
            )
            calenderLineDividerItemDecoration.setDrawable(
                AppContext.getDrawable(R.drawable.calender_one_px_divider)!!
            )
            val tipsText = if (isModifyRequired) {
                getString(R.string.calendar__updater_change_required)
            } else {
                if (type == null) {
                    getString(R.string.calendar__create_email_tips)
                } else {
                    getString(R.string.calendar__updater_change_tips)
                }
            }
            addDecoration(calenderLineDividerItemDecoration)
            setCancelText(getString(R.string.calendar__desc_cancel))
            // Item 1 is only the tip text; items 2 and 3 submit with send-email values 1 and 2
            setItemList(
                listOf(
                    MenuItem(
                        0,
                        1,
                        tipsText,
                        AppContext.getColor(R.color.c_7D8085_60)
                    ),
                    MenuItem(
                        0,
                        2,
                        getString(R.string.calendar__create_send),
                        AppContext.getColor(R.color.app_color)
                    ),
                    MenuItem(
                        0,
                        3,
                        getString(R.string.calendar__create_no_send),
                        AppContext.getColor(R.color.c_262A33)
                    ),
                )
            )
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(position: Int, itemData: MenuItem?) {
                    when (position) {
                        2 -> {
                            realSubmit(type, 1)
                        }

                        3 -> {
                            realSubmit(type, 2)
                        }
                    }
                }
            })
        }.show()
    }

	/**
	 * Also records an open or close analytics event on every call, named for edit or create mode,
	 * including calls made while loading the form.
	 */
	private fun updateIsDayIcon() {
		if (!isAllDay) {
			findViewById<ImageView>(R.id.iv_day)
				.setImageResource(R.drawable.calendar_switch_off)
			trace(updateModel != null, "edit_close_all_day",
				"add_close_all_day")
		} else {
			findViewById<ImageView>(R.id.iv_day)
				.setImageResource(R.drawable.calendar_switch_open)
			trace(updateModel != null, "edit_open_all_day",
				"add_open_all_day")
		}
	}

	/**
	 * Renders the start and end text from two millisecond times in GMT+8 and decides whether a
	 * busy reminder is allowed. Spans crossing a year add the year to the dates, and all-day spans
	 * show only dates. Timed spans within one year show HH : mm and date plus weekday.
	 */
	private fun updateTime(date: Long, rightDate: Long) {

		try {
			fromDateFields = LocalDate.fromDateFields(Date(date))
		} catch (e: Exception) {
			fromDateFields = LocalDate.now(CalendarManager.GMT8_ZONE)
		}

		val start = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).apply {
			timeInMillis = date
		}
		val end = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).apply {
			timeInMillis = rightDate
		}

		// DAY_OF_WEEK runs 1..7, so subtracting 1 indexes a seven-entry week array from Sunday.
		var weekStart = resources?.getStringArray(R.array.core__s_array_week)
			?.get(start.get(Calendar.DAY_OF_WEEK) - 1)
			?: ""
		var weekEnd = resources?.getStringArray(R.array.core__s_array_week)
			?.get(end.get(Calendar.DAY_OF_WEEK) - 1)
			?: ""

		val showTHour: String?
		val showTEnd: String?
		if (end.get(Calendar.YEAR) - start.get(Calendar.YEAR) > 0) {
			if (isAllDay) {
				showTHour = TimeFormatter.simpleDateFormatWithYear(start.timeInMillis)
				showTEnd = TimeFormatter.simpleDateFormatWithYear(end.timeInMillis)
			} else {
				showTHour = getShowValue(start.get(Calendar.HOUR_OF_DAY)) + " : " + getShowValue(start.get(Calendar.MINUTE))
				showTEnd = getShowValue(end.get(Calendar.HOUR_OF_DAY)) + " : " + getShowValue(end.get(Calendar.MINUTE))

				weekStart = TimeFormatter.simpleDateFormatWithYear(start.timeInMillis) + " " + weekStart
				weekEnd = TimeFormatter.simpleDateFormatWithYear(end.timeInMillis) + " " + weekEnd
			}
			canShowBusyReminderWithTime = false
		} else {
			if (isAllDay) {
				showTHour = TimeFormatter.simpleDateFormatNoYear(start.timeInMillis)
				showTEnd = TimeFormatter.simpleDateFormatNoYear(end.timeInMillis)
				canShowBusyReminderWithTime = false
			} else {
				showTHour = getShowValue(start.get(Calendar.HOUR_OF_DAY)) + " : " + getShowValue(start.get(Calendar.MINUTE))
				showTEnd = getShowValue(end.get(Calendar.HOUR_OF_DAY)) + " : " + getShowValue(end.get(Calendar.MINUTE))

				weekStart = TimeFormatter.simpleDateFormatNoYear(start.timeInMillis) + weekStart
				weekEnd = TimeFormatter.simpleDateFormatNoYear(end.timeInMillis) + weekEnd

				/**
				 * 同一天内才显示忙碌情况
				 */
				canShowBusyReminderWithTime = (end.get(Calendar.DAY_OF_YEAR) - start.get(Calendar.DAY_OF_YEAR) <= 0)
			}
		}
		findViewById<TextView>(R.id.start_time).text = showTHour
		findViewById<TextView>(R.id.start_detail).text = weekStart

		findViewById<TextView>(R.id.end_time).text = showTEnd


		findViewById<TextView>(R.id.end_detail).text = weekEnd

		/**
		 * 时间发生变化，重新拉取日程
		 */
		if (timeChanged) {
			fetchSchedules(this.processedAddressesStr)
			timeChanged = false
		}
	}

	/**
	 * Syncs the form into the model, then routes the save. The steps are: copy the chips, drop a
	 * room marked removed, copy title, description and location, add a day to all-day ends, finish
	 * when nothing changed, stop for the monthly day-over-28 tip, and on edit handle repeating
	 * schedules before the invitee dialog.
	 */
	private fun submitIfNeed(isShowTime: Boolean? = false) {
		val createModel = createModelHelp?.createModel
		createModel?.required?.clear()
		createModel?.required?.addAll(findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).addressList)

		// A room marked removed (update_type 2) is replaced by its cleared form before being
		// transformed into the model.
		if (meetingOrderParamEvent?.update_type == 2) {
			meetingOrderParamEvent = meetingOrderParamEvent?.clear()
		}
		createModel?.meetingOrderParam = meetingOrderParamEvent?.transform()
		createModel?.apply {
			summary = findViewById<EditTextWithDel>(R.id.et_title).text.toString()
			description = desc
			// A shown room name takes precedence over the typed location.
			location = if (findViewById<TextView>(R.id.tv_meeting_location).text.isNullOrEmpty()) {
				findViewById<EditTextWithDel>(R.id.et_location).text.toString()
			} else {
				findViewById<TextView>(R.id.tv_meeting_location).text.toString()
			}
			//时间跨度需要修改了，所以end处理一下
			if (isAllDay) {
				time?.end = createModelHelp?.getDateTime(rightTime + 24 * 3600 * 1000)
			}
		}

		if (createModelHelp?.compare(originalHashCode, originalRecurIntro, originalMailList) == false) {
			this.finish()
			return
		}
		if (createModel == null) {
			return
		}
		var canShowDialog = false
		// Applies only on the first pass: a monthly rule (either field) starting on day 31 opens
		// the tip with 31 and stops here.
		if (isShowTime == false && (createModel.time?.recurrenceRule?.freq == "MONTHLY" || createModel.time?.recur?.frequency == "MONTHLY")) {
			//每月只有28天，再多了就提示一下
			if ((createModel.time?.start?.d ?: 0) > 28) {
				canShowDialog = true
				showTimeTipsDialog(createModel.time?.start?.d ?: 0)
				return
			}
		}
		if (isModify) {
			/**
			 * 需要先判断时间，然后判断重复规则，都要变更就按照带时间的规则修改
			 *
			 * 非重复日程不需要走此逻辑
			 */
			if (updateModel?.recurrenceId != 0L) {
				// On a repeating schedule a changed time is handled first. The argument is true
				// here because this branch already checked isModifyTime, so only "current" is
				// offered.
				if (createModelHelp?.isModifyTime(leftTime, rightTime, beforeIsAllDay, isAllDay) == true) {
					showModifyTimeOrRuleDialogOnRepeat(createModelHelp?.isModifyTime(leftTime, rightTime, beforeIsAllDay, isAllDay) == true || canShowDialog)
					return
				}
				if (createModelHelp?.isModifyRule() == true) {
					// Reached only when the time is unchanged and canShowDialog is still false, so
					// the argument is false and only "all" is offered for a rule change.
					showModifyTimeOrRuleDialogOnRepeat(createModelHelp?.isModifyTime(leftTime, rightTime, beforeIsAllDay, isAllDay) == true || canShowDialog)
					return
				}
			}
			// A non-repeating schedule goes straight on with the ALL range, while an unchanged
			// repeating one asks which occurrences to change.
			if (updateModel?.recurrenceId == 0L) {
				showInviteesDialogIfNeed(CalenderScheduleModifyEnum.ALL.value)
			} else {
				showCalenderTimeDialog()
			}
		} else {
			showInviteesDialogIfNeed()
		}
	}

	/**
	 * Sends updateAction when setModel is true (an edit) and createAction otherwise, with the
	 * optional parameters.
	 */
	internal fun trace(
		setModel: Boolean,
		updateAction: String,
		createAction: String,
		param: Map<String, String>? = null
	) {
		if (setModel) {
			EventTracker.trackEvent(updateAction, param)
		} else {
			EventTracker.trackEvent(createAction, param)
		}
	}

	/**
	 * Sends the edited schedule with the chosen range. It copies the helper's catalogId into the
	 * param and normalises the repeat rule: recurrenceRule, or else recur, gets freq from
	 * frequency and userFreq from userFrequency when those are empty, and is stored back as
	 * recurrenceRule. meetingInfo is cleared before sending.
	 */
	private fun update(range: Int) {
		if (updateModel == null) {
			return
		}
		performLoad(this, {
			// The literals match ORGANIZER, INVITEE, CYCLE and NOCYCLE; inviteeType 1 means
			// organizer and a recurrenceId of 0 means non-repeating.
			val inviteeType = if (updateModel?.param?.inviteeType == 1) {
				"organizer"
			} else {
				"invitee"
			}

			val editType = if (updateModel?.recurrenceId == 0L) {
				"nocycle"
			} else {
				"cycle"
			}
			updateModel?.param?.catalogId = createModelHelp?.createModel?.catalogId
			updateModel?.range = range.toString()

			var rlue = updateModel?.param?.time?.recurrenceRule
			if (rlue == null) {
				rlue = updateModel?.param?.time?.recur
			}
			rlue?.freq = if (rlue?.freq.isNullOrEmpty()) {
				rlue?.frequency
			} else {
				rlue?.freq
			}
			rlue?.userFreq = if (rlue?.userFreq.isNullOrEmpty()) {
				rlue?.userFrequency
			} else {
				rlue?.userFreq
			}

			updateModel?.param?.time?.recurrenceRule = rlue

			updateModel?.meetingInfo = null

			calendarDetailViewModel.updateCalendar(AccountManager.getEmail(), editType, inviteeType, updateModel!!)
		}, {
			// Success opens the detail page with sourceType 2 and the same range, and closes this
			// screen; a null result leaves the screen open.
			it?.let { _ ->
				CalendarDetailActivity.start(this,
					updateModel?.param?.catalogId?.toLongOrNull(),
					updateModel!!.scheduleId,
					updateModel!!.recurrenceId, 2, range, ScheduleRealItem())
				finish()
			}
		}, { code, message ->

			when (code) {
				"60200",
				"60201",
				"60202",
				"60203", "60302", "60300" -> {
					reselectMeetingDialog(message ?: getString(R.string.calendar__s_book_meeting_fail))
				}
				"401" -> {
					toastFailure(getString(R.string.calendar__s_no_authority))
				}
				else -> {
					toastFailure(message.toString())
				}
			}
		}, {
			toastFailure(getString(R.string.calendar__s_net_exception_op_fail))
		})
	}

    /**
     * Renders every model emission from the helper. It always redraws the time, appends attendees
     * when the model's list differs from the chips, and draws the optional rows only while
     * unfolded. A non-zero transp shows the free row, clazz chooses between the plain row and the
     * public or private row, and a non-default catalog shows the calendar row.
     */
    private fun updateUi() {
        createModelHelp?.liveDataModel?.observe(this, Observer<CreateCalendarModel> { cm ->
            createModelHelp?.apply {
                this@CreateCalendarActivity.updateTime(getTimeInMillis(cm.time?.start), getTimeInMillis(cm.time?.end, isAllDay))
                cm.mailList?.let {
                    // Content is appended only when the list is non-empty and its size or members
                    // differ from the chips, so emissions that repeat the same list do not
                    // duplicate chips.
                    if (it.isNotEmpty() && (cm.mailList?.size != findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).getMailAddressList()?.size || cm.mailList?.containsAll(
                                    findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).getMailAddressList()) == false)) {
                        findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).appendContent(it)
                    }
                }

                if (isUnfoldView) {
                    findViewById<TextView>(R.id.tv_rule).text = if (cm.recurIntro.isNullOrEmpty()) {
                        findViewById<ImageView>(R.id.iv_rule).setImageResource(R.drawable.calendar_icon_uncycle)
                        getString(R.string.calendar__s_un_repeat)
                    } else {
                        findViewById<ImageView>(R.id.iv_rule).setImageResource(R.drawable.calendar_icon_cycle)
                        cm.recurIntro
                    }

                    // A missing reminder description or ids "0" both show the "no reminder" text
                    // and icon.
                    findViewById<TextView>(R.id.tv_notification).text = if (cm.remindersDesc.isNullOrEmpty() || ntfIds == "0") {
                        findViewById<ImageView>(R.id.iv_notification).setImageResource(R.drawable.calendar_icon_notification_close)
                        getString(R.string.calendar__s_un_remind)
                    } else {
                        findViewById<ImageView>(R.id.iv_notification).setImageResource(R.drawable.calendar_icon_notification)
                        cm.remindersDesc
                    }

                    if (!cm.description.isNullOrEmpty()) {
                        findViewById<LinearLayout>(R.id.ll_add_child).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rl_desc).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_desc).visibility = View.GONE
                        findViewById<RichEditor>(R.id.rich_editor).setHtml(cm.description)
                    } else {
                        findViewById<RelativeLayout>(R.id.rl_desc)?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_desc).visibility = View.VISIBLE
                    }

                    if (cm.transp != 0) {
                        showQZoneView(getString(R.string.calendar__s_free), R.drawable.calendar_icon_free, 20, 36)
                    } else {
                        busyView?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_busy).visibility = View.VISIBLE
                    }

                    when (cm.clazz) {
                        CalenderClazzEnum.DEFAULT.value -> {
                            priView?.visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_pri).visibility = View.VISIBLE
                        }
                        CalenderClazzEnum.PUBLIC.value -> {
                            showQZoneView(getString(R.string.calendar__s_public), R.drawable.calendar_icon_pub, 19, 35)
                        }
                        else -> {
                            showQZoneView(getString(R.string.calendar__s_no_public), R.drawable.calendar_icon_pri, 19, 35)
                        }
                    }

                    if (cm.catalogId == defaultCatalogId) {
                        calendarView?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_calender).visibility = View.VISIBLE
                    } else {
                        showQZoneView(cm.catalogName, R.drawable.calendar_icon_calendar, 18, 34)
                    }
                }
            }
        })
    }

    /**
     * Every close, including the calls from submit and the dialogs, plays the close animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_silent, R.anim.activity_close)
    }

    override fun getLayoutResId(): Int {
        return R.layout.calendar__act_create
    }

    /**
     * Applies picker results to the helper; the result code is not checked, and a null intent does
     * nothing. Exceptions are printed and the form keeps its previous state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            BusyPattenActivity.EXTRA_REQUEST_CODE -> {
                try {
                    data?.also { intent ->
                        val busy = intent.getStringExtra("extra_busy_info")
                        val start = intent.getLongExtra("extra|left_time", leftTime)
                        val rightEnd = intent.getLongExtra("extra|right_time", rightTime)
                        // Busy-page results default to the current span, so timeChanged is true
                        // only if a time actually moved. This path does not add the all-day extra
                        // day.
                        timeChanged = start != leftTime || rightEnd != rightTime
                        leftTime = intent.getLongExtra("extra|left_time", leftTime)
                        rightTime = intent.getLongExtra("extra|right_time", rightTime)
                        createModelHelp?.updateTime(if (isAllDay) 1 else 0, leftTime, rightTime)
                        findViewById<TextView>(R.id.tv_busy_reminder).text = busy
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            TimePickerActivity.EXTRA_REQUEST_CODE -> {
                try {
                    data?.also { intent ->
                        val start = intent.getLongExtra("extra|left_time", 0)
                        val rightEnd = intent.getLongExtra("extra|right_time", 0)
                        timeChanged = start != leftTime || rightEnd != rightTime
                        leftTime = start
                        rightTime = rightEnd
                        // An all-day event ends one day (in milliseconds) after the selected end date
                        createModelHelp?.updateTime(if (isAllDay) 1 else 0, leftTime, if (isAllDay) rightTime + 86400000L else rightTime)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The new rule is applied relative to the current start time.
            ChooseRuleActivity.EXTRA_REQUEST_CODE -> {
                try {
                    data?.also { intent ->
                        val ruleName = intent.getStringExtra("extra|name") ?: ""
                        val recurType = intent.getIntExtra("extra|id", 0)
                        createModelHelp?.updateRule(recurType, ruleName, leftTime)
                        trace(updateModel != null, "edit_repeat_rule", "edit_more_options", hashMapOf("category" to ruleName))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            ChooseBusyActivity.EXTRA_REQUEST_CODE -> {
                try {
                    data?.also { intent ->
                        val pri = intent.getIntExtra("extra|id", 0)
                        createModelHelp?.updateBusy(pri)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ChoosePriActivity.EXTRA_REQUEST_CODE -> {
                try {
                    data?.also { intent ->
                        val pri = intent.getIntExtra("extra|id", 0)
                        val priName = intent.getStringExtra("extra|name") ?: ""
                        createModelHelp?.updatePri(pri)
                        trace(updateModel != null, "edit_viewable_range", "add_viewable_range", hashMapOf("category" to priName))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            ChooseNotificationActivity.EXTRA_REQUEST_CODE -> {
                try {
                    data?.also { intent ->
                        val notification = intent.getStringExtra("extra|name") ?: ""
                        // A missing id keeps ntfIds at "1", while the helper receives the raw,
                        // possibly null id.
                        val ntfId = intent.getStringExtra("extra|id")
                        ntfIds = ntfId ?: "1"
                        createModelHelp?.updateNotification(isAllDay, ntfId, notification)
                        trace(updateModel != null, "edit_notify_rule", "add_notify_rule", hashMapOf("category" to notification))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            CreateDescActivity.EXTRA_REQUEST_CODE -> {
                try {
                    data?.also { intent ->
                        val desc = intent.getStringExtra("extra|desc") ?: ""
                        this.desc = desc
                        createModelHelp?.updateDesc(desc)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Marks the picked calendar as selected in the shared list and takes its color; the
            // catalogId field itself is not updated here.
            ChooseCalendarActivity.EXTRA_REQUEST_CODE -> {
                data?.also { intent ->
                    try {
                        val catalogName = intent.getStringExtra("extra|name")
                        val catalogId = intent.getLongExtra("extra|id", 0L)
                        var color = ""
                        calendarList?.forEach {
                            if (it.catalogId != null && it.catalogId == catalogId) {
                                it.isSelect = true
                                color = it.color ?: ""
                            } else {
                                it.isSelect = false
                            }
                        }
                        createModelHelp?.updateCatalogId(catalogId.toString(), catalogName = catalogName, color = color)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Routes every click, including the inflated row ids 18, 19 and 20 (open) and 34, 35 and 36
     * (remove).
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.navigation -> {
                showFinishDialogIfNeed()
            }
            R.id.tv_choose_meeting_room -> {
                val tvValue = findViewById<TextView>(R.id.tv_rule)
                // A room can be added only while the rule text is the "no repeat" string;
                // otherwise a toast explains why.
                if (tvValue.text != getString(R.string.calendar__s_un_repeat)) {
                    val toastStr = getString(R.string.calendar__s_repeat_un_support_add_schedule)
                    toast(toastStr)
                    return
                }
                // 编辑带有会议室预定的日程时，预览该预定
                if (updateModel != null && updateModel?.meetingInfo != null
                    && (updateModel?.meetingInfo?.status != 0 && updateModel?.meetingInfo?.status != 2)
                ) {
                    previewMeeting()
                } else {
                    ChooseMeetingRoomActivity.start(
                        this,
                        fromDateFields,
                        true,
                        createModel = createModelHelp?.createModel
                    )
                }
                trace(
                    this.updateModel != null,
                    "edit_meeting_room",
                    "add_meeting_room"
                )
            }
            R.id.rl_day -> {
                // While a booked room fixes the time (update_type 1), all-day and time changes are
                // refused with the reselect dialog.
                if (this.meetingOrderParamEvent != null && this.meetingOrderParamEvent?.update_type != null && this.meetingOrderParamEvent?.update_type == 1) {
                    val tips = getString(R.string.calendar__reselect_meeting_tips)
                    reselectMeetingDialog(tips)
                    return
                }
                changeAllDay()
            }
            R.id.ll_left_time -> {
                if (this.meetingOrderParamEvent != null && this.meetingOrderParamEvent?.update_type != null && this.meetingOrderParamEvent?.update_type == 1) {
                    val tips = getString(R.string.calendar__reselect_meeting_tips)
                    reselectMeetingDialog(tips)
                    return
                }
                // On edits that are repeating or lack an updateModel, the time cannot change once
                // the rule has changed.
                if (isModify && (updateModel == null || updateModel?.recurrenceId != 0L) && createModelHelp != null && createModelHelp!!.isModifyRule) {
                    val toast = getString(R.string.calendar__create_modify_time_and_rule_title)
                    toastFailure(toast)
                } else {
                    TimePickerActivity.start(this, isAllDay, true, leftTime, rightTime)
                }
            }
            R.id.ll_right_time -> {
                if (this.meetingOrderParamEvent != null && this.meetingOrderParamEvent?.update_type != null && this.meetingOrderParamEvent?.update_type == 1) {
                    val tips = getString(R.string.calendar__reselect_meeting_tips)
                    reselectMeetingDialog(tips)
                    return
                }
                if (isModify && (updateModel == null || updateModel?.recurrenceId != 0L) && createModelHelp != null && createModelHelp!!.isModifyRule) {
                    val toast = getString(R.string.calendar__create_modify_time_and_rule_title)
                    toastFailure(toast)
                } else {
                    TimePickerActivity.start(this, isAllDay, false, leftTime, rightTime)
                }
            }
            R.id.rl_show_more -> {
                trace(
                    this.updateModel != null, "edit_more_options", "click_more_options")
                showAllView()
                // This flip is undone by the flip inside changeAllDay, so the all-day state stays
                // the same while the reminder and model time are rewritten and a busy refetch is
                // queued.
                isAllDay = !isAllDay
                changeAllDay()
            }
            R.id.rl_rule -> {
                if (this.meetingOrderParamEvent != null && this.meetingOrderParamEvent?.update_type != null && this.meetingOrderParamEvent?.update_type == 1) {
                    val tips = getString(R.string.calendar__s_un_support_add_metting)
                    toast(tips)
                    return
                }
                if (isInvitee) {
                    val toast = getString(R.string.calendar__s_un_modify_schedule)
                    toastFailure(toast)
                    return
                }
                // On repeating edits the rule cannot change once the time has changed, mirroring
                // the check on the time rows.
                if (isModify && (updateModel == null || updateModel?.recurrenceId != 0L) && createModelHelp != null && createModelHelp!!
                        .isModifyTime(
                            leftTime,
                            rightTime,
                            beforeIsAllDay,
                            isAllDay
                        )
                ) {
                    val toast = getString(R.string.calendar__create_modify_time_and_rule_title)
                    toastFailure(toast)
                    return
                }
                ChooseRuleActivity.start(this, findViewById<TextView>(R.id.tv_rule).text.toString())
            }
            R.id.rl_notification -> {
                ChooseNotificationActivity.start(this, ntfIds = ntfIds, isAllDay)
            }
            R.id.ll_calender -> {
                if (isInvitee) {
                    val toast = getString(R.string.calendar__s_ub_support_modify_attr)
                    toastFailure(toast)
                    return
                }
                ChooseCalendarActivity.start(this)
                trace(
                    this.updateModel != null,
                    "edit_belong_calendar",
                    "add_belong_calendar"
                )
            }
            R.id.ll_pri -> {
                ChoosePriActivity.start(
                    this,
                    getString(R.string.calendar__s_same_attr_with_range_calendar)
                )
            }
            R.id.ll_busy -> {
                ChooseBusyActivity.start(
                    this,
                    getString(R.string.calendar__s_busy)
                )
            }
            R.id.ll_desc, R.id.rl_desc -> {
                CreateDescActivity.start(this, desc)
                trace(
                    this.updateModel != null,
                    "edit_schedule_description",
                    "add_schedule_description"
                )
            }
            R.id.btn_submit -> {
                EventTracker.trackEvent("save_schedule")
                // isModify is set only outside compose mode, so in compose this branch always
                // returns the model as the result. An empty title becomes the "no summary" string,
                // a booked room's address is appended after a comma, and all-day ends gain one
                // day.
                if (isFromCompose) { //从写信页创建日程时，直接返回结果，不和后端交互.
                    var intent = Intent()
                    if (!isModify) {
                        val createModel = createModelHelp?.createModel
                        createModel?.run {
                            summary = findViewById<EditTextWithDel>(R.id.et_title).text.let {
                                if (TextUtils.isEmpty(it)) {
                                    getString(R.string.calendar__s_no_summary)
                                } else {
                                    it?.toString()
                                }
                            }
                            description = desc
                            location =
                                if (findViewById<TextView>(R.id.tv_meeting_location).text.isNullOrEmpty()) { // 手动输入地点

                                    findViewById<EditTextWithDel>(R.id.et_location).text.toString()
                                } else {// 选中会议室
                                    if (this@CreateCalendarActivity.meetingOrderParamEvent?.addr_name != null && this@CreateCalendarActivity.meetingOrderParamEvent?.addr_name!!.isNotEmpty()) {
                                        "${findViewById<TextView>(R.id.tv_meeting_location).text}，${this@CreateCalendarActivity.meetingOrderParamEvent?.addr_name}"
                                    } else {
                                        findViewById<TextView>(R.id.tv_meeting_location).text.toString()
                                    }
                                }
                            senderMail = 2
                            if (isAllDay) {
                                this.time?.end =
                                    createModelHelp?.getDateTime(rightTime + 86400000)
                            }
                        }
                        createModel?.required?.addAll(findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).addressList)
                        if (this.meetingOrderParamEvent != null && this.meetingOrderParamEvent?.update_type != null && this.meetingOrderParamEvent?.update_type == 2) {
                            this.meetingOrderParamEvent = this.meetingOrderParamEvent?.clear()
                        }
                        createModel?.meetingOrderParamEvent = this.meetingOrderParamEvent
                        intent.putExtra("data", createModel)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                } else {
                    submitIfNeed()
                }
            }
            // Clears the description both locally and in the helper and shows the empty
            // description row again.
            R.id.iv_desc_arrow -> {
                desc = ""
                findViewById<RelativeLayout>(R.id.rl_desc).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_desc).visibility = View.VISIBLE
                createModelHelp?.run {
                    updateDesc(desc)
                }
            }
            // Opens the busy details for the current span and the valid attendees; its result
            // comes back through onActivityResult.
            R.id.tv_busy_reminder -> {
                BusyPattenActivity.start(this, leftTime, rightTime, processedAddressesStr)
                EventTracker.trackEvent("click_schedule_member")
            }
            R.id.tv_meeting_location -> {
                if (this.meetingOrderParamEvent == null) {
                    ChooseMeetingRoomActivity.start(
                        this,
                        LocalDate.now(CalendarManager.GMT8_ZONE),
                        true,
                        createModel = createModelHelp?.createModel
                    )
                } else {
                    previewMeeting()
                }
            }
            // Restores the typed-location input and marks the booking as removed (update_type 2).
            // The event is kept only when the edited schedule has meetingInfo, so submit can send
            // the cleared booking; otherwise it is dropped.
            R.id.iv_choose_meeting_room_close -> {
                findViewById<TextView>(R.id.tv_meeting_location).text = ""
                findViewById<EditTextWithDel>(R.id.et_location).setText("")

                findViewById<TextView>(R.id.tv_meeting_location).visibility = View.GONE
                findViewById<EditTextWithDel>(R.id.et_location).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_choose_meeting_room_close).visibility = View.GONE
                if (hasMeetingAuthority) {
                    findViewById<TextView>(R.id.tv_choose_meeting_room).visibility = View.VISIBLE
                }
                this.meetingOrderParamEvent?.update_type = 2
                if (this.updateModel == null || this.updateModel?.meetingInfo == null) {
                    this.meetingOrderParamEvent = null
                }
                findViewById<EditTextWithDel>(R.id.et_location).requestFocus()
            }
            // 忙闲状态行：查看
            20 -> {
                ChooseBusyActivity.start(this, busyView?.labelText)
            }
            // 忙闲状态行：删除
            36 ->{
                busyView?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_busy).visibility = View.VISIBLE
                createModelHelp?.run {
                    updateBusy(0)
                }
            }
            // 私密属性行：查看
            19 ->{
                ChoosePriActivity.start(this, priView?.labelText)
            }
            // 私密属性行：删除
            35 ->{
                priView?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_pri).visibility = View.VISIBLE
                createModelHelp?.run {
                    updatePri(0)
                }
            }
            // 所属日历行：查看
            18 ->{
                if (isInvitee) {
                    val toast = getString(R.string.calendar__s_ub_support_modify_attr)
                    toastFailure(toast)
                    return
                }
                ChooseCalendarActivity.start(this)
            }
            // 所属日历行：删除
            34 ->{
                // Removing the calendar row selects the calendar whose id equals the catalogId
                // field again and gives the helper its name and color.
                if (isInvitee) {
                    val toast = getString(R.string.calendar__s_ub_support_modify_attr)
                    toastFailure(toast)
                    return
                }
                calendarView?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_calender).visibility = View.VISIBLE
                var catalogName = ""
                var catalogColor = ""
                calendarList?.forEach {
                    run {
                        it.isSelect = it.catalogId.toString() == catalogId
                        if (it.isSelect) {
                            catalogName = it.showName!!
                            catalogColor = it.color ?: ""
                        }
                    }
                }
                createModelHelp?.run {
                    updateCatalogId(catalogId, catalogName = catalogName, catalogColor = catalogColor)
                }
            }
        }
    }

    /**
     * Created directly on first use and shared by all requests of this screen.
     */
    private val calendarDetailViewModel: CalendarDetailViewModel by lazy { CalendarDetailViewModel() }

    private val contactSearchHelper: ContactSearchHelper by lazy { ContactSearchHelper() }

    /**
     * The soft-input and status-bar settings are applied before super.onCreate. The extras are
     * read before the init steps, since each one branches on the mode. initView must run before
     * initData (it rebuilds the booking that initData copies), and initData before initListener
     * (it sets isInvitee).
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setStatusBarColor(R.color.white)
        setStatusBarDarkText()
        super.onCreate(savedInstanceState)
        createModelHelp = CreateCalendarModelHelp()
        updateModel = intent.getSerializableExtra(EXTRA_MODIFY_DATA) as UpdateCalendarModel?
        composeEditModel =
            intent.getSerializableExtra(EXTRA_WRITE_REEDIT_DATA) as CreateCalendarModel?
        isFromCompose = intent.getBooleanExtra(FROM_COMPOSE, false)
        initView()
        initData()
        initObserver()
        initListener()
        updateUi()
        getCalendarList()
        hasMeetingAuthority()
    }

    /**
     * Unregisters the contact listener and clears the companion calendar list and the helper's
     * shared busy list, so a later screen does not start with this screen's data.
     */
    override fun onDestroy() {
        ContactSelectManager.removeContactSelectedListener(onContactSelectedListener)
        super.onDestroy()
        calendarList?.clear()
        calendarList = null
        CreateCalendarModelHelp.setPersonalScheduleList(null)

    }

    /**
     * The back key goes through the same unsaved-changes check as the navigation icon.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showFinishDialogIfNeed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Drops focus from the inputs and collapses the attendee view's focused layout while the
     * screen is not visible.
     */
    override fun onPause() {
        super.onPause()
        findViewById<EditTextWithDel>(R.id.et_title).clearFocus()
        findViewById<EditTextWithDel>(R.id.et_location).clearFocus()
        findViewById<android.view.View>(R.id.station_view).visibility = android.view.View.GONE
        findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).clearFocus()
        findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view)
            .adjustWhenFocusChanged(false)
    }

    /**
     * The attendee view loses focus after the pending layout pass, and the location field gets
     * focus when a room is attached.
     */
    override fun onResume() {
        super.onResume()
        findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).post(object : Runnable {
            override fun run() {
                findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).clearFocus()
            }
        })
        if (meetingOrderParamEvent != null) {
            findViewById<EditTextWithDel>(R.id.et_location).requestFocus()
        }

    }
}
