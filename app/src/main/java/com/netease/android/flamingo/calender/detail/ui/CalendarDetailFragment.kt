/*
 * Shows the detail of one calendar schedule and lets the user delete it, open it for editing or
 * reply to its invitation. initView reads the ids from the arguments and registers the
 * delete-result observer. loadData then fetches the detail; it overrides the base class hook and
 * is also called by the refresh button, by initIds and after a reply. renderDetail picks what to
 * show from ownership, calendar privilege and the schedule's visibility class, and fills the page
 * through bindDetail, bindTime and updateAcceptType. It keeps the model in detailModel, which the
 * delete, edit and reply actions read later. After a create, update, reply or delete,
 * saveOperateStatus publishes a snapshot of the schedule.
 */
package com.netease.android.flamingo.calender.detail.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.viewModels

import com.netease.android.core.base.ui.fragment.LazyLoadFragment
import cn.brametra.sdk.openadsdk.utils.AdDensityUtil
import com.netease.android.core.http.Status
import com.netease.android.core.log.Logger
import com.netease.android.core.util.NetAvailableUtils
import com.netease.android.core.util.TimeFormatUtils
import com.netease.android.core.views.DrawableCenterTextView
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.bus.ScheduleOperateEvent
import com.netease.android.flamingo.calender.cache.InviteesCache
import com.netease.android.flamingo.calender.create.ui.CreateCalendarActivity
import com.netease.android.flamingo.calender.db.CalenderDatabase
import com.netease.android.flamingo.calender.event.OperateStatusEnum
import com.netease.android.flamingo.calender.model.Belonger
import com.netease.android.flamingo.calender.model.CalendarDetailModel
import com.netease.android.flamingo.calender.model.CalendarDetailPostModel
import com.netease.android.flamingo.calender.model.CalendarDetailRequestModel
import com.netease.android.flamingo.calender.model.CalenderClazzEnum
import com.netease.android.flamingo.calender.model.CalenderListItem
import com.netease.android.flamingo.calender.model.CalenderPartStatEnum
import com.netease.android.flamingo.calender.model.CalenderPrivilegeEnum
import com.netease.android.flamingo.calender.model.CalenderScheduleModifyEnum
import com.netease.android.flamingo.calender.model.CalenderTimeEnum
import com.netease.android.flamingo.calender.model.CreateCalendarModel
import com.netease.android.flamingo.calender.model.Creator
import com.netease.android.flamingo.calender.model.End
import com.netease.android.flamingo.calender.model.Invitee
import com.netease.android.flamingo.calender.model.InviteeX
import com.netease.android.flamingo.calender.model.ScheduleListItem
import com.netease.android.flamingo.calender.model.Start
import com.netease.android.flamingo.calender.model.UpdateCalendarModel
import com.netease.android.flamingo.calender.repositor.CalenderRepository
import com.netease.android.flamingo.calender.viewmodels.CalenderDetailViewModel
import com.netease.android.flamingo.calender.viewmodels.CalenderDetailViewModelFactory
import com.netease.android.flamingo.calender.views.CalenderLineDividerItemDecoration
import com.netease.android.flamingo.calender.views.QZOneLineView
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.common.listener.OnMenuItemClickListener
import com.netease.android.flamingo.common.loading.dismissProgressDialog
import com.netease.android.flamingo.common.loading.showProgressDialog
import com.netease.android.flamingo.common.toastError
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.toastWarn
import com.netease.android.flamingo.mail.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.mail.util.MailAddress

import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

import jp.wasabeef.richeditor.RichEditor
import org.joda.time.Days
import org.joda.time.LocalDate

class CalendarDetailFragment : LazyLoadFragment(), View.OnClickListener {

    /**
     * The three ids start as the values from the arguments or initIds. renderDetail then
     * overwrites them with the ids in the loaded model, and every later request uses those.
     */
    private var catalogId = 0L
    private var scheduleId = 0L
    private var recurrenceId = 0L
    /**
     * Compared in loadData: 1 records the schedule as newly created, 2 as updated, and any other
     * value records nothing. A null "from" passed to newInstance or initIds is stored as -1.
     */
    private var from = 0
    /**
     * Copied into the snapshot built by saveOperateStatus. It stays -1 unless the arguments supply
     * it or deleteSchedule stores the range chosen for a delete.
     */
    private var range = -1
    /**
     * Looked up and configured only on the first render that has a description, then reused on
     * every reload.
     */
    private var richEditor: RichEditor? = null
    private var detailModel: CalendarDetailModel? = null
    /**
     * Filled by renderDetail from the calendar list item and passed to the edit page by
     * openEditPage. It stays empty if the detail was never rendered or the item has no name.
     */
    private var catalogName: String = ""
    /**
     * The reminder sentence built by renderDetail, reused by openEditPage so the edit page shows
     * the same text.
     */
    private var remindersDesc = ""
    /**
     * Set only while updateAcceptRadio resets the radio after a failed reply. The check listener
     * returns early while it is true, so the reset does not open another reply dialog.
     */
    private var suppressAcceptChange = false
    /**
     * The factory wires the view model to a repository over the shared database instance.
     */
    private val viewModel by viewModels<CalenderDetailViewModel> {
        CalenderDetailViewModelFactory(CalenderRepository(CalenderDatabase.getInstance()))
    }

    companion object {
        /**
         * Stores the ids under the same "extra|..." keys that initView reads back. A null from or
         * range is stored as -1, so initView always gets an int.
         */
        fun newInstance(
            catalogId: Long, scheduleId: Long,
            recurrenceId: Long, from: Int?, range: Int?
        ): CalendarDetailFragment {
            val fragment = CalendarDetailFragment()
            val arguments = Bundle()
            arguments.putLong("extra|catalogId", catalogId)
            arguments.putLong("extra|scheduleId", scheduleId)
            arguments.putLong("extra|recurrenceId", recurrenceId)
            arguments.putInt("extra|from", from ?: -1)
            arguments.putInt("extra|range", range ?: -1)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.calendar_f_detail
    }

    /**
     * Shows a progress dialog and observes the detail request with the fragment as lifecycle
     * owner. Each call starts a new request and attaches a new observer.
     */
    override fun loadData() {
        showProgressDialog()
        val rid = AccountManager.getRid()
        viewModel.getScheduleDetail(rid, CalendarDetailPostModel(catalogId, scheduleId, recurrenceId))
            .observe(this, {
                // A null result is allowed here and is handled below as "not found".
                val model = it as CalendarDetailRequestModel?
                dismissProgressDialog()
                // The network check runs before the model is inspected. When the device is
                // offline, the error panel is shown and rendering stops, even if a model did
                // arrive. The check is skipped when the fragment has no context.
                context?.let { ctx ->
                    if (!NetAvailableUtils.isNetAvailable(ctx)) {
                        requireView().findViewById<LinearLayout>(R.id.netError).visibility = View.VISIBLE
                        return@observe
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.netError).visibility = View.GONE
                    }
                }
                // A missing detail or list item reuses the error panel as an empty state. The
                // refresh button is hidden, the tip reads "请求的资源不存在", and the empty-page image
                // replaces the tip's icon.
                if (model == null || model.detailModel == null || model.listItem == null) {
                    requireView().findViewById<LinearLayout>(R.id.netError).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.btnRefresh).visibility = View.GONE
                    requireView().findViewById<DrawableCenterTextView>(R.id.tips).text =
                        "请求的资源不存在"
                    requireView().findViewById<DrawableCenterTextView>(R.id.tips)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            context?.getDrawable(R.drawable.page_status_img_load_empty),
                            null,
                            null
                        )
                    return@observe
                }
                renderDetail(model.detailModel!!, model.listItem!!)
                // from is never reset, so every reload, including the one after a reply, records
                // NEW or UPDATE again when it is 1 or 2.
                when (from) {
                    1 -> saveOperateStatus(OperateStatusEnum.NEW)
                    2 -> saveOperateStatus(OperateStatusEnum.UPDATE)
                    else -> Unit
                }
            })
    }

    /**
     * Returns true after showing an error toast when the device is offline. It returns false when
     * online or when there is no context, and callers then go ahead.
     */
    private fun checkNetworkError(): Boolean {
        context?.let { ctx ->
            if (!NetAvailableUtils.isNetAvailable(ctx)) {
                toastError("网络错误，操作失败")
                return true
            }
        }
        return false
    }

    /**
     * Non-recurring schedules go straight to a confirmation dialog with range 1. Recurring ones
     * first ask whether to delete this occurrence or the whole series.
     */
    fun onDeleteClicked() {
        if (checkNetworkError()) {
            return
        }

        this.detailModel ?: return

        val model = this.detailModel!!

        // The choice depends on inviteeType and invitees. inviteeType 1 with an empty invitee list
        // gets the del_sec message, role "organizer" and sendEmail 2. inviteeType 1 with invitees
        // gets the del_tips message and sendEmail 1. Any other inviteeType deletes as "invitee"
        // with sendEmail 2. A null invitee list is not equal to empty here, so it takes the
        // del_tips branch.
        if (model.time?.recur == null) {
            if (model.inviteeType == 1) {
                if (model.invitees?.isEmpty() == true) {
                    showActionDialog(
                        "nocycle", 1, context?.getString(R.string.calendar__del_sec)
                            ?: "", "organizer", 2
                    )
                } else {
                    showActionDialog(
                        "nocycle", 1, context?.getString(R.string.calendar__del_tips)
                            ?: "", "organizer", 1
                    )
                }
            } else {
                showActionDialog(
                    "nocycle", 1, context?.getString(R.string.calendar__del_sec)
                        ?: "", "invitee", 2
                )
            }

        } else {
            showDeleteChoiceDialog()
        }
    }

    /**
     * Copies the loaded detail into an UpdateCalendarModel and opens the create/edit screen with
     * it. This does nothing while offline or before a detail has been rendered.
     */
    fun openEditPage() {
        if (checkNetworkError()) {
            return
        }

        detailModel ?: return

        val model = detailModel!!

        val updateCalendar = UpdateCalendarModel().apply {
            catalogId = this@CalendarDetailFragment.catalogId
            recurrenceId = this@CalendarDetailFragment.recurrenceId
            scheduleId = this@CalendarDetailFragment.scheduleId
        }
        // catalogName and remindersDesc come from this fragment, not from the model. They hold the
        // text renderDetail derived, so the edit page shows the same labels.
        val createModel = CreateCalendarModel().apply {
            summary = model.summary
            catalogId = model.catalogId.toString()
            catalogName = this@CalendarDetailFragment.catalogName
            clazz = model.clazz
            description = model.description
            location = model.location
            transp = model.transp
            time = model.time
            reminders = model.reminders
            recurIntro = model.time?.recur?.recurIntro
            remindersDesc = this@CalendarDetailFragment.remindersDesc
            // Each invitee adds one entry to both lists in the same order. A missing extDesc
            // becomes an empty string.
            val required = ArrayList<String>()
            val mailList = ArrayList<MailAddress>()
            this.createName = model.creator?.extNickname
            model.invitees?.forEach {
                required.add(it.invitee?.extDesc ?: "")
                mailList.add(
                    MailAddress(
                        it.invitee?.extNickname,
                        it.invitee?.extDesc ?: ""
                    )
                )
            }
            this.required = required
            this.mailList = mailList

            inviteeType = model.inviteeType
        }
        updateCalendar.param = createModel
        CreateCalendarActivity.start(activity, updateCalendar)
    }

    /**
     * With status true the page switches to busy mode. The subject reads "忙碌", the activity shows
     * its busy view, and the people, description and reply rows are hidden. The time and
     * recurrence rule are bound in both modes.
     */
    private fun bindDetail(model: CalendarDetailModel, status: Boolean) {

        if (status) {
            requireView().findViewById<TextView>(R.id.tvSubject).text = "忙碌"
            if (activity is CalendarDetailActivity) {
                (activity as CalendarDetailActivity).showBusyView()
            }
            requireView().findViewById<RelativeLayout>(R.id.rl_people).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.ll_desc).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_accept_type).visibility = View.GONE
        }

        bindTime(model)

        // The rule row appears only when the recurrence has a non-empty intro text.
        if (!model.time?.recur?.recurIntro.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_rule).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.rule).text = model.time?.recur?.recurIntro
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_rule).visibility = View.GONE
        }


    }


    /**
     * Only acts when the host is CalendarDetailActivity. canOperate chooses the read-only or
     * operate view and hides the reply row in the operate case. The inviteeType check runs after
     * that, so inviteeType 2 shows the reply row again in either case.
     */
    private fun updateAcceptType(model: CalendarDetailModel, canOperate: Boolean) {
        if (activity is CalendarDetailActivity) {
            if (!canOperate) {
                (activity as CalendarDetailActivity).showReadOnlyView()
            } else {
                (activity as CalendarDetailActivity).showOperateView()
                requireView().findViewById<RelativeLayout>(R.id.rl_accept_type).visibility = View.GONE
            }
            if (model.inviteeType == 2) {
                requireView().findViewById<RelativeLayout>(R.id.rl_accept_type).visibility = View.VISIBLE
                // The radio is set from the stored reply before the listener is replaced in the
                // next step.
                updateAcceptRadio()
                // Each option opens the reply flow with its matching participation status. The
                // listener is replaced on every render.
                requireView().findViewById<RadioGroup>(R.id.rg_accept_type)
                    .setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
                        if (suppressAcceptChange) return@setOnCheckedChangeListener
                        when (checkedId) {
                            R.id.rb_accept -> {
                                showUpdateChoiceDialog(CalenderPartStatEnum.EVENT_ACCEPTED.value)
                            }
                            R.id.rb_reject -> {
                                showUpdateChoiceDialog(CalenderPartStatEnum.EVENT_DECLINED.value)
                            }
                            R.id.rb_pending -> {
                                showUpdateChoiceDialog(CalenderPartStatEnum.EVENT_TENTATIVE.value)
                            }
                        }
                    }
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rl_accept_type).visibility = View.GONE
            }
        }
    }

    /**
     * Sends the reply with the given range and status, using the fragment's current ids. The
     * result is observed with the view's lifecycle.
     */
    private fun replyInvitation(range: Int, partStat: Int) {
        val rid = AccountManager.getRid()
        val postModel = CalendarDetailPostModel(
            catalogId, scheduleId, recurrenceId,
            range = range, partStat = partStat.toString()
        )
        showProgressDialog()
        viewModel.replySchedule(rid, postModel).observe(viewLifecycleOwner, { result ->
            dismissProgressDialog()
            when (result.status) {
                Status.SUCCESS -> {
                    // Maps the reply to an operate status: accepted becomes JOIN, declined becomes
                    // CANCEL, and tentative or any other value becomes NOTHING.
                    val status = when (partStat) {
                        CalenderPartStatEnum.EVENT_TENTATIVE.value -> OperateStatusEnum.NOTHING
                        CalenderPartStatEnum.EVENT_ACCEPTED.value -> OperateStatusEnum.JOIN
                        CalenderPartStatEnum.EVENT_DECLINED.value -> OperateStatusEnum.CANCEL
                        else -> OperateStatusEnum.NOTHING
                    }
                    saveOperateStatus(status)
                    toastSuccess("回复成功")
                    // Reloads so the page and detailModel reflect the new reply.
                    loadData()

                }
                Status.ERROR -> {
                    // The response code is compared as the string "401" to pick the permission
                    // message.
                    if (result.code == "401") {
                        toastError("没有权限")
                    } else {
                        toastError("操作失败")
                    }
                    // Puts the radio back to the stored reply. The listener is muted during the
                    // reset so it does not start another reply.
                    suppressAcceptChange = true
                    updateAcceptRadio()
                    suppressAcceptChange = false
                }
            }
        })
    }

    /**
     * Checks the button matching detailModel's stored reply. The needs-action state and a null
     * model leave the current selection unchanged.
     */
    private fun updateAcceptRadio() {
        when (detailModel?.partStat) {
            CalenderPartStatEnum.EVENT_ACCEPTED.value -> {
                requireView().findViewById<RadioButton>(
                    R.id.rb_accept
                ).isChecked = true
            }
            CalenderPartStatEnum.EVENT_NEEDS_ACTION.value -> {
            }
            CalenderPartStatEnum.EVENT_DECLINED.value -> {
                requireView().findViewById<RadioButton>(
                    R.id.rb_reject
                ).isChecked = true
            }
            CalenderPartStatEnum.EVENT_TENTATIVE.value -> {
                requireView().findViewById<RadioButton>(
                    R.id.rb_pending
                ).isChecked = true
            }
        }
    }

    /**
     * Builds one icon-and-title row for the info list. A click is wired only when lqid is given,
     * and a null showArrow counts as false. Every call in this class passes only a name and an
     * icon, so these rows have no click handler.
     */
    private fun createLineView(
        name: String, drawableRes: Int, lqid: Int?
        = null, showArrow: Boolean? = false
    ): QZOneLineView {
        val view = QZOneLineView(context)
        view.setTitle(name)
        view.setIcon(drawableRes)
        view.showIcon(true)
        view.showArrow(showArrow ?: false)

        if (lqid != null) {
            view.setOnClick(this, lqid)
        }
        return view
    }

    /**
     * Pads one-digit values with a leading zero: 7 becomes "07", and 12 stays "12".
     */
    private fun formatTwoDigits(number: Int): String {
        return if (number < 10) "0$number" else number.toString()
    }

    /**
     * Converts the schedule's start and end fields into calendars in GMT+8 and fills the start,
     * end and duration views. Each calendar starts at the current time, so a missing start or end
     * keeps "now".
     */
    private fun bindTime(model: CalendarDetailModel) {

        model.time?.run {

            val tp = TimeZone.getTimeZone("GMT+8")

            val startCalendar = Calendar.getInstance(tp)

            start?.let {
                // The model's month is 1-based and Calendar's month is 0-based, hence the minus
                // one.
                startCalendar.set(it.y, it.m - 1, it.d, it.hr, it.min, it.sec)
            }

            val endCalendar = Calendar.getInstance(tp)

            end?.let {
                // an all-day end date is exclusive, so show the previous day
                if (allDay == 1) {
                    // Calendar is lenient, so a day of 0 rolls back across months. For example, an
                    // all-day end of 2024-03-01 becomes 2024-02-29.
                    endCalendar.set(
                        it.y, it.m - 1, it.d - 1, it.hr, it.min,
                        it.sec
                    )
                } else {
                    endCalendar.set(it.y, it.m - 1, it.d, it.hr, it.min, it.sec)
                }
            }

            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the day_of_week
            // array from 0. Without resources the label is empty.
            val startWeek = context?.resources?.getStringArray(R.array.day_of_week)?.get(
                startCalendar.get(Calendar.DAY_OF_WEEK) - 1
            ) ?: ""

            val endWeek = context?.resources?.let { resources ->
                resources.getStringArray(R.array.day_of_week)?.get(endCalendar.get(Calendar.DAY_OF_WEEK) - 1)
            } ?: ""


            val startTime: String
            val endTime: String

            var startTimeEntity = startWeek
            var endTimeEntity = endWeek

            val dd: String

            // A span that crosses a year boundary shows full year dates and hides the duration
            // panel. A span within one year shows short dates and the duration.
            if (endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR) > 0) {
                if (allDay == 0) {
                    startTime = formatTwoDigits(startCalendar.get(Calendar.HOUR_OF_DAY)) + " : " +
                            formatTwoDigits(startCalendar.get(Calendar.MINUTE))

                    endTime = formatTwoDigits(endCalendar.get(Calendar.HOUR_OF_DAY)) + " : " +
                            formatTwoDigits(endCalendar.get(Calendar.MINUTE))

                    startTimeEntity =
                        TimeFormatUtils.formatYearDate(startCalendar.timeInMillis) + " " + startWeek
                    endTimeEntity = TimeFormatUtils.formatYearDate(endCalendar.timeInMillis) + " " + endWeek

                    dd = TimeFormatUtils.formatLongDuration(endCalendar.timeInMillis - startCalendar.timeInMillis)
                } else {
                    startTime = TimeFormatUtils.formatYearDate(startCalendar.timeInMillis)
                    endTime = TimeFormatUtils.formatYearDate(endCalendar.timeInMillis)
                    // Counts both the first and the last day. For example, Dec 31 to Jan 1 is one
                    // day apart and shows "2天".
                    dd = (Days.daysBetween(LocalDate.fromCalendarFields(startCalendar), LocalDate.fromCalendarFields(endCalendar)).days + 1).toString() + "天"
                }
                requireView().findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE
            } else {
                if (allDay == 0) {
                    startTime = formatTwoDigits(startCalendar.get(Calendar.HOUR_OF_DAY)) + " : " +
                            formatTwoDigits(startCalendar.get(Calendar.MINUTE))

                    endTime = formatTwoDigits(endCalendar.get(Calendar.HOUR_OF_DAY)) + " : " +
                            formatTwoDigits(endCalendar.get(Calendar.MINUTE))

                    startTimeEntity = TimeFormatUtils.formatDate(startCalendar.timeInMillis) + startWeek
                    endTimeEntity = TimeFormatUtils.formatDate(endCalendar.timeInMillis) + endWeek

                    dd = TimeFormatUtils.formatDuration(endCalendar.timeInMillis - startCalendar.timeInMillis)
                } else {
                    startTime = TimeFormatUtils.formatDate(startCalendar.timeInMillis)
                    endTime = TimeFormatUtils.formatDate(endCalendar.timeInMillis)
                    // Same-year all-day spans count days by day of year, both ends included. For
                    // example, Mar 3 (day 62 in a non-leap year) to Mar 4 (day 63) gives 63 - 62 +
                    // 1 = "2天".
                    dd = (endCalendar.get(Calendar.DAY_OF_YEAR) - startCalendar.get(
                        Calendar.DAY_OF_YEAR
                    ) + 1).toString() + "天"
                }
            }

            requireView().findViewById<TextView>(R.id.start_time).text = startTime
            requireView().findViewById<TextView>(R.id.end_time).text = endTime

            requireView().findViewById<TextView>(R.id.start_detail).text = startTimeEntity
            requireView().findViewById<TextView>(R.id.end_detail).text = endTimeEntity

            requireView().findViewById<TextView>(R.id.progress).text = dd
        }
    }

    /**
     * Stores the model and ids, then decides access. The owner, whose username matches the
     * belonger's extDesc, may always operate. Otherwise a BUSY privilege on a default or private
     * schedule shows only the busy view, and a VIEW privilege on a private schedule shows a
     * read-only busy view. Both cases return before the rest of the page is built. All other
     * combinations render in full, and only OPERATE, or being the owner, allows operating.
     */
    private fun renderDetail(model: CalendarDetailModel, item: CalenderListItem) {

        // Must be set first: updateAcceptRadio and the later actions read detailModel.
        detailModel = model

        catalogId = model.catalogId
        recurrenceId = model.recurrenceId
        scheduleId = model.scheduleId

        // the owner may always operate; others depend on the calendar privilege and the schedule's visibility
        val isOperate = if (AccountManager.getUsername() == model.belonger?.extDesc) {
            true
        } else {
            when (item.privilege) {
                CalenderPrivilegeEnum.BUSY.value -> {
                    when (model.clazz) {
                        CalenderClazzEnum.DEFAULT.value -> {
                            showDetail(model, false)
                            return
                        }
                        CalenderClazzEnum.PRIVATE.value -> {
                            showDetail(model, false)
                            return
                        }
                        // A public schedule under BUSY falls through and is rendered in full, but
                        // read-only.
                        CalenderClazzEnum.PUBLIC.value -> {
                        }
                    }
                    false
                }

                CalenderPrivilegeEnum.VIEW.value -> {
                    when (model.clazz) {
                        CalenderClazzEnum.DEFAULT.value -> {
                        }
                        CalenderClazzEnum.PRIVATE.value -> {
                            bindDetail(model, true)
                            updateAcceptType(model, false)
                            return
                        }
                        CalenderClazzEnum.PUBLIC.value -> {
                        }
                    }
                    false
                }

                CalenderPrivilegeEnum.OPERATE.value -> {
                    true
                }

                else -> false
            }
        }

        requireView().findViewById<TextView>(R.id.tvSubject).text = if (model.summary.isNullOrEmpty()) "无主题" else model.summary
        updateAcceptType(model, isOperate)
        bindDetail(model, false)


        // The info rows are rebuilt on every render, so clearing them first keeps reloads from
        // duplicating rows.
        requireView().findViewById<LinearLayout>(R.id.ll_parent).removeAllViews()

        if (model.invitees.isNullOrEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.rl_people).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_people).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_people)
                .setOnClickListener(this)
            model.organizer?.run {
                requireView().findViewById<TextView>(R.id.tv_label).text = this.extNickname
            }
            val stringBuilder = StringBuilder()

            var ifContainerSelf = false

            val arr = model.invitees!!
            val size = arr.size

            // Flags whether the organizer also appears among the invitees, and joins the names
            // with "、". Indices 0 through 10 are joined, so at most eleven names appear.
            arr.forEachIndexed { index, invitees ->
                if (invitees.invitee?.extDesc == model.organizer?.extDesc) {
                    ifContainerSelf = true
                }
                if (index <= 10) {
                    stringBuilder.append(invitees.invitee?.extNickname)
                    stringBuilder.append("、")
                }
            }

            // Drops the trailing "、" left after the last appended name.
            stringBuilder.deleteCharAt(stringBuilder.length - 1)
            requireView().findViewById<TextView>(R.id.tv_name).text = stringBuilder
            // the organizer is counted even when not listed among the invitees
            requireView().findViewById<TextView>(R.id.tv_right_label).text =
                "共${if (!ifContainerSelf) size + 1 else size}人"
        }

        if (!model.location.isNullOrEmpty())
            requireView().findViewById<LinearLayout>(R.id.ll_parent).addView(
                createLineView(
                    model.location!!,
                    R.drawable.calendar_icon_location
                )
            )

        // Builds one reminder phrase per entry. MINUTE, DAY, WEEK and HOUR each get their unit
        // word, and any other unit falls back to "天". A DAY reminder with interval 0 reads "当天",
        // for example "当天9点 " for 9:00.
        if (!model.reminders.isNullOrEmpty()) {
            val stringBuilder = StringBuilder()
            var isNone = false
            model.reminders?.forEach {
                var str1 = ""
                var str2 = ""
                when (it.timeUnit) {
                    CalenderTimeEnum.MINUTE.value -> {
                        str2 = "分钟"
                    }
                    CalenderTimeEnum.DAY.value -> {
                        str2 = "天"
                    }
                    CalenderTimeEnum.WEEK.value -> {
                        str2 = "周"
                    }
                    CalenderTimeEnum.HOUR.value -> {
                        str2 = "小时"
                    }
                    else -> {
                        str2 = "天"
                    }
                }

                // Any same-day reminder sets isNone, and then the whole sentence drops the "提前"
                // prefix. For example, one 15-minute reminder gives "提前15分钟 提醒", while a same-day
                // one at 9:00 gives "当天9点 提醒".
                if (it.timeUnit == CalenderTimeEnum.DAY.value && it.interval == 0) {
                    str1 = "当"
                    isNone = true
                } else {
                    str1 = it.interval.toString()
                }

                val timeStr = StringBuilder()
                // Zero hours or minutes are left out of the time part.
                it.time?.let { time ->
                    if (time.hr != 0) {
                        timeStr.append("${time.hr}点")
                    }
                    if (time.min != 0) {
                        timeStr.append("${time.min}分钟")
                    }
                }

                stringBuilder.append("${str1}${str2}$timeStr ")
            }

            remindersDesc = if (isNone) "${stringBuilder}提醒" else "提前${stringBuilder}提醒"

            requireView().findViewById<LinearLayout>(R.id.ll_parent).addView(
                createLineView(
                    remindersDesc,
                    R.drawable.calendar_icon_notification
                )
            )
        }
        // The calendar name also becomes catalogName for the edit page.
        if (!item.name.isNullOrEmpty()) {
            catalogName = item.name
            requireView().findViewById<LinearLayout>(R.id.ll_parent).addView(
                createLineView(
                    item.name,
                    R.drawable.calendar_icon_calendar
                )
            )
        }

        // Only transp 1 adds the "空闲" row; other values add nothing.
        when (model.transp) {
            1 -> {
                requireView().findViewById<LinearLayout>(R.id.ll_parent).addView(
                    createLineView(
                        "空闲",
                        R.drawable.calendar_icon_free
                    )
                )
            }
        }

        // Only PRIVATE and PUBLIC get a label. Other classes leave the text empty, and no row is
        // added for them.
        var clazz = ""
        when (model.clazz) {
            CalenderClazzEnum.PRIVATE.value -> {
                clazz = "非公开"
            }
            CalenderClazzEnum.PUBLIC.value -> {
                clazz = "公开"
            }
            else -> {
                clazz = ""
            }
        }

        // The icon is chosen by comparing values: any class at or below PUBLIC's value uses the
        // public icon, and the rest use the private one.
        val clazzType = if (model.clazz <= CalenderClazzEnum.PUBLIC.value)
            R.drawable.calendar_icon_pub
        else
            R.drawable.calendar_icon_pri

        if (clazz.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_parent).addView(
                createLineView(
                    clazz,
                    clazzType
                )
            )
        }

        // The description is shown as HTML in a read-only rich editor. Any exception is logged and
        // swallowed, so the rows above stay on screen.
        try {
            if (!model.description.isNullOrEmpty()) {
                requireView().findViewById<RelativeLayout>(R.id.ll_desc).visibility = View.VISIBLE
                if (richEditor == null) {
                    richEditor = requireView().findViewById(R.id.rich_editor)
                    richEditor?.apply {
                        setBackgroundColor(Color.WHITE)
                        setFontSize(3)
                        setEditorFontSize(AdDensityUtil.dp2px(16))
                        setTextColor(this.resources.getColor(R.color.c_262A33))
                        isEnabled = false
                        setInputEnabled(false)
                        setPadding(0, 0, 0, 0)
                    }
                }
                richEditor?.html = model.description
            } else {
                requireView().findViewById<RelativeLayout>(R.id.ll_desc).visibility = View.GONE
            }
        } catch (e: Exception) {
            Logger.e(e.toString())
        }


    }

    /**
     * Builds a ScheduleListItem snapshot of the loaded detail, filling empty defaults for nulls,
     * and wraps it in a ScheduleOperateEvent with the given status. It does nothing when no detail
     * is loaded.
     */
    private fun saveOperateStatus(status: OperateStatusEnum) {
        detailModel?.let { model ->
            val newOperate = ScheduleOperateEvent()
            newOperate.operateStatus = status

            val item = ScheduleListItem()
            item.allDay = model.time?.allDay ?: 0
            item.clazz = model.clazz
            item.color = model.color ?: ""
            item.description = model.description ?: ""
            item.createTime = model.createTime ?: 0
            item.end = model.time?.end ?: End()

            // The snapshot keeps only each invitee's extDesc.
            val invi = ArrayList<Invitee>()
            model.invitees?.forEach {
                invi.add(Invitee(invitee = InviteeX(extDesc = it.invitee?.extDesc ?: "")))
            }
            item.invitees = invi
            item.location = model.location ?: ""
            item.reminders = ArrayList(model.reminders ?: arrayListOf())
            // Start is copied field by field into a new object. Without a start time it stays a
            // default Start.
            item.start = Start().apply {
                model.time?.start?.let {
                    this.d = it.d
                    this.hr = it.hr
                    this.m = it.m
                    this.min = it.min
                    this.sec = it.sec
                    this.y = it.y
                }
            }
            item.summary = model.summary ?: ""
            item.transp = model.transp
            item.createTime = model.createTime ?: 0
            item.belonger = Belonger().apply {
                this.accountId = model.belonger?.accountId ?: 0
                this.extAccount = model.belonger?.extAccount ?: ""
                this.extDesc = model.belonger?.extDesc ?: ""
                this.extNickname = model.belonger?.extNickname ?: ""
            }
            item.inviteeType = model.inviteeType

            item.creator = Creator().apply {
                this.accountId = model.creator?.accountId ?: 0
                this.extAccount = model.creator?.extAccount ?: ""
                this.extDesc = model.creator?.extDesc ?: ""
                this.extNickname = model.creator?.extNickname ?: ""
            }

            item.partStat = model.partStat
            item.priority = model.priority
            item.status = model.status

            // The ids and range come from the fragment's fields, not the model. After a delete,
            // range holds the chosen delete range.
            item.catalogId = catalogId
            item.scheduleId = scheduleId
            item.recurrenceId = recurrenceId
            item.range = range

            newOperate.schedule = item

            g.e.a.a.a("KEY_OPERATE_SCHEDULE").a(newOperate)
        }
    }

    /**
     * Only sends the request. The outcome arrives through the observer that observeDeleteResult
     * registers, which dismisses the progress dialog. range is stored first so the DELETE snapshot
     * records it.
     */
    private fun deleteSchedule(role: String, cycle: String, sendEmail: Int, range: Int) {
        showProgressDialog()
        val rid = AccountManager.getRid()
        this.range = range
        viewModel.deleteSchedule(
            rid,
            cycle,
            role,
            CalendarDetailPostModel(
                catalogId,
                scheduleId,
                recurrenceId,
                sendEmail,
                range
            )
        )
    }

    /**
     * Must be registered before a delete can finish; initView does this. On success it records
     * DELETE, shows a toast and finishes the host activity. On error it shows a permission or
     * generic message and stays open.
     */
    fun observeDeleteResult() {
        viewModel.deleteResult().observe(this, {
            when (it.status) {
                Status.SUCCESS -> {
                    dismissProgressDialog()
                    saveOperateStatus(OperateStatusEnum.DELETE)
                    toastSuccess("删除成功")
                    activity?.finish()
                }
                Status.ERROR -> {
                    dismissProgressDialog()
                    if (it.code == "401") {
                        toastError("没有权限")
                    } else {
                        toastError("操作失败")
                    }
                }
            }
        })
    }

    /**
     * Lets the host switch the fragment to another schedule after creation, replacing the ids from
     * the arguments, and reloads at once. A null from or range becomes -1, as in newInstance.
     */
    fun initIds(catalogId: Long, scheduleId: Long, recurrenceId: Long, from: Int?, range: Int?) {
        this.catalogId = catalogId
        this.scheduleId = scheduleId
        this.recurrenceId = recurrenceId
        this.from = from ?: -1
        this.range = range ?: -1

        loadData()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

        // Without arguments the fields keep their defaults: ids 0, from 0 and range -1.
        arguments?.run {
            catalogId = getLong("extra|catalogId")
            scheduleId = getLong("extra|scheduleId")
            recurrenceId = getLong("extra|recurrenceId")
            from = getInt("extra|from")
            range = getInt("extra|range")
        }

        requireView().findViewById<TextView>(R.id.btnRefresh).setOnClickListener(this)
        observeDeleteResult()
    }

    /**
     * Handles deleting from a recurring series with the chosen range. An organizer without
     * invitees, or any invitee, deletes at once with sendEmail 2. An organizer with invitees first
     * confirms with the del_tips message, using sendEmail 1. A null invitee list counts as not
     * empty here.
     */
    private fun showCycleDialog(range: Int) {
        detailModel?.run {
            if (this.inviteeType == 1) {
                if (this.invitees?.isEmpty() == true) {
                    deleteSchedule("organizer", "cycle", 2, range)
                } else {
                    showActionDialog(
                        "cycle", range, context?.getString(R.string.calendar__del_tips)
                            ?: "", "organizer", 1
                    )
                }
            } else {
                deleteSchedule("invitee", "cycle", 2, range)
            }
        }
    }

    /**
     * Offers two choices: "this occurrence" (menu id 1, mapped to range 1) and "all" (menu id 2,
     * mapped to range 3).
     */
    private fun showDeleteChoiceDialog() {
        activity?.let {

            val dialog = SiriusBottomSheetDialog(it)
            dialog.setGravity(Gravity.CENTER)
            val decoration = CalenderLineDividerItemDecoration(it, LinearLayout.VERTICAL)
            decoration.setDrawable(resources.getDrawable(R.drawable.calender_one_px_divider))
            dialog.setItemDecoration(decoration)
            dialog.setMenuItems(
                listOf(
                    MenuItem(
                        0,
                        1,
                        it.getString(R.string.calendar__del_this),
                        it.resources.getColor(R.color.c_262A33)
                    ),
                    MenuItem(
                        0,
                        2,
                        it.getString(R.string.calendar__del_all),
                        it.resources.getColor(R.color.c_262A33)
                    )
                )
            )
            dialog.setOnMenuItemClickListener(object : OnMenuItemClickListener {
                override fun onMenuItemClick(idx: Int, item: MenuItem) {
                    when (idx) {
                        1 -> {
                            showCycleDialog(1)
                        }
                        2 -> {
                            showCycleDialog(3)
                        }
                    }
                }

            })
            dialog.show()
        }
    }

    /**
     * A schedule with recurrenceId 0 replies for ALL without asking. Otherwise the user picks the
     * current occurrence (menu id 1) or all occurrences (menu id 2).
     */
    private fun showUpdateChoiceDialog(partStat: Int) {

        if (recurrenceId == 0L) {
            this@CalendarDetailFragment.replyInvitation(CalenderScheduleModifyEnum.ALL.value, partStat)
            return
        }

        activity?.let {

            val dialog = SiriusBottomSheetDialog(it)
            dialog.setGravity(Gravity.CENTER)
            val decoration = CalenderLineDividerItemDecoration(it, LinearLayout.VERTICAL)
            decoration.setDrawable(resources.getDrawable(R.drawable.calender_one_px_divider))
            dialog.setItemDecoration(decoration)
            dialog.setMenuItems(
                listOf(
                    MenuItem(
                        0,
                        1,
                        it.getString(R.string.calendar__updater_current),
                        it.resources.getColor(R.color.c_262A33)
                    ),
                    MenuItem(
                        0,
                        2,
                        it.getString(R.string.calendar__updater_all),
                        it.resources.getColor(R.color.c_262A33)
                    )
                )
            )
            dialog.setOnMenuItemClickListener(object : OnMenuItemClickListener {
                override fun onMenuItemClick(idx: Int, item: MenuItem) {
                    when (idx) {
                        1 -> {
                            this@CalendarDetailFragment.replyInvitation(CalenderScheduleModifyEnum.CURRENT.value, partStat)
                        }
                        2 -> {
                            this@CalendarDetailFragment.replyInvitation(CalenderScheduleModifyEnum.ALL.value, partStat)
                        }
                    }
                }
            })
            dialog.show()
        }
    }

    /**
     * Confirmation dialog with a delete button. Confirming passes the captured role, operate mode,
     * sendEmail and range to deleteSchedule, and dismissing sends nothing.
     */
    private fun showActionDialog(
        operate: String,
        range: Int,
        msg: String,
        role: String,
        sendEmail: Int
    ) {
        activity?.let {
            val dialog = SiriusActionBottomDialog(it) {
                deleteSchedule(role, operate, sendEmail, range)
            }
            dialog.setContent(msg)
            dialog.setConfirmButton(it.getString(R.string.calendar__del), R.color.c_F74F4F)
            dialog.show()
        }
    }

    /**
     * Used when the privilege allows only the busy view. A free schedule (transp 1) is not shown
     * at all: the activity finishes with a warning. Otherwise the busy view is shown and modify
     * sets the operate state.
     */
    private fun showDetail(model: CalendarDetailModel, modify: Boolean) {

        if (model.transp == 1) {
            activity?.finish()
            toastWarn("权限不足,无法查看")
            return
        }

        bindDetail(model, true)
        updateAcceptType(model, modify)
    }

    /**
     * Clears the invitee list that onClick stores before opening the invitees screen.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        InviteesCache.clear()
    }

    override fun onClick(v: View) {
        // The clicked view is matched by comparing it with the views looked up by id.
        when (v) {
            requireView().findViewById<RelativeLayout>(R.id.rl_people) -> {
                // Opens the invitee list only when there are invitees. The list travels through
                // InviteesCache, and the organizer goes as an argument.
                if (detailModel?.invitees?.isNotEmpty() != true) return
                InviteesCache.setInvitees((detailModel?.invitees ?: throw NullPointerException()))

                CalendarInviteesActivity
                    .start(activity, detailModel?.organizer)
            }

            requireView().findViewById<TextView>(R.id.btnRefresh) -> {
                loadData()
            }
        }
    }
}
