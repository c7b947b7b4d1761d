package com.netease.android.flamingo.calender.ui.create

import android.graphics.Typeface
import android.text.Editable
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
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

@Route(path = "/calendar/create_schedule")
class CreateCalendarActivity : BaseActivity(), View.OnClickListener {

    private var desc = ""
    private var catalogId = "" // 创建modify时可能会带过来
    private var defaultCatalogId = ""
    private var ntfIds = "1"
    private var rightTime: Long = 0
    private var leftTime: Long = 0
    private var beforeTitle = ""
    private var beforeLocation = ""
    private var beforeIsAllDay = false
    private var beforeRequired: ArrayList<String> = ArrayList()
    private var lastNetState = NetState.CONNECTED

    var fromDateFields: LocalDate = LocalDate.now(CalendarManager.GMT8_ZONE)

    //是否可以显示忙闲提醒（存在时间和参会人同时有效时为true，否则为false）
    private var canShowBusyReminderWithTime = true

    //是否可以显示忙闲提醒（存在时间和参会人同时有效时为true，否则为false）
    private var canShowBusyReminderWithPeople = false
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
    private var originalHashCode: Int? = 0
    private var originalMailList: ArrayList<MailAddress> = ArrayList()
    private var originalRecurIntro = ""

    private var meetingOrderParamEvent: MeetingOrderParamEvent? = null
    var calendarView: QZOneLineView? = null
    var priView: QZOneLineView? = null
    var busyView: QZOneLineView? = null
    var isAllDay = false
    private var isUnfoldView = false

    //更新表单（二次编辑日程详情时使用）
    var updateModel: UpdateCalendarModel? = null

    //创建表单（普通创建日程时候使用）
    var composeEditModel: CreateCalendarModel? = null
    var createModelHelp: CreateCalendarModelHelp? = null

    var tf: Typeface? = null

    companion object {
        var calendarList: ArrayList<BaseSelectModel>? = null

        const val REQUEST_CODE = 1002

        const val FROM_COMPOSE = "FROM_COMPOSE"

        //启动二次创建页的key
        const val EXTRA_WRITE_REEDIT_DATA = "extra|write_reedit|data"

        //启动修改页的key
        const val EXTRA_MODIFY_DATA = "extra|modify|data"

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
    }

    private val onContactSelectedListener = object : ContactSelectManager.OnContactSelectedListener {

        override fun onContactSelected(selectType: ContactSelectManager.SelectType, list: List<Contact>) {
            val mailList = list.map {
                MailAddress(
                    it.name,
                    it.email()
                )
            }
            // The same picked contacts go both to the form helper and to the input view, so the
            // two stay in step.
            createModelHelp?.updateRequiredList(mailList)
            findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view)
                .appendContent(mailList)
        }
    }

    // 输入参会人时搜索联系人
    private val textWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            // Every text change starts a new remote search whose results are observed under this
            // activity's lifecycle.
            contactSearchHelper.performSearch(editable.toString(), fromRemote = true)
                .observe(this@CreateCalendarActivity, searchObserver)
        }
    }

    private val searchObserver = Observer<List<ContactItemType>> { data ->
        if (!isFinishing) {
            val invitessView = findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view)
            invitessView.showPopWindow(data)
        }
    }

    //时间发生改变
    private fun changeAllDay() {
        // Any all-day toggle marks the time as changed before the flag flips.
        timeChanged = true
        isAllDay = !isAllDay
        updateIsDayIcon()

        val ntfTips = if (isAllDay) {
            getString(R.string.calendar__s_that_day_eight)
        } else {
            getString(R.string.calendar__s_remind_five_minite)
        }

        // The reminder id is reset to "1" on every toggle and paired with the tip for the new
        // mode: the day-before-eight reminder for all-day, otherwise five minutes before.
        ntfIds = "1"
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
                    // These error codes open the reselect-meeting dialog, falling back to a
                    // generic booking-failure text when no message is given.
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

    private fun createQZoneView(
        qzView: QZOneLineView?, lable: String, iconId: Int, textId: Int,
        arrowIconId: Int, isMaxLabel: Boolean? = false
    ) {
        qzView?.visibility = View.VISIBLE
        // With a null view the whole chain does nothing; the arrow shows a close icon with its own
        // click id.
        qzView?.setLabel(lable)?.setIcon(iconId)?.setClickListener(this, textId)
            ?.showDivider(false)?.showBottomDivider(true)?.showArrow(true)
            ?.showArrowIcon(R.drawable.calendar_icon_close)?.setArrowClickListener(this, arrowIconId)
        // isMaxLabel is nullable; only an explicit true lifts the label line limit.
        if (isMaxLabel == true) {
            qzView?.setLabelMaxLine()
        }
    }

    private fun fetchSchedules(list: ArrayList<String>) {
        // Free/busy is fetched only when both the time and the attendee flags are true; otherwise
        // the busy tip is hidden instead of being left showing stale results.
        if (canShowBusyReminderWithTime && canShowBusyReminderWithPeople) {
            val body = FreeBusyRequestBody()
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
                        // The result is stored through a companion call on
                        // CreateCalendarModelHelp, not on this activity's helper, before the
                        // reminder is redrawn.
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

    private fun getCalendarList() {
        calendarDetailViewModel.getCalenderList(AccountManager.email).observe(this, Observer {
            if (it.status == Status.SUCCESS) {
                // calendarList lives in the companion, so it is shared by every instance; a null
                // or empty list is replaced, while a non-empty one is kept and appended to.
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
                            // With no catalogId yet, the first eligible calendar is selected and
                            // its id is stored, so later items match only if they have that same
                            // id.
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
                            // Each status-0 calendar overwrites this, so the last one in the
                            // response wins.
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
     * Pads to two digits, so 5 becomes "05" and 12 stays "12".
     */
    private fun getShowValue(value: Int) = if (value < 10) {
        "0$value"
    } else {
        value.toString()
    }

    private fun handleAddresses() {
        //输入框里的参会人数据
        val list = findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).getMailAddressList()

        val tmpList = ArrayList<MailAddress>()
        // Cleared first so repeated calls rebuild the list; only valid addresses are kept, in
        // input order.
        processedAddressesStr.clear()
        list.forEach {
            if (it.isValid) {
                tmpList.add(it)
                processedAddressesStr.add(it.address)
            }
        }

        val user = AccountManager.currentUser
        canShowBusyReminderWithPeople =
            !(tmpList.isEmpty() || (tmpList.size == 1 && tmpList[0].address == user?.email))
        fetchSchedules(processedAddressesStr)
    }

}
