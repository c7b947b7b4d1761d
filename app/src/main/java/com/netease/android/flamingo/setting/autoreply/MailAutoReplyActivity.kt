/*
 * Lets the user edit one automatic mail reply rule: it fetches the rule list, edits only the first
 * rule with its first condition and first action, and writes that single rule back. onCreate adds
 * the save button, wires the widget listeners, then loads data. The load replaces ruleItem,
 * condiction and action, which the listeners and save() later change in place. Start and end times
 * are kept in startTime and endTime, filled either from the loaded condition or from the date
 * pickers. save() validates the input, builds a one-item list, and calls update when the rule has
 * an id or add otherwise.
 */
package com.netease.android.flamingo.setting.autoreply

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.google.gson.JsonArray
import com.google.gson.JsonPrimitive
import com.netease.android.core.AppContext
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.ui.SiriusBackConfirm
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.databinding.AppActivityMailAutoReplySettingBinding
import com.netease.android.flamingo.mail.data.model.Action
import com.netease.android.flamingo.mail.data.model.Condiction
import com.netease.android.flamingo.mail.data.model.Item
import com.netease.android.flamingo.mail.data.model.MailRules

/**
 * Back presses go through SiriusBackConfirm, whose dialog text comes from message().
 */
class MailAutoReplyActivity : SiriusBindingTitleActivity<AppActivityMailAutoReplySettingBinding>(),
    SiriusBackConfirm {

    private val viewModel: MailAutoReplyViewModel by viewModels()
    /**
     * Kept so onBackPressed can check whether the save button is enabled; it stays null until
     * addRightButton runs in onCreate.
     */
    private var btnSave: TextView? = null
    private var dataLoaded: Boolean = false
    /**
     * Container sent to the view model on save; its items are replaced by a one-element list
     * holding ruleItem.
     */
    private var mailRules: MailRules = MailRules()
    /**
     * Rule being edited; replaced by the first loaded item, or by a fresh Item when the list is
     * empty, and sent back by save().
     */
    private var ruleItem: Item = Item()

    /**
     * 记录已选，启动和结束时间>来源于用户选择；
     */
    private var startTime: Long? = null
    /**
     * Null means no end date: save() then writes a single-time "gt" condition instead of a
     * "between" range.
     */
    private var endTime: Long? = null

    /**
     * 设置action
     */
    private var action: Action = Action()

    /**
     * 设置condition[time] > time/(time1 , time2)
     */
    private var condiction: Condiction = Condiction()

    /**
     * Builds the title bar's save text button, centred in its slot; tapping it runs save().
     */
    private fun addRightButton() {
        val rightBtn = TextView(this).apply {
            text = getString(R.string.core__save)
            setTextColor(AppContext.getColor(R.color.color_brand_6))
            textSize = 16f
            setOnClickListener { save() }
        }
        btnSave = rightBtn
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        setRightView(rightBtn, params)
    }

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): AppActivityMailAutoReplySettingBinding {
        return AppActivityMailAutoReplySettingBinding.inflate(layoutInflater)
    }

    /**
     * Prompt text for the confirm dialog that onBackPressed shows.
     */
    override fun message(): CharSequence = "编辑内容尚未保存，确认退出吗？"

    override fun titleText(): CharSequence = getString(R.string.app__s_mail_auto_reply)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The button and listeners are set up before loadData, so the widgets are ready when the
        // asynchronous result is rendered.
        addRightButton()
        initView()
        loadData()
    }

    private fun initView() {
        contentViewBinding.autoReplySwitch.apply {
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    contentViewBinding.content.visibility = View.VISIBLE
                } else {
                    contentViewBinding.content.visibility = View.GONE
                }
                // Keeps the rule's disabled flag as the inverse of the switch; save() also sets it
                // again from the switch.
                ruleItem.disabled = !isChecked
            }
        }
        contentViewBinding.startDate.apply {
            setOnClickListener {
                // The picker opens at the current startTime, or with null when no start has been
                // chosen yet.
                val picker = DatePickDialog.newInstance(true, startTime).apply {
                    setOnDatePickListener(object : DatePickDialog.OnDatePickListener {
                        override fun onDatePicked(timeInMills: Long) {
                            startTime = timeInMills
                            contentViewBinding.startDate.setText(
                                TimeFormatter.simpleDateFormatYMDHHMM(
                                    timeInMills
                                )
                            )
                        }
                    })
                }
                picker.show(supportFragmentManager, null)
            }
        }

        contentViewBinding.endTime.apply {
            setOnClickListener {
                // Opens at the end time, falling back to the start time so the end picker begins
                // near the chosen start.
                val picker =
                    DatePickDialog.newInstance(
                        false,
                        endTime ?: startTime
                    ).apply {
                        setOnDatePickListener(object : DatePickDialog.OnDatePickListener {
                            override fun onDatePicked(timeInMills: Long) {
                                // A value of -1 from the picker clears the end date, so save()
                                // writes an open-ended "gt" condition.
                                if (timeInMills == -1L) {
                                    endTime = null
                                    contentViewBinding.endTime.setText("")
                                } else {
                                    endTime = timeInMills
                                    contentViewBinding.endTime.setText(
                                        TimeFormatter.simpleDateFormatYMDHHMM(
                                            timeInMills
                                        )
                                    )
                                }
                            }
                        })
                    }
                picker.show(supportFragmentManager, null)
            }
        }

        contentViewBinding.onlyInAddressBook.apply {
            setOnClickListener {
                // Inside apply, isChecked is this view's own state, so each click inverts it.
                contentViewBinding.onlyInAddressBook.isChecked = !isChecked
            }
        }

        contentViewBinding.samePerson1Times7Days.apply {
            setOnClickListener {
                contentViewBinding.samePerson1Times7Days.isChecked = !isChecked
            }
        }
    }

    /**
     * 初始化页面数据
     */
    private fun loadData() {
        // An empty MailRules is passed as the query; dataLoaded becomes true after any result,
        // success or failure.
        viewModel.getMailRules(MailRules()).observe(this) { res ->
            if (res.isSuccess) {
                res.data?.let {
                    mailRules.items = it
                    // Only the first item, first condition and first action are edited; any
                    // further items are dropped from mailRules on save.
                    ruleItem = it.firstOrNull() ?: Item()
                    condiction = ruleItem.condictions?.firstOrNull() ?: Condiction()
                    action = ruleItem.actions?.firstOrNull() ?: Action()
                    renderUI(it)
                }
            }
            dataLoaded = true
        }
    }

    /**
     * 根据接口返回的数据渲染页面
     */
    private fun renderUI(data: List<Item>) {
        // With an empty list nothing is rendered and the widgets keep their defaults.
        data.firstOrNull()?.let {
            // A null disabled flag counts as enabled, so the switch is checked and the content is
            // shown.
            if (it.disabled == true) {
                contentViewBinding.content.visibility = View.GONE
                contentViewBinding.autoReplySwitch.isChecked = false
            } else {
                contentViewBinding.content.visibility = View.VISIBLE
                contentViewBinding.autoReplySwitch.isChecked = true
            }
            it.actions?.firstOrNull()?.apply {
                this@MailAutoReplyActivity.contentViewBinding.replyContent.setContentText(
                    Html.fromHtml(this.content)
                )
                // Null flags are shown as unchecked.
                contentViewBinding.onlyInAddressBook.isChecked = this.onlyContact ?: false
                contentViewBinding.samePerson1Times7Days.isChecked =
                    this.onceForSameSender ?: false
            }
            it.condictions?.firstOrNull()?.let { cond ->
                // operand is either a single start time or a [start, end] array
                if (cond.operand?.isJsonPrimitive == true) {
                    // A single value fills only the start field and startTime; the end field and
                    // endTime stay empty.
                    cond.operand?.asString?.let { start ->
                        contentViewBinding.startDate.setText(
                            TimeFormatter.simpleDateFormatYMDHHMMSS(start)
                        )
                        this.startTime = TimeFormatter.dateToMillis(start)
                    }
                } else if (cond.operand?.isJsonArray == true) {
                    cond.operand?.asJsonArray?.let {
                        // Arrays with fewer than two entries are ignored and leave both fields
                        // empty; entry 0 is the start and entry 1 is the end.
                        if (it.size() >= 2) {
                            contentViewBinding.startDate.setText(
                                TimeFormatter.simpleDateFormatYyyyMmDdHhMm(
                                    it[0].asString,
                                    "yyyy-MM-dd HH:mm"
                                )
                            )
                            contentViewBinding.endTime.setText(
                                TimeFormatter.simpleDateFormatYyyyMmDdHhMm(
                                    it[1].asString,
                                    "yyyy-MM-dd HH:mm"
                                )
                            )
                            this.startTime = TimeFormatter.dateToMillis(it[0].asString)
                            this.endTime = TimeFormatter.dateToMillis(it[1].asString)
                        }
                    }
                }
            }
        }
    }


    /**
     * Validation runs only when the switch is on; a disabled rule is saved with whatever condition
     * and action it already had.
     */
    private fun save() {
        val text = contentViewBinding.replyContent.getContentText()

        // This is set before validation, so an early return still leaves ruleItem holding the
        // switch state.
        ruleItem.disabled = !contentViewBinding.autoReplySwitch.isChecked

        ruleItem.disabled?.let {
            if (!it) {
                // Empty reply text stops the save with a toast, and no request is sent.
                if (text.isEmpty()) {
                    toast(getString(R.string.app__s_please_input_reply_content))
                    return
                } else {
                    action.content  = text
                }
                if (startTime == null) {
                    toast(getString(R.string.app__s_start_time_can_not_be_empty))
                    return
                } else {
                    action.onlyContact = contentViewBinding.onlyInAddressBook.isChecked
                    action.onceForSameSender = contentViewBinding.samePerson1Times7Days.isChecked
                    if (endTime == null) {
                        // Example: a startTime of 1000 with no end gives operand 1000 and operator
                        // "gt".
                        condiction.operand = JsonPrimitive(startTime)
                        condiction.operator = "gt"
                    } else {
                        // Both times are non-null here. For example, a start of 2000 and an end of
                        // 1000 is rejected, while equal times pass and form a "between" range.
                        if (startTime!! > endTime!!) {
                            toast(getString(R.string.app__s_start_date_cannot_be_greater_than_end_date))
                            return
                        } else {
                            condiction.operand = JsonArray().apply {
                                add(startTime)
                                add(endTime)
                            }
                            condiction.operator = "between"
                        }
                    }
                    // The condition carries the same disabled flag as the rule and always targets
                    // the receivedDate field.
                    condiction.disabled = ruleItem.disabled
                    condiction.field = "receivedDate"
                }
            }
        }
        // Conditions and actions are replaced by the edited single ones only for an enabled rule.
        mailRules.items = ruleItem.apply {
            ruleItem.disabled?.let {
                if (!it) {
                    condictions = listOf(
                        condiction
                    )
                    actions = listOf(
                        action
                    )
                }
            }
        }.run {
            listOf(this)
        }

        // 更新
        if (ruleItem.id != null) {
            viewModel.updateMailRules(mailRules).observe(this) {
                // Success shows a toast and closes the screen; failure shows the returned message,
                // or a generic retry text, and stays open.
                if (it.isSuccess) {
                    toast(getString(R.string.core__s_save_success))
                    finish()
                } else {
                    toast(
                        it.message
                            ?: getString(R.string.common__s_save_failure_please_retry)
                    )
                }
            }
        } else {
            viewModel.addMailRules(mailRules).observe(this) {
                // Same outcome handling as the update branch.
                if (it.isSuccess) {
                    toast(getString(R.string.core__s_save_success))
                    finish()
                } else {
                    toast(
                        it.message
                            ?: getString(R.string.common__s_save_failure_please_retry)
                    )
                }
            }
        }
    }

    /**
     * Asks for confirmation while the save button exists and is enabled; otherwise the default
     * back handling runs.
     */
    override fun onBackPressed() {
        if (btnSave?.isEnabled == true) {
            showConfirmDialog(this)
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * A null context does nothing; a non-Activity context needs FLAG_ACTIVITY_NEW_TASK to
         * start an activity.
         */
        fun start(context: Context?) {
            context?.let {
                Intent(it, MailAutoReplyActivity::class.java).apply {
                    if (context !is Activity) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                }.run {
                    context.startActivity(this)
                }
            }
        }
    }
}
