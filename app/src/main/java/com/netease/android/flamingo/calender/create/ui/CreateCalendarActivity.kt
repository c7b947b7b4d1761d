/*
 * Runs the screen that creates a new calendar schedule or edits an existing one. Edit mode is
 * chosen when an UpdateCalendarModel arrives in the intent. onCreate seeds the times and form
 * fields, and a CalendarCreatePresenter holds the working model. Picker activities return through
 * onActivityResult, which pushes each change into the presenter, and observeDetail redraws the
 * form whenever the presenter's LiveData emits. On submit, a chain of checks and dialogs runs
 * first: the monthly day warning, the recurring-scope choice and the send-mail choice. Then
 * saveModel copies the text fields into the model, and either create or update sends the request.
 */
package com.netease.android.flamingo.calender.create.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.http.Status
import com.netease.android.flamingo.calender.detail.ui.CalendarDetailActivity
import com.netease.android.flamingo.calender.model.BaseSelectModel
import com.netease.android.flamingo.calender.model.CalenderClazzEnum
import com.netease.android.flamingo.calender.model.CalenderScheduleModifyEnum
import com.netease.android.flamingo.calender.model.CreateCalendarModel
import com.netease.android.flamingo.calender.model.UpdateCalendarModel
import com.netease.android.flamingo.calender.viewmodels.CalenderDetailViewModel
import com.netease.android.flamingo.calender.views.CalenderLineDividerItemDecoration
import com.netease.android.flamingo.calender.views.QZOneLineView
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.mail.contact.ContactManager
import com.netease.android.flamingo.mail.data.db.entity.Contact
import com.netease.android.flamingo.mail.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.mail.util.MailAddress
import com.netease.android.flamingo.mail.viewmodels.ContactViewModel
import com.netease.android.flamingo.mail.views.InputContactWithLabelAndActionView
import com.netease.android.flamingo.mail.views.capsule.CapsuleLayout
import com.netease.android.core.log.Logger
import app.core.lib.base.text.SimpleTextWatcher
import cn.brametra.sdk.openadsdk.utils.AdDensityUtil.dp2px
import cn.brametra.sdk.openadsdk.utils.AdDensityUtil
import app.core.lib.base.util.TimeFormatUtil
import app.core.lib.module.calendar.R
import app.core.lib.module.calendar.create.presenter.CalendarCreatePresenter
import app.core.lib.module.common.dialog.OnMenuItemClickListener
import app.core.lib.module.common.request.launchRequest
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.contact.ContactSearchHelper
import kotlinx.android.synthetic.main.calendar__act_create.*
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone
import kotlin.LazyThreadSafetyMode
import kotlin.text.toLongOrNull

/**
 * Acts as the single View.OnClickListener for the screen. Layout rows and the inline option rows
 * both route back into onClick by view id, including the numeric ids handed to fillOptionView.
 */
class CreateCalendarActivity : BaseActivity(), View.OnClickListener {


    companion object {
        /**
         * Lives in the companion, so it outlives any single instance. loadCalendarList fills it.
         * The catalog result and the calendar close icon mark one entry as selected. onDestroy
         * clears it and sets it back to null.
         */
        var selectModels: ArrayList<BaseSelectModel>? = null

        /**
         * Opens the screen in create mode. onCreate reads this extra as the suggested start and
         * falls back to the current time when the extra is missing, then rounds it to a half or
         * whole hour.
         */
        fun startForTime(context: Activity?, time: Long?) {
            context?.let {
                val intent = Intent(context, CreateCalendarActivity::class.java)
                intent.putExtra("extra|time", time)
                context.startActivity(intent)
            }

        }

        /**
         * Opens the screen in edit mode. A non-null model under this key makes onCreate set
         * isEditMode, fill the form from model.param and reveal the extra options section.
         */
        fun startForModel(context: Activity?, model: UpdateCalendarModel?) {
            context?.let {
                val intent = Intent(context, CreateCalendarActivity::class.java)
                intent.putExtra("extra|data", model)
                context.startActivity(intent)
            }

        }


    }

    /**
     * Marks the schedule as all-day. For all-day events the stored endTime leaves out the extra
     * 86400000 ms (one day); that day is added each time the end goes to the presenter or into the
     * model.
     */
    var isAllDay = false
    /**
     * Start and end in epoch milliseconds. They are kept beside the presenter's model so
     * isTimeChanged can compare them with the loaded schedule.
     */
    var startTime: Long = 0
    var endTime: Long = 0
    /**
     * Inline option rows inflated on demand from ViewStubs by showOptionRowInline. Each stays null
     * until its row first has to show a non-default value.
     */
    private var priorityView: QZOneLineView? = null
    private var calendarView: QZOneLineView? = null
    private var busyView: QZOneLineView? = null
    /**
     * Created in onCreate before anything reads it. Every later call goes through ?., so a null
     * presenter would turn those calls into no-ops.
     */
    private var presenter: CalendarCreatePresenter? = null

    /**
     * Set by showMore. observeDetail fills the rule, reminder, description and option rows only
     * while this is true.
     */
    var isMoreShown = false

    // 是否是编辑页面
    var isEditMode = false

    //  是否受邀日程
    var isInvited = false

    /**
     * The schedule being edited; null means create mode. A recurrenceId of 0 marks a non-recurring
     * schedule, and that decides whether scope dialogs appear on submit.
     */
    var updateModel: UpdateCalendarModel? = null

    /**
     * All-day flag as loaded. showUpdateScopeDialog compares it with isAllDay and offers only the
     * current-occurrence choice when the two differ.
     */
    var wasAllDay = false

    /**
     * Description returned by CreateDescActivity. It is handed back when the editor reopens and
     * written into the model by saveModel.
     */
    var desc: String? = ""

    /**
     * Chosen calendar id as a string. It stays empty in create mode until loadCalendarList selects
     * the first eligible calendar and stores its id here.
     */
    var catalogId = ""

    /**
     * Id of the calendar list entry with status 0. observeDetail hides the inline calendar row
     * when the model's catalogId equals it.
     */
    var defaultCatalogId = ""
    /**
     * Reminder option id handed to ChooseNotificationActivity. It is reset to "1" whenever the
     * all-day flag flips. A value of "0" makes observeDetail show the no-reminder state.
     */
    var reminderId = "1"

    /**
     * Title and location as loaded in edit mode. showFinishDialogIfNeed compares the current text
     * with these to decide whether leaving needs confirmation.
     */
    var originalSummary = ""
    var originalLocation = ""

    /**
     * Wires every click target to onClick and installs the location and invitee behaviour. It
     * reads isInvited, so onCreate calls it only after the edit-mode branch has set that flag.
     */
    private fun initListener() {
        navigation.setOnClickListener(this)
        rl_day.setOnClickListener(this)
        ll_left_time.setOnClickListener(this)
        ll_right_time.setOnClickListener(this)
        rl_show_more.setOnClickListener(this)
        rl_rule.setOnClickListener(this)
        rl_notification.setOnClickListener(this)
        ll_calender.setOnClickListener(this)
        ll_pri.setOnClickListener(this)
        ll_busy.setOnClickListener(this)
        ll_desc.setOnClickListener(this)
        btn_submit.setOnClickListener(this)
        rl_desc.setOnClickListener(this)

        // Location uses a display TextView and an input EditText. Gaining focus moves the text
        // into the EditText. Losing focus with text moves it back and leaves a single space in the
        // hidden EditText. saveModel and submitChangesFor cope with that space by checking
        // tv_location first or by trimming.
        et_location.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                tv_location.visibility = View.GONE
                et_location.visibility = View.VISIBLE
                val value = tv_location.text.toString()
                et_location.setText(value)
                et_location.setSelection(value.length)
                tv_location.text = ""
            } else {
                if (!et_location.text.isNullOrEmpty()) {
                    tv_location.visibility = View.VISIBLE
                    et_location.visibility = View.INVISIBLE
                    tv_location.text = et_location.text.toString()
                    et_location.setText(" ")
                }
            }
        }
        // Tapping the displayed location switches to the EditText and requests focus. That fires
        // the focus listener above, which copies the value across.
        tv_location.setOnClickListener {
            tv_location.visibility = View.GONE
            et_location.visibility = View.VISIBLE
            et_location.requestFocus()
        }

        invitess_view.initView()
        // Only invited schedules get the fade-view tap, which opens ModifyInviteesActivity with
        // the presenter's current invitees. Addresses without a personal part add no name, so the
        // names and emails lists can differ in length.
        if (isInvited) {
            invitess_view.setOnFadeViewClickListener {
                val addresses = presenter?.getInvitees()
                val names = ArrayList<String>()
                val emailStrs = ArrayList<String>()
                addresses?.forEach {
                    it.personal?.let { p ->
                        names.add(p)
                    }
                    emailStrs.add(it.address)
                }
                ModifyInviteesActivity.start(
                    this@CreateCalendarActivity,
                    names, emailStrs, true
                )
            }
        }

        // When the capsule layout grows or shrinks by dy pixels, the scroller moves by the same
        // amount, so the content below keeps its place relative to the input.
        invitess_view.setSizeChangedListener(object : CapsuleLayout.OnSizeChangedListener {
            override fun onSizeChanged(dy: Int) {
                scroller.scrollBy(0, dy)
            }

        })

        // Focusing the invitee input shows station_view and, 100 ms later, scrolls so divider_time
        // sits at the top. Losing focus hides station_view. The invitee view is told the new focus
        // state in both cases.
        invitess_view.setInputViewOnFocusChangeListener { _, hasFocus ->

            if (hasFocus) {
                station_view.visibility = View.VISIBLE
                scroller.postDelayed(Runnable {
                    scroller.scrollTo(0, divider_time.top)
                }, 100)
            } else {
                station_view.visibility = View.GONE
            }
            invitess_view.onInputFocusChanged(hasFocus)

        }

        invitess_view.setOnAddContactClickListener {
            ContactManager.instance.startSelect(
                this,
                ContactManager.SelectType.CONTACT_TYPE_NORMAL
            )
        }
        invitess_view.setOnMailChangeListener(object :
            InputContactWithLabelAndActionView.OnMailChangeListener {
            override fun onMailListChanged(addresses: MutableList<MailAddress>) {
                // Switches the add icon to its disabled look when any address fails isValid. An
                // empty list counts as valid, because all() returns true when there are no
                // elements.
                val isValid = addresses.all { e ->
                    e.isValid()
                }

                if (!isValid) {
                    iv_add.setImageResource(R.drawable.calendar_icon_add_recipient_un)
                } else {
                    iv_add.setImageResource(R.drawable.calendar_icon_add_recipient)
                }


            }

            override fun onMailChanged(address: MailAddress) {

            }

        })
        // Search results from ContactViewModel feed the invitee view's suggestion list. The
        // searches themselves are started by descWatcher on each keystroke in the invitee input.
        contactViewModel.getContacts().observe(this, Observer {

            invitess_view.setSearchResult(it)
        })
        invitess_view.setTextWatcher(descWatcher)
    }

    /**
     * Reveals the extra options section and sets isMoreShown. observeDetail fills those rows only
     * after this has run.
     */
    private fun showMore() {

        isMoreShown = true
        rl_show_more.visibility = View.GONE
        ll_more.visibility = View.VISIBLE
    }

    /**
     * Receives picker results keyed by request code and forwards each to the presenter. Any
     * exception while reading extras or updating is logged under a tag and swallowed, so a bad
     * result leaves the form as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            when (requestCode) {
                // 日期选择完成
                1001 -> {
                    if (data != null) {
                        startTime = data.getLongExtra("extra|left_time", 0)
                        endTime = data.getLongExtra("extra|right_time", 0)
                        // For an all-day event the end sent on is one day later: a picked end of
                        // midnight on day D becomes midnight on D+1. startTime and endTime
                        // themselves keep the picked values.
                        presenter?.updateTime(
                            if (isAllDay) 1 else 0,
                            startTime,
                            if (isAllDay) endTime + 86400000 else endTime
                        )
                    }

                }
                // 描述编辑完毕
                1002 -> {
                    if (data != null) {
                        desc = data.getStringExtra("extra|desc")
                        presenter?.updateDescription(desc)
                    }

                }
                // 重复规则修改完毕
                1004 -> {
                    if (data != null) {
                        val name = data.getStringExtra("extra|name")
                        // The rule id defaults to 0 when the extra is missing. The current
                        // startTime is passed with the rule.
                        val id = data.getIntExtra("extra|id", 0)
                        presenter?.updateRule(id, name, startTime)
                    }
                }
                1005 -> {
                    if (data != null) {
                        // Busy/free choice. It defaults to 0 when missing, and observeDetail
                        // answers 0 by hiding the inline busy row and showing the plain one.
                        val transparency = data.getIntExtra("extra|id", 0)
                        presenter?.updateTransp(transparency)
                    }
                }
                1006 -> {
                    if (data != null) {
                        // Visibility class choice; it defaults to 0 when the extra is missing.
                        val clazz = data.getIntExtra("extra|id", 0)
                        presenter?.updateClazz(clazz)
                    }
                }
                1007 -> {
                    if (data != null) {
                        val name = data.getStringExtra("extra|name")
                        val id = data.getStringExtra("extra|id")
                        // A missing id stores "1" as reminderId, but the presenter still receives
                        // the raw id, which may be null.
                        reminderId = id ?: "1"
                        presenter?.updateReminder(isAllDay, id, name)
                    }

                }
                1008 -> {
                    if (data != null) {
                        val name = data.getStringExtra("extra|name")
                        // This Long catalogId shadows the String field, so the field keeps its
                        // earlier value. Only the selectModels flags and the presenter change
                        // here. An entry is marked selected only when its id equals the returned
                        // one. The matched entry's colour is passed on, or an empty string if no
                        // entry matches.
                        val catalogId = data.getLongExtra("extra|id", 0)
                        var color = ""
                        selectModels?.forEach { model ->
                            model.isSelect =
                                model.catalogId != null && model.catalogId!! == catalogId
                            if (model.isSelect) {
                                color = model.color ?: ""
                            }
                        }

                        presenter?.updateCatalog(catalogId.toString(), name = name, color = color)


                    }

                }


            }


        } catch (e: Exception) {
            Logger.log("zz", e.toString())
        }

    }

    override fun onClick(v: View) {
        // Dispatches by view id. Besides the layout ids, 18 to 20 and 34 to 36 are the content and
        // close-icon ids that observeDetail passes to showOptionRowInline for the calendar,
        // visibility and busy rows.
        when (v.id) {
            // 返回
            R.id.navigation -> {
                showFinishDialogIfNeed()
            }
            // 全天切换
            R.id.rl_day -> {
                toggleAllDay()
            }
            R.id.ll_left_time -> {

                // When editing a recurring schedule whose rule has already changed, changing the
                // time is blocked: a toast explains and no picker opens. The end-time row repeats
                // this guard, and the rule row has the mirror image of it.
                if ((this.isEditMode && updateModel?.recurrenceId != 0L) && presenter?.isRuleChanged() == true) {
                    toast(getString(R.string.calendar__create_modify_time_and_rule_title))
                    return
                }

                TimePickerActivity.start(this, isAllDay, true, startTime, endTime)
            }
            R.id.ll_right_time -> {

                if ((this.isEditMode && updateModel?.recurrenceId != 0L) && presenter?.isRuleChanged() == true) {
                    toast(getString(R.string.calendar__create_modify_time_and_rule_title))
                    return
                }
                TimePickerActivity.start(this, isAllDay, false, startTime, endTime)
            }
            R.id.rl_show_more -> {
                // After showMore, isAllDay is flipped here and flipped back inside toggleAllDay.
                // The flag ends unchanged, but the time and a reset reminder are pushed to the
                // presenter again, now with isMoreShown true.
                showMore()
                isAllDay = !isAllDay
                toggleAllDay()
            }
            R.id.rl_rule -> {

                // Invited schedules cannot change the rule. When editing a recurring schedule, a
                // changed time blocks the rule picker, the converse of the guard on the time rows.
                if (!isInvited) {
                    if (isEditMode) {
                        if (updateModel?.recurrenceId != 0L) {
                            if (presenter?.isTimeChanged(startTime, endTime) == true) {
                                toast(getString(R.string.calendar__create_modify_time_and_rule_title))
                                return
                            }
                        }

                    }
                    // The current rule label is read from the view and passed to the picker as its
                    // starting value.
                    val recurIntroValue = this.findViewById<TextView>(R.id.tv_rule).text.toString()

                    ChooseRuleActivity.launch(this, recurIntroValue)
                } else {
                    toast("受邀日程暂不能修改重复规则")
                }

            }
            R.id.rl_notification -> {
                ChooseNotificationActivity.launch(this, reminderId, isAllDay)

            }
            R.id.ll_calender -> {
                if (!isInvited) {
                    ChooseCalendarActivity.launch(this)
                } else {
                    toast("受邀日程暂不能修改归属日历")
                }

            }
            R.id.ll_pri -> {
                ChoosePriActivity.launch(this, "默认的公开范围")
            }
            R.id.ll_busy -> {
                ChooseBusyActivity.launch(this, "忙碌")
            }
            R.id.ll_desc -> {
                CreateDescActivity.start(this, desc)
            }
            R.id.btn_submit -> {
                submit()
            }
            // 描述
            R.id.rl_desc -> {
                CreateDescActivity.start(this, desc)
            }
            R.id.iv_desc_arrow -> {

                // Clearing the description empties desc, swaps the preview back to the add row and
                // tells the presenter.
                desc = ""
                rl_desc.visibility = View.GONE
                ll_desc.visibility = View.VISIBLE
                presenter?.updateDescription(desc)
            }
            // 选项行：忙碌
            20 -> {
                // Tapping the inline busy row reopens the picker, starting from the row's current
                // label.
                ChooseBusyActivity.launch(this, busyView?.labelText)
            }
            36 -> {
                // The close icon on the busy row hides the row, shows the plain add row and resets
                // transparency to 0.
                busyView?.visibility = View.GONE
                ll_busy.visibility = View.VISIBLE
                presenter?.updateTransp(0)
            }
            // 选项行：公开范围
            19 -> {
                // Tapping the inline visibility row reopens its picker, starting from the row's
                // label.
                ChoosePriActivity.launch(this, priorityView?.labelText)
            }
            35 -> {
                // The close icon on the visibility row restores the plain row and resets the class
                // to 0.
                priorityView?.visibility = View.GONE
                ll_pri.visibility = View.VISIBLE
                presenter?.updateClazz(0)

            }
            // 选项行：日历
            18 -> {
                // Tapping the inline calendar row reopens the calendar picker, unless the schedule
                // is an invited one.
                if (!isInvited) {
                    ChooseCalendarActivity.launch(this)
                } else {
                    toast("受邀日程暂不能修改归属日历")
                }

            }
            34 -> {

                if (!isInvited) {
                    // The close icon restores the selection to the catalogId field. That field
                    // holds the calendar picked at load time or loaded for editing, not one chosen
                    // later through the picker. The matching entry's name and colour are
                    // re-applied, or empty strings are used if none matches.
                    calendarView?.visibility = View.GONE
                    ll_calender.visibility = View.VISIBLE
                    var color = ""
                    var name = ""

                    selectModels?.forEach { model ->
                        model.isSelect = model.catalogId.toString() == catalogId
                        if (model.isSelect) {
                            color = model.color ?: ""
                            name = model.showName
                        }
                    }

                    presenter?.updateCatalog(catalogId, name = name, color = color)
                } else {
                    toast("受邀日程暂不能修改归属日历")
                }


            }


        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the window resizes, rather than pans, when the soft
        // keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onCreate(savedInstanceState)
        presenter = CalendarCreatePresenter()
        // Registered here and removed in onDestroy, so contact picks made in ContactManager reach
        // this screen while it exists.
        ContactManager.instance.addSelectListener(contactListener)

        updateModel =
            intent.getSerializableExtra("extra|data") as UpdateCalendarModel?
        rich_editor.setBackgroundColor(Color.WHITE)
        // rich_editor only previews the description. Input is disabled, it uses a fixed font size
        // and colour, and extra right padding is added.
        rich_editor.setFontSize(3)
        rich_editor.setEditorFontSize(dp2px(16))
        rich_editor.setTextColor(rich_editor.resources.getColor(R.color.c_A8AAAD_40))
        rich_editor.setEnabled(false)  // 禁用编辑功能
        rich_editor.setInputEnabled(false)
        rich_editor.setPadding(
            0,
            AdDensityUtil.dp2px(15f).toInt(),
            AdDensityUtil.dp2px(60f).toInt(),
            AdDensityUtil.dp2px(15f).toInt()
        )
        if (updateModel == null) {
            // Create mode: the title gets focus, and the start comes from the intent or the
            // current time.
            et_title.requestFocus()
            startTime = intent.getLongExtra(
                "extra|time",
                System.currentTimeMillis()
            )
            val calendar =
                Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))


            // The start is rounded in GMT+8. Example: 10:12 becomes 10:30 (only the minute field
            // is set). 10:45 has its seconds zeroed and gains (60 - 45) = 15 minutes, giving
            // 11:00.
            calendar.timeInMillis = startTime
            // 分钟小于30时设为半点，否则进到下一个整点（秒位归零）
            if (calendar.get(Calendar.MINUTE) < 30) {
                calendar.set(Calendar.MINUTE, 30)
            } else if (calendar.get(Calendar.MINUTE) < 60) {
                calendar.set(Calendar.SECOND, 0)
                calendar.timeInMillis =
                    calendar.timeInMillis + (60 - calendar.get(Calendar.MINUTE)) * 60 * 1000
            }
            startTime = calendar.timeInMillis
            // A new schedule defaults to one hour: end = start + 3600000 ms.
            endTime = startTime + 3600000
            presenter?.initTime(startTime, endTime)
        }
        // 修改日程
        else {
            val model = updateModel?.param
            // An inviteeType of 2 marks an invited schedule. That flag disables the rule and
            // calendar changes and the mail prompts.
            isInvited = model != null && model.inviteeType == 2
            // Snapshot of the original required invitees. submitChangesFor compares the edited
            // list against it.
            requiredInvitees.addAll(updateModel?.param?.required ?: arrayListOf())
            isEditMode = true
            tvTitle.text = "修改日程"
            // 点开更多
            showMore()
            model?.let {
                wasAllDay = it.time?.allDay == 1
                isAllDay = it.time?.allDay == 1
                // Both ends are parsed through the presenter; the end is parsed with the all-day
                // flag, so all-day ends can be treated differently.
                startTime = presenter?.parseTime(model.time?.start) ?: 0
                endTime = presenter?.parseTime(model.time?.end, isAllDay) ?: 0
                catalogId = model.catalogId.toString()

                desc = model.description

                originalSummary = model.summary ?: ""
                originalLocation = model.location ?: ""
                et_title.setText(model.summary)
                tv_location.text = model.location
                if (!model.location.isNullOrEmpty()) {
                    // A single space goes into the hidden EditText when a location exists, the
                    // same state the focus listener leaves behind.
                    et_location.setText(" ")
                }
                presenter?.initModel(model)
                // If the presenter gives no reminder id, "-1" is stored. That differs from both
                // the default "1" and the "0" no-reminder value.
                reminderId = presenter?.getReminderId(model.reminders, isAllDay) ?: "-1"

            }
            // The switch icon is refreshed here because isAllDay was set directly, without going
            // through toggleAllDay.
            refreshAllDayIcon()
        }
        // The calendar list loads after the mode branch, so in edit mode catalogId is already set
        // and the loaded calendar is selected instead of the first one.
        loadCalendarList()
        this.initListener()
        observeDetail()
    }

    override fun getLayoutId(): Int {
        return R.layout.calendar__act_create
    }

    /**
     * Attached to the invitee input in initListener. Each change starts a contact search, and
     * removePendingTask in onStop cancels a search not yet run.
     */
    private val descWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {

            contactSearchHelper.search(s.toString())
        }
    }
    private fun refreshAllDayIcon() {
        // Shows the off or on switch image to match isAllDay.
        if (!isAllDay) {
            this.iv_day.setImageResource(R.drawable.calendar_switch_off)
        } else {
            iv_day.setImageResource(R.drawable.calendar_switch_open)
        }
    }

    /**
     * 拉取日历列表，填充可选日历并选中当前日历
     */
    private fun loadCalendarList() {
        // Keeps calendars whose type is 1 and whose status is 0 or 1, or whose privilege is 4. If
        // selectModels already holds entries, the new ones are appended.
        calenderDetailViewModel.getCalendarList(AccountManager.instance.getEmail()).observe(
            this,
            Observer {
                if (it.status == Status.SUCCESS) {
                    if (selectModels.isNullOrEmpty()) {
                        selectModels = ArrayList()
                    }
                    it.data?.forEach { item ->
                        if ((item.status == 0 || item.status == 1 || item.privilege == 4) && item.type == 1) {
                            val model = BaseSelectModel(
                                false,
                                0,
                                item.name,
                                item.catalogId.toLongOrNull() ?: 0L,
                                item.color
                            )
                            // While catalogId is empty, the first eligible calendar is selected
                            // and its id stored. After that, only items with the same id match, so
                            // in create mode one calendar is selected by default.
                            if (catalogId.isEmpty() || catalogId == item.catalogId) {
                                model.isSelect = true
                                catalogId = item.catalogId
                                presenter?.updateCatalog(item.catalogId, true, item.name, item.color)
                            }
                            // A status-0 calendar becomes the default; if several qualify, the
                            // last one wins.
                            if (item.status == 0 && item.type == 1) {
                                defaultCatalogId = item.catalogId
                            }
                            selectModels?.add(model)
                        }
                    }
                }
            })
    }

    private fun observeDetail() {
        // Redraws the form on each emission from the presenter. The time labels are always
        // refreshed, the rows below only once the extra section is shown.
        presenter?.getModelLiveData()?.observe(
            this,
            Observer {
                presenter?.let { p ->
                    val startL = p.parseTime(it?.time?.start)
                    val endL = p.parseTime(it?.time?.end, isAllDay)
                    setTimeRange(startL, endL)

                }

                if (!it.mailList.isNullOrEmpty()) {
                    // Each emission with a non-empty mail list hands that list to the invitee
                    // view.
                    invitess_view.addMailList(it.mailList!!)
                }

                // 更多部分数据填充
                if (isMoreShown) {
                    // An empty recurrence intro shows the non-repeating label and icon; otherwise
                    // the intro text is shown.
                    findViewById<TextView>(R.id.tv_rule).text = if (it?.recurIntro.isNullOrEmpty()) {
                        findViewById<ImageView>(R.id.iv_rule).setImageResource(R.drawable.calendar_icon_uncycle)
                        "不重复"
                    } else {
                        findViewById<ImageView>(R.id.iv_rule).setImageResource(R.drawable.calendar_icon_cycle)
                        it?.recurIntro
                    }
                    // The no-reminder label appears when the description text is empty or
                    // reminderId is "0".
                    findViewById<TextView>(R.id.tv_notification).text =
                        if (it?.remindersDesc.isNullOrEmpty() || reminderId == "0") {
                            findViewById<ImageView>(R.id.iv_notification).setImageResource(R.drawable.calendar_icon_notification_close)
                            "不提醒"
                        } else {
                            findViewById<ImageView>(R.id.iv_notification).setImageResource(R.drawable.calendar_icon_notification)
                            it?.remindersDesc
                        }
                    // A non-empty description shows the preview row, renders the HTML in
                    // rich_editor and makes the option container visible.
                    if (it?.description.isNullOrEmpty()) {
                        rl_desc.visibility = View.GONE
                        ll_desc.visibility = View.VISIBLE
                    } else {
                        ll_add_child.visibility = View.VISIBLE
                        rl_desc.visibility = View.VISIBLE
                        ll_desc.visibility = View.GONE
                        rich_editor.html = it?.description
                    }


                    // 忙碌
                    if (it?.transp == 0) {
                        busyView?.visibility = View.GONE
                        ll_busy.visibility = View.VISIBLE
                    } else {
                        // Any transparency other than 0 shows the inline row labelled as free. It
                        // uses id 20 for content taps and 36 for its close icon.
                        showOptionRowInline(
                            "空闲",
                            R.drawable.calendar_icon_free,
                            20,
                            36
                        )

                    }
                    // 公开范围
                    if (it?.clazz == CalenderClazzEnum.DEFAULT.value) {
                        priorityView?.visibility = View.GONE
                        ll_pri.visibility = View.VISIBLE
                    } else if (it?.clazz == CalenderClazzEnum.PUBLIC.value) {
                        // PUBLIC shows the public label. Every other non-default class shows the
                        // private label. Both use ids 19 and 35.
                        showOptionRowInline(
                            "公开",
                            R.drawable.calendar_icon_pub,
                            19,
                            35
                        )

                    } else {
                        showOptionRowInline(
                            "不公开",
                            R.drawable.calendar_icon_pri,
                            19,
                            35
                        )

                    }
                    // 日历
                    if (it?.catalogId == defaultCatalogId) {
                        calendarView?.visibility = View.GONE
                        ll_calender.visibility = View.VISIBLE
                    } else {
                        // Any calendar other than defaultCatalogId gets an inline row with its
                        // name. Until loadCalendarList finds a default, defaultCatalogId is empty,
                        // so a non-empty catalogId always shows the row.
                        showOptionRowInline(
                            it.catalogName,
                            R.drawable.calendar_icon_calendar,
                            18,
                            34
                        )
                    }
                }
            })

    }

    private fun formatTwoDigits(i: Int): String {
        // Pads to two digits: 7 gives "07" and 12 gives "12".
        return if (i < 10) "0${i}" else "$i"
    }

    private fun showTimeTipsDialog(month: Int) {

        // The action calls fixMonthlyRule. The dismiss listener calls submit(true), which skips
        // the monthly check, so submission continues once the dialog is dismissed.
        val dialog = SiriusActionBottomDialog(this) {
            presenter?.fixMonthlyRule()
        }
        dialog.setTitle(
            String.format(
                getString(R.string.calendar__create_month_tips),
                month,
                month
            )
        )
        dialog.setActionText(
            getString(R.string.calendar__create_month_sure),
            R.color.app_color
        )
        dialog.setCancelText(getString(R.string.calendar__create_month_cancel))
        dialog.setOnDismissListener {
            submit(true)

        }
        dialog.show()
    }

    private fun update(range: Int) {

        // Only edit mode has an updateModel, so create mode never sends an update.
        if (updateModel == null) {
            return
        }

        launchRequest({
            // An inviteeType of 1 is sent as the organizer; every other value, including null, is
            // sent as an invitee. A recurrenceId of 0 means a non-cycling schedule.
            val newInviteeType =
                if (updateModel?.param?.inviteeType == 1) "organizer" else "invitee"

            val newType = if (updateModel?.recurrenceId == 0L) "nocycle" else "cycle"
            // The catalog chosen in the presenter's model and the range are copied into
            // updateModel before sending.
            updateModel?.param?.catalogId = presenter?.getModel()?.catalogId
            updateModel?.range = range.toString()
            // Uses recurrenceRule, falling back to recur. Empty freq and userFreq fields are
            // filled from frequency and userFrequency, and the result is written back as
            // recurrenceRule.
            var recurrenceRule = updateModel?.param?.time?.recurrenceRule
            if (recurrenceRule == null) {
                recurrenceRule = updateModel?.param?.time?.recur
            }
            recurrenceRule?.let {
                it.freq = if (it.freq.isNullOrEmpty()) it.frequency else it.freq
                it.userFreq = if (it.userFreq.isNullOrEmpty()) it.userFrequency else it.userFreq
            }
            updateModel?.param?.time?.recurrenceRule = recurrenceRule

            // updateModel is non-null here because of the check at the top of update.
            calenderDetailViewModel.updateSchedule(
                AccountManager.instance.getEmail(),
                newType,
                newInviteeType,
                updateModel!!
            )
        }, {
            if (it != null) {
                // On a non-null result, the detail screen opens in mode 2 with the chosen range
                // and this screen finishes. A null result leaves the screen open.
                CalendarDetailActivity.start(
                    this,
                    updateModel?.param?.catalogId?.toLongOrNull(),
                    updateModel!!.scheduleId,
                    updateModel!!.recurrenceId,
                    2,
                    range
                )
                finish()
            }
        }, { code, err ->
            if (code == "401") {
                // Error code "401" shows a permission message; other errors show the error text.
                toast("没有权限")
            } else {
                toast(err.toString())
            }
        }, {
            // The last callback handles a network failure with a fixed toast.
            toast("操作失败，网络错误")
        })

    }

    private fun toggleAllDay() {
        // Flips the flag and resets the reminder to "1" with a label that matches the new mode.
        // The time is re-sent so an all-day end gains its extra day.
        isAllDay = !isAllDay
        refreshAllDayIcon()
        val reminder =
            if (isAllDay) "当天08:00" else "提前5分钟"
        reminderId = "1"
        presenter?.updateTime(
            if (isAllDay) 1 else 0,
            startTime,
            if (isAllDay) {
                endTime + 86400000
            } else {
                endTime
            }
        )
        presenter?.updateReminder(isAllDay, reminderId, reminder)


    }

    private fun create(createModel: CreateCalendarModel) {

        // Sends the create request. finish runs on any success callback, while the detail screen
        // opens only when a result object came back.
        launchRequest({
            calenderDetailViewModel.createSchedule(AccountManager.instance.getEmail(), createModel)
        }, {
            it?.let {
                CalendarDetailActivity.start(
                    this,
                    it.catalogId,
                    it.scheduleId,
                    it.recurrenceId,
                    1
                )
            }
            finish()
        }, { code, err ->
            toast(err.toString())
        }, {
            toast("操作失败，网络错误")
        })
    }

    private val contactListener = object : ContactManager.SelectListener {
        // Picked contacts become MailAddress entries (name and email) and are added to the
        // presenter's invitees.
        override fun onSelected(type: ContactManager.SelectType, contactList: MutableList<Contact>) {

            val webMaiList = contactList.map {
                MailAddress(it.name, it.email())
            }
            presenter?.addInvitees(webMaiList)

        }

    }

    /**
     * Built on first use with no locking, so it must only be touched from the main thread.
     */
    private val contactSearchHelper: ContactSearchHelper by lazy(LazyThreadSafetyMode.NONE) {
        ContactSearchHelper(contactViewModel)
    }

    /**
     * Both view models use NewInstanceFactory, which builds them through their no-argument
     * constructors.
     */
    private val calenderDetailViewModel: CalenderDetailViewModel by viewModels {
        ViewModelProvider.NewInstanceFactory()
    }

    private val contactViewModel: ContactViewModel by viewModels {
        ViewModelProvider.NewInstanceFactory()
    }

    /**
     * Filled once in onCreate with the loaded required invitees and never changed afterwards.
     */
    private val requiredInvitees = ArrayList<String>()

    private fun submit(isConfirm: Boolean = false) {
        val model = presenter?.getModel()
        // The required list is rebuilt from the invitee view before any check, so the model
        // matches the input even when submit stops early for a dialog.
        model?.required?.clear()
        model?.required?.addAll(invitess_view.addressList)
        if (model == null) return
        // 按月重复且开始日期大于28号时先提示
        if (!isConfirm &&
            (model.time?.recurrenceRule?.freq == "MONTHLY" || model.time?.recur?.frequency == "MONTHLY") &&
            (model.time?.start?.d ?: 0) > 28
        ) {
            // A monthly rule starting after day 28 first shows the tip. Example: a start on day 31
            // shows the dialog with 31. isConfirm is true on the retry, which skips this step.
            showTimeTipsDialog(model.time?.start?.d ?: 0)
            return
        }

        if (isEditMode) {
            // A recurring schedule with a changed time or rule asks about a single scope first. A
            // time change limits it to the current occurrence.
            if (updateModel?.recurrenceId != 0L) {
                if (presenter?.isTimeChanged(startTime, endTime) == true || presenter?.isRuleChanged() == true) {
                    showSingleScopeDialog(presenter?.isTimeChanged(startTime, endTime) == true)
                    return
                }
            }

            // Non-recurring edits always apply to ALL. Recurring edits without time or rule
            // changes let the user choose the scope.
            if (updateModel != null && updateModel!!.recurrenceId == 0L) {
                submitChangesFor(CalenderScheduleModifyEnum.ALL.value)
            } else {
                showUpdateScopeDialog()
            }
        } else {
            submitChangesFor()
        }
    }

    /**
     * 根据参与人、时间、标题、地点的变化决定是否询问发送邮件
     */
    private fun submitChangesFor(range: Int? = null) {
        // A null range means create; any range means update with that scope.
        val hasRequired = !presenter?.getModel()?.required.isNullOrEmpty()
        // Counts as changed when the sizes differ, or when any original invitee is missing now.
        // Example: original [a, b] and now [a, c] gives true, while [b, a] gives false.
        val isRequiredChanged = isEditMode && run {
            val required = presenter?.getModel()?.required
            if (required != null && requiredInvitees.size == required.size) {
                requiredInvitees.any { invitee ->
                    presenter?.getModel()?.required?.contains(invitee) == false
                }
            } else {
                true
            }
        }

        // Create mode asks about sending mail only when there are required invitees.
        if (!isEditMode) {
            if (hasRequired) {
                showSendConfirmDialog(false, range)
            } else {
                saveModel(range)
            }
            return
        }

        // Uses the EditText text unless it is blank. The single-space placeholder trims to blank,
        // so the displayed location is used then.
        val newLocation =
            if (et_location.text?.trim().isNullOrEmpty()) {
                tv_location.text.toString()
            } else {
                et_location.text.toString()
            }
        // Invited schedules never prompt. Otherwise a changed invitee list prompts at once.
        if (!isInvited && isRequiredChanged) {
            showSendConfirmDialog(isRequiredChanged, range)
        } else {
            // With invitees, a prompt appears if the time, the title or the location differs from
            // the loaded schedule; if none differ, the change is saved without asking.
            if (!isInvited && (isRequiredChanged || hasRequired)) {
                if (presenter?.isTimeChanged(startTime, endTime) == true) {
                    showSendConfirmDialog(isRequiredChanged, range)
                    return
                }
                if (et_title.text.toString() != updateModel?.param?.summary) {
                    showSendConfirmDialog(isRequiredChanged, range)
                    return
                }
                if (newLocation != updateModel?.param?.location) {
                    showSendConfirmDialog(isRequiredChanged, range)
                    return
                }
            }
            saveModel(range)
        }
    }

    private fun saveModel(range: Int? = null, senderMail: Int? = 2) {
        // Fills the model from the form and sends it. senderMail defaults to 2 when none is given,
        // which is the value the no-send choice also uses.
        presenter?.getModel()?.let { param ->
            param.summary = et_title.text.toString()
            param.description = desc
            val newLocation =
                if (tv_location.text.isNullOrEmpty()) {
                    et_location.text.toString()
                } else {
                    tv_location.text.toString()
                }
            param.location = newLocation
            param.senderMail = senderMail ?: 2

            if (isAllDay) {
                // All-day ends get the extra day (86400000 ms) before the presenter converts them.
                param.time?.end = presenter?.toEnd(endTime + 86400000)
            }

            if (range == null) {
                create(param)
            } else {
                updateModel?.param = param
                update(range)
            }
        }

    }

    /**
     * The first item only shows the tip text. The branches for 2 and 3 match the send and no-send
     * items built with those numbers, which call saveModel with senderMail 1 or 2.
     */
    private fun showSendConfirmDialog(isModify: Boolean, range: Int?) {
        val dialog = SiriusBottomSheetDialog(this)
        dialog.setContentGravity(Gravity.CENTER)
        val type =
            CalenderLineDividerItemDecoration(
                this,
                1
            )
        type.setDrawable(resources.getDrawable(R.drawable.calender_one_px_divider))
        // The tip text depends on the case: a changed invitee list gets its own text; otherwise
        // create and update each have their own.
        val text =
            if (isModify) {
                getString(R.string.calendar__updater_change_required)
            } else {
                if (range == null) {
                    getString(R.string.calendar__create_email_tips)
                } else {
                    getString(R.string.calendar__updater_change_tips)
                }

            }
        dialog.setItemDecoration(type)
        dialog.setCancelText(getString(R.string.calendar__desc_cancel))
        dialog.setMenuItems(
            listOf(
                MenuItem(
                    0,
                    1,
                    text,
                    resources.getColor(R.color.c_7D8085_60)
                ),
                MenuItem(
                    0,
                    2,
                    getString(R.string.calendar__create_send),
                    resources.getColor(R.color.app_color)
                ),
                MenuItem(
                    0,
                    3,
                    getString(R.string.calendar__create_no_send),
                    resources.getColor(R.color.c_262A33)
                )
            )
        )
        dialog.setOnItemClickListener(object : OnMenuItemClickListener {
            override fun onItemClick(position: Int, menuItem: MenuItem?) {
                when (position) {
                    2 -> {
                        saveModel(range, 1)
                    }
                    3 -> {
                        saveModel(range, 2)
                    }
                }
            }
        })
        dialog.show()
    }

    /**
     * Offers one scope item. A changed time allows only the current occurrence, and a rule-only
     * change allows only ALL.
     */
    private fun showSingleScopeDialog(isTime: Boolean) {
        val dialog = SiriusBottomSheetDialog(this)
        val text =
            if (isTime) {
                getString(R.string.calendar__updater_time_current)
            } else {
                getString(R.string.calendar__updater_time_all)
            }
        dialog.setContentGravity(Gravity.CENTER)
        val type =
            CalenderLineDividerItemDecoration(
                this,
                1
            )
        type.setDrawable(resources.getDrawable(R.drawable.calender_one_px_divider))
        dialog.setItemDecoration(type)

        dialog.setMenuItems(
            listOf(
                MenuItem(
                    0,
                    1,
                    text,
                    resources.getColor(R.color.c_262A33)
                )
            )
        )
        dialog.setOnItemClickListener(object : OnMenuItemClickListener {
            override fun onItemClick(position: Int, menuItem: MenuItem?) {
                when (position) {
                    1 -> {

                        val range =
                            if (isTime)
                                CalenderScheduleModifyEnum.CURRENT.value
                            else
                                CalenderScheduleModifyEnum.ALL.value
                        submitChangesFor(range)
                    }
                }
            }
        })
        dialog.show()
    }

    /**
     * Lets the user pick the scope for a recurring edit. Position 1 applies to the current
     * occurrence and position 2 to all.
     */
    private fun showUpdateScopeDialog() {
        val dialog = SiriusBottomSheetDialog(this)
        dialog.setContentGravity(Gravity.CENTER)
        val type =
            CalenderLineDividerItemDecoration(
                this,
                1
            )
        type.setDrawable(resources.getDrawable(R.drawable.calender_one_px_divider))
        dialog.setItemDecoration(type)

        val list: List<MenuItem>

        // When the all-day flag changed, only the current-occurrence item is offered.
        if (wasAllDay != isAllDay) {
            list = listOf(
                MenuItem(
                    0,
                    1,
                    getString(R.string.calendar__updater_time_current),
                    resources.getColor(R.color.c_262A33)
                )
            )
        } else {
            list = listOf(
                MenuItem(
                    0,
                    1,
                    getString(R.string.calendar__updater_time_current),
                    resources.getColor(R.color.c_262A33)
                ),
                MenuItem(
                    0,
                    2,
                    getString(R.string.calendar__updater_time_all),
                    resources.getColor(R.color.c_262A33)
                )
            )
        }

        dialog.setMenuItems(
            list
        )
        dialog.setOnItemClickListener(object : OnMenuItemClickListener {
            override fun onItemClick(position: Int, menuItem: MenuItem?) {
                when (position) {
                    1 -> {
                        submitChangesFor(
                            CalenderScheduleModifyEnum.CURRENT.value
                        )
                    }
                    2 -> {
                        submitChangesFor(
                            CalenderScheduleModifyEnum.ALL.value
                        )
                    }
                }
            }
        })
        dialog.show()
    }

    override fun onDestroy() {
        // The listener is removed before super.onDestroy. The shared calendar list is then cleared
        // and nulled, so the next screen reloads it.
        ContactManager.instance.removeSelectListener(contactListener)
        super.onDestroy()
        selectModels?.clear()
        selectModels = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Back goes through the same check as the navigation icon instead of closing at once.
            KeyEvent.KEYCODE_BACK -> {
                showFinishDialogIfNeed()
                return true
            }
            else -> {}
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun showFinishDialogIfNeed() {
        // In edit mode, a location counts as changed only when both the EditText and the display
        // text differ from the original. In create mode, any title or location text counts.
        val hasDataChange = if (this.isEditMode) {
            et_title.text.toString() != originalSummary ||
                    (et_location.text.toString() != originalLocation &&
                            tv_location.text.toString() != originalLocation)
        } else {
            !et_title.text.isNullOrEmpty() || !et_location.text.isNullOrEmpty()
        }
        if (!hasDataChange) {
            // With no text change and no presenter change, the screen closes without asking;
            // otherwise a confirm dialog closes it.
            if (presenter?.hasChanged() != true) {
                finish()
                return
            }
        }

        val dialog = SiriusActionBottomDialog(this) {
            finish()
        }
        dialog.setTitle(getString(R.string.calendar__create_finish_tips))
        dialog.setActionText(
            getString(R.string.calendar__desc_submit),
            R.color.c_F74F4F
        )
        dialog.setCancelText(getString(R.string.calendar__desc_cancel))
        dialog.show()
    }

    override fun onPause() {
        // Clears focus from the inputs, which hides station_view and resets the invitee input's
        // focus state.
        super.onPause()
        et_title.clearFocus()
        et_location.clearFocus()
        station_view.visibility = View.GONE
        invitess_view.clearFocus()
        invitess_view.onInputFocusChanged(false)
    }

    override fun onStop() {
        // Drops any search still queued from descWatcher before the screen stops.
        contactSearchHelper.removePendingTask()
        super.onStop()
    }

    private fun setTimeRange(startMills: Long, endMills: Long) {
        // Builds the start and end labels in GMT+8, using the date formatter for all-day events
        // and hour-and-minute text otherwise.
        val startCalendar =
            Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        startCalendar.timeInMillis = startMills
        val endCalendar =
            Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        endCalendar.timeInMillis = endMills

        var leftBottom = ""
        var rightTop = ""
        var leftTop: String
        var rightBottom: String


        val daysOfWeek = resources.getStringArray(R.array.day_of_week)
        // DAY_OF_WEEK runs from 1 to 7, so subtracting 1 maps it onto array indexes 0 to 6.
        leftBottom = daysOfWeek[startCalendar.get(Calendar.DAY_OF_WEEK) - 1] ?: ""
        rightBottom = daysOfWeek[endCalendar.get(Calendar.DAY_OF_WEEK) - 1] ?: ""

        // When the end falls in a later year, dates are formatted with the year; otherwise without
        // it.
        if (endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR) > 0) {
            if (isAllDay) {
                leftTop = TimeFormatUtil.formatWithYear(startCalendar.timeInMillis)
                rightTop = TimeFormatUtil.formatWithYear(endCalendar.timeInMillis)
            } else {
                // Timed events show the clock in the top label, for example "09 : 05", and the
                // date plus weekday in the bottom label.
                leftTop =
                    "${formatTwoDigits(startCalendar.get(Calendar.HOUR_OF_DAY))} : ${
                        formatTwoDigits(
                            startCalendar.get(Calendar.MINUTE)
                        )
                    }"
                rightTop =
                    "${formatTwoDigits(endCalendar.get(Calendar.HOUR_OF_DAY))} : ${
                        formatTwoDigits(
                            endCalendar.get(
                                Calendar.MINUTE
                            )
                        )
                    }"
                leftBottom = "${TimeFormatUtil.formatWithYear(startCalendar.timeInMillis)} ${leftBottom}"
                rightBottom = "${TimeFormatUtil.formatWithYear(endCalendar.timeInMillis)} ${rightBottom}"
            }
        } else {
            if (isAllDay) {
                leftTop = TimeFormatUtil.formatWithoutYear(startCalendar.timeInMillis)
                rightTop = TimeFormatUtil.formatWithoutYear(endCalendar.timeInMillis)
            } else {
                leftTop =
                    "${formatTwoDigits(startCalendar.get(Calendar.HOUR_OF_DAY))} : ${
                        formatTwoDigits(
                            startCalendar.get(Calendar.MINUTE)
                        )
                    }"
                rightTop =
                    "${formatTwoDigits(endCalendar.get(Calendar.HOUR_OF_DAY))} : ${
                        formatTwoDigits(
                            endCalendar.get(
                                Calendar.MINUTE
                            )
                        )
                    }"
                // Within one year the date and weekday are joined without a space, while the
                // cross-year case puts a space between them.
                leftBottom = "${TimeFormatUtil.formatWithoutYear(startCalendar.timeInMillis)}${leftBottom}"
                rightBottom = "${TimeFormatUtil.formatWithoutYear(endCalendar.timeInMillis)}${rightBottom}"
            }
        }
        start_time.text = leftTop
        start_detail.text = leftBottom
        end_time.text = rightTop
        end_detail.text = rightBottom
    }

    /**
     * 填充忙碌，公开范围，日历
     */
    private fun showOptionRowInline(
        text: String?,
        iconRes: Int,
        inlineViewId: Int,
        iconRightId: Int
    ) {
        // Hides the plain row, inflates the matching stub on first use and fills it. Any exception
        // is logged and the row is left as it was.
        try {
            ll_add_child.visibility = View.VISIBLE
            when (inlineViewId) {
                20 -> {
                    ll_busy.visibility = View.GONE
                    if (busyView == null) {
                        // A ViewStub can inflate only once, so the view is cached in its field and
                        // reused on later calls.
                        busyView = findViewById<ViewStub>(R.id.vs_busy).inflate() as QZOneLineView
                    }
                    fillOptionView(busyView, text, iconRes, inlineViewId, iconRightId)
                }
                19 -> {
                    ll_pri.visibility = View.GONE
                    if (priorityView == null) {

                        priorityView = findViewById<ViewStub>(R.id.vs_pri).inflate() as QZOneLineView
                    }
                    fillOptionView(priorityView, text, iconRes, inlineViewId, iconRightId)
                }
                18 -> {
                    ll_calender.visibility = View.GONE

                    if (calendarView == null) {
                        calendarView = findViewById<ViewStub>(R.id.vs_calendar).inflate() as QZOneLineView
                    }
                    fillOptionView(calendarView, text, iconRes, inlineViewId, iconRightId)
                }

            }
        } catch (e: Exception) {
            Logger.log(e)
        }

    }

    /**
     * 填充view
     */
    private fun fillOptionView(
        optionView: QZOneLineView?,
        text: String?,
        drawableIconId: Int,
        optionText: Int,
        rightViewId: Int,
        isCalenderView: Boolean = false
    ) {
        // Shows the row with its text and icon and hides the arrow. Content taps send optionText
        // and close-icon taps send rightViewId to onClick through this activity.
        optionView?.visibility = View.VISIBLE
        optionView?.setContent(text)
        optionView?.setLeftIcon(drawableIconId)
        optionView?.setContentClickListener(this, optionText)
        optionView?.setArrowVisible(false)
        optionView?.setRightIconVisible(true)
        optionView?.setLeftIconVisible(true)
        optionView?.setRightIcon(R.drawable.calendar_icon_close)
        optionView?.setRightIconClickListener(this, rightViewId)
        if (isCalenderView) {
            optionView?.select()
        }
    }

}
