/*
 * Lets the user choose how a recurring calendar rule ends: never, on a date, or after a number of
 * occurrences. The caller passes four intent extras: the current choice, an optional room limit, a
 * recurring-room flag and the schedule start time. initData turns these into three rows whose
 * positions equal the ITEM_ constants, and initAdapter hands the rows to the list. Picking a row
 * either posts a finished model right away or opens a date or count dialog whose done action
 * builds the model. Each result goes out on the LiveEventBus key KEY_CALENDAR_CHOOSE_RULE rather
 * than as an activity result, and the screen then finishes.
 */
package com.netease.android.flamingo.calender.ui.create

import com.jeremyliao.liveeventbus.LiveEventBus
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.CustomRuleDealLineModel
import com.netease.android.flamingo.calender.adapter.RuleDeadlineChooseAdapter
import com.netease.android.flamingo.calender.databinding.ActivityCalendarCustomDeadloneRuleLayoutBinding
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.RoomRuleLimit
import com.netease.android.flamingo.calender.utils.toDateTime
import com.netease.android.flamingo.calender.utils.toVTime
import com.netease.android.flamingo.calender.views.dialog.RuleEndTimeDialog
import com.netease.android.flamingo.calender.views.dialog.RuleLimitCountDialog

import org.joda.time.DateTime

class ChooseRuleDeadlineActivity : BaseActivity() {

    companion object {
        const val EXTRA_RULE_MODEL = "extra_rule_model"
        const val EXTRA_LIMIT_RULE = "extra_limit_rule"
        const val EXTRA_IS_RECUR_ROOM = "extra_is_recur_room"
        const val EXTRA_SCHEDULE_START_TIME = "extra_schedule_start_time"
        /**
         * Row ids, which also serve as positions in ruleData because initData builds the rows in
         * this order.
         */
        const val ITEM_NOT_END = 0
        const val ITEM_SOMEDAY_END = 1
        const val ITEM_LIMIT_COUNT = 2

        /**
         * Does nothing when context is null; the opening transition is applied after
         * startActivity, and finish applies the matching close transition.
         */
        fun start(
            context: Activity?, ruleModel: CustomRuleDealLineModel?,
            forceLimitMeetRule: RoomRuleLimit?,
            isRecurRoom: Boolean,
            startDt: DateTime?,
        ) {
            context?.run {
                val intent = Intent(context, ChooseRuleDeadlineActivity::class.java)
                intent.putExtra(EXTRA_RULE_MODEL, ruleModel)
                intent.putExtra(EXTRA_LIMIT_RULE, forceLimitMeetRule)
                intent.putExtra(EXTRA_IS_RECUR_ROOM, isRecurRoom)
                intent.putExtra(EXTRA_SCHEDULE_START_TIME, startDt)
                startActivity(intent)
            }
            context?.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent)
        }
    }

    /**
     * Choice passed in by the caller; it is null when no end rule has been chosen yet.
     */
    private var dealLineModel: CustomRuleDealLineModel? = null

    // 当前周期会议 最大的结束日期和结束次数
    @JvmField
    var roomRuleLimit: RoomRuleLimit? = null

    /**
     * When true, only the end-date row stays clickable, and the end-date dialog is capped by
     * roomRuleLimit.until.
     */
    @JvmField
    var isRecurRule = false

    /**
     * Falls back to now when the extra is missing; it seeds the date dialog when no end date was
     * chosen before.
     */
    @JvmField
    var scheduleStartTime: DateTime = DateTime.now()

    /**
     * Selection as it was when the screen opened. Its time and count seed the two dialogs, and
     * clicks never update it because every pick finishes the screen.
     */
    private var selectModel: CustomRuleDealLineModel? = null

    /**
     * Must run after initData, otherwise ruleData is still empty when it is submitted.
     */
    private fun initAdapter() {
        binding.ruleView.adapter = adapter
        adapter.submitList(ruleData)
    }

    private fun initData() {
        this.dealLineModel = intent.getSerializableExtra(EXTRA_RULE_MODEL) as? CustomRuleDealLineModel
        roomRuleLimit = intent.getSerializableExtra(EXTRA_LIMIT_RULE) as? RoomRuleLimit
        isRecurRule = intent.getBooleanExtra(EXTRA_IS_RECUR_ROOM, false)
        scheduleStartTime =
            intent.getSerializableExtra(EXTRA_SCHEDULE_START_TIME) as? DateTime ?: DateTime.now()

        // With no incoming choice, the never-end row is selected by default.
        val currentModel = dealLineModel ?: CustomRuleDealLineModel(
            getString(R.string.calendar__s_donot_end), ITEM_NOT_END).apply {
            select = true
            count = null
            time = null
            canClick = true
        }
        selectModel = currentModel
        // Builds one row per label and reuses the incoming model for the row whose index matches
        // its id, so its stored date or count is kept. Example: with isRecurRule true and an
        // incoming id 2 with count 5, rows 0 and 2 are disabled, row 2 is selected with count 5,
        // and row 1 is the only clickable row.
        listOf(
            getString(R.string.calendar__s_donot_end),
            getString(R.string.calendar__s_someday_end),
            getString(R.string.calendar__s_limit_recur_count)
        ).forEachIndexed { index, name ->
            if (currentModel.id == index) {
                currentModel.select = true
                // Recomputed even for the incoming model, so a default never-end choice also
                // becomes unclickable for recurring rooms.
                currentModel.canClick = !isRecurRule || (index != ITEM_NOT_END && index != ITEM_LIMIT_COUNT)
                ruleData.add(currentModel)
            } else {
                val model = CustomRuleDealLineModel(name, index)
                model.select = false
                model.count = null
                model.time = null
                model.canClick = !isRecurRule || (index != ITEM_NOT_END && index != ITEM_LIMIT_COUNT)
                ruleData.add(model)
            }
        }
    }

    private val binding: ActivityCalendarCustomDeadloneRuleLayoutBinding by viewBinding(
        ActivityCalendarCustomDeadloneRuleLayoutBinding::bind
    )

    private val ruleData = arrayListOf<CustomRuleDealLineModel>()

    /**
     * Lazy, so the click lambdas, which call getString and open dialogs on this activity, are
     * created only when initAdapter first reads the adapter.
     */
    private val adapter: RuleDeadlineChooseAdapter by lazy {
        RuleDeadlineChooseAdapter(
            itemClick = {
                when (it.id) {
                    // Never-end needs no input, so a fresh model is posted and the screen closes
                    // at once.
                    ITEM_NOT_END -> {
                        val model = CustomRuleDealLineModel(
                            getString(R.string.calendar__s_donot_end), id = ITEM_NOT_END).apply {
                            select = true
                            count = null
                            time = null
                            canClick = true
                        }
                        LiveEventBus.get<CustomRuleDealLineModel>("KEY_CALENDAR_CHOOSE_RULE")
                            .post(model)
                        finish()
                    }

                    ITEM_SOMEDAY_END -> {
                        // The room's until date limits the picker only for recurring rooms that
                        // have a limit; otherwise roomUntil stays null.
                        var forceTime: DateTime? = null
                        if (roomRuleLimit != null && isRecurRule) {
                            forceTime = roomRuleLimit?.until?.toDateTime()
                        }
                        // Reopens at the previously chosen end date, read in
                        // CalendarManager.TIME_ZONE, or else at the schedule start.
                        val currentTime = selectModel?.time?.toDateTime(CalendarManager.TIME_ZONE) ?: scheduleStartTime
                        val dialog = RuleEndTimeDialog(
                            this,
                            initCheckDt = currentTime,
                            roomUntil = forceTime,
                            scheduleStartTime = scheduleStartTime,
                            doneAction = {
                                val model = CustomRuleDealLineModel(
                                    name = String.format(
                                        getString(R.string.calendar__s_rule_deadline_end_time),
                                        it.toString("yyyy-MM-dd")
                                    ),
                                    id = ITEM_SOMEDAY_END
                                ).apply {
                                    select = true
                                    count = null
                                    // The label shows the date as yyyy-MM-dd, while time keeps the
                                    // value converted by toVTime for the rule itself.
                                    time = it.toVTime()
                                    canClick = true
                                }
                                LiveEventBus.get<CustomRuleDealLineModel>("KEY_CALENDAR_CHOOSE_RULE")
                                    .post(model)
                                finish()
                            }
                        )
                        dialog.show()
                    }

                    ITEM_LIMIT_COUNT -> {
                        // defCount is the previously chosen count, or null when the current choice
                        // is not a count.
                        val dialog = RuleLimitCountDialog(
                            this,
                            defCount = selectModel?.count,
                            doneAction = {
                                val model = CustomRuleDealLineModel(
                                    name = String.format(
                                        getString(R.string.calendar__s_rule_deeadline_end_count), it),
                                    id = ITEM_LIMIT_COUNT
                                ).apply {
                                    select = true
                                    count = it
                                    time = null
                                    canClick = true
                                }
                                LiveEventBus.get<CustomRuleDealLineModel>("KEY_CALENDAR_CHOOSE_RULE")
                                    .post(model)
                                finish()
                            }
                        )
                        dialog.show()
                    }
                }
            }
        )
    }

    /**
     * Every exit, whether through navigation or a posted pick, gets the closing transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_silent, R.anim.activity_close)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_calendar_custom_deadlone_rule_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar colour and dark text are set before super.onCreate runs.
        setStatusBarColorResId(R.color.color_fill_2)
        setStatusBarDarkText()
        super.onCreate(savedInstanceState)
        clickListener()
        initData()
        initAdapter()
    }

    private fun clickListener() {
        binding.navigation.setOnClickListener(this::onNavigationClick)
    }

    private fun onNavigationClick(view: View) {
        finish()
    }

}
