/*
 * Lets the user build a custom recurrence rule for a calendar event and sends it back through an
 * event bus. The start time passed in the intent sets the defaults: its weekday is preselected in
 * the week list, and its day of month and weekday position fill the two month options. Any change
 * to the interval picker, the unit picker or either list re-runs setRuleTitle. That method
 * rebuilds the summary text and stores the matching RecurrenceRuleParam in rule. Submit posts that
 * rule with the text and closes; the unit codes 100 to 103 become daily, weekly, monthly and
 * yearly frequencies in generateRule.
 */
package com.netease.android.flamingo.calender.ui.create

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.CustomRuleModel
import com.netease.android.flamingo.calender.adapter.MonthRuleChooseAdapter
import com.netease.android.flamingo.calender.adapter.WeekRuleChooseAdapter
import com.netease.android.flamingo.calender.databinding.ActivityCalendarCustomRuleLayoutBinding
import com.netease.android.flamingo.calender.event.ChooseRuleEvent
import com.netease.android.flamingo.calender.event.RuleFrom
import com.netease.android.flamingo.calender.model.CalenderRuleEnum
import com.netease.android.flamingo.calender.model.RecurrenceRuleParam
import com.netease.android.flamingo.calender.ui.views.RuleUnitPickerView
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.SchedulerDataProcessing
import org.joda.time.DateTime
import org.joda.time.MutableDateTime

class RuleCustomActivity :
    BaseViewBindingActivity<ActivityCalendarCustomRuleLayoutBinding>() {
    companion object {
        /**
         * Intent key for the event start time in milliseconds; initBundleParam reads it back,
         * falling back to the current time.
         */
        const val EXTRA_CHECK_MILLIS = "extra_current_millis"

        /**
         * Does nothing when context is null, because both the launch and the transition go through
         * safe calls.
         */
        fun start(context: Activity?, currentTime: Long) {
            context?.apply {
                val intent = Intent(this, RuleCustomActivity::class.java)
                intent.putExtra(EXTRA_CHECK_MILLIS, currentTime)
                startActivity(intent)
            }
            context?.overridePendingTransition(
                R.anim.activity_open,
                R.anim.activity_silent
            )
        }
    }

    /**
     * Stays null until the first setRuleTitle call at the end of onCreate; after that it always
     * holds the rule that matches the shown summary.
     */
    var rule: RecurrenceRuleParam? = null
    /**
     * Repeat count from the number picker; 1 drops the number from the summary text.
     */
    private var interval = 1
    /**
     * Unit code from the unit picker, starting at 100, the daily unit in generateRule.
     */
    private var unitId = 100
    private var unitText =
        AppContext.application.getString(R.string.core__s_day)
    /**
     * Weekday names in display order; initWeekRuleData gives index 0 the id 7 and every other
     * index its own value as id.
     */
    private val weekArray =
        AppContext.application.resources.getStringArray(R.array.core__s_array_week)

    // 展示的月内重复的数据
    val monthRuleData = ArrayList<CustomRuleModel>()

    //  展示的周内重复的数据
    val weekRuleData = ArrayList<CustomRuleModel>()
    /**
     * Defaults to now in the calendar time zone and is replaced by the intent extra, if one is
     * present.
     */
    private var checkMillis: Long = DateTime.now(CalendarManager.TIME_ZONE).millis
    /**
     * Plain summary posted with the chosen rule; binding.ruleTitle shows a separately formatted
     * version.
     */
    private var ruleText = ""

    override fun initViewBinding(): ActivityCalendarCustomRuleLayoutBinding {
        return ActivityCalendarCustomRuleLayoutBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarColorResId(R.color.color_fill_2)
        setStatusBarDarkText()
        // The status bar is set up before super.onCreate, presumably so the base activity applies
        // it when the window is created.
        super.onCreate(savedInstanceState)
        // Must run first, because both data builders and generateRule read checkMillis.
        initBundleParam()
        clickListener()
        initPickerView()
        initRuleData()
        initAdapter()
        setRuleTitle()
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_calendar_custom_rule_layout
    }

    private fun initPickerView() {
        // Both picker callbacks rebuild the month labels, since those labels contain the interval,
        // and then refresh the summary.
        binding.pickerRuleNumber.action = {
            interval = it
            initMonthRuleData()
            monthNotifyDataSetChanged()
            setRuleTitle()
        }
        binding.pickerRuleUnit.action = {
            unitId = it
            unitText = getUnitText()
            initMonthRuleData()
            monthNotifyDataSetChanged()
            setRuleTitle()
        }
    }

    /**
     * Chooses the unit label and shows only the list that unit needs: the week list for 101, the
     * month list for 102, neither for 100 or 103.
     */
    private fun getUnitText(): String {
        return when (unitId) {
            100 -> {
                binding.weekRuleView.autoVisibility(false, true)
                binding.monthRuleView.autoVisibility(false, true)
                RuleUnitPickerView.unitArray[0]
            }

            101 -> {
                binding.weekRuleView.autoVisibility(true, true)
                binding.monthRuleView.autoVisibility(false, true)
                RuleUnitPickerView.unitArray[1]
            }

            102 -> {
                binding.weekRuleView.autoVisibility(false, true)
                binding.monthRuleView.autoVisibility(true, true)
                RuleUnitPickerView.unitArray[2]
            }

            103 -> {
                binding.weekRuleView.autoVisibility(false, true)
                binding.monthRuleView.autoVisibility(false, true)
                RuleUnitPickerView.unitArray[3]
            }

            else -> {
                // An unknown code gets the first label and leaves the list visibility unchanged.
                RuleUnitPickerView.unitArray[0]
            }
        }
    }

    private val monthRuleAdapter by lazy {
        MonthRuleChooseAdapter {
            // Works like a radio group: tapping the option already selected does nothing, and any
            // other tap selects only the tapped id.
            if (!it.select) {
                monthRuleData.forEach { model ->
                    model.select = it.id == model.id
                }
                monthNotifyDataSetChanged()
                setRuleTitle()
            }
        }
    }

    private val weekRuleAdapter by lazy {
        WeekRuleChooseAdapter {
            // Holds the models that are selected now, despite its name; if one is left and it is
            // the one tapped, the tap is ignored, so at least one weekday is always on.
            val noSelectList = weekRuleData.filter { model ->
                model.select
            }
            // 至少保留一个选中的日期
            if (!(noSelectList.size == 1 && it.select)) {
                weekRuleData.forEach { model ->
                    if (it.id == model.id) {
                        // Flips the tapped day. Example: Mon on, Tue off, tap Tue, and both are
                        // selected.
                        model.select = !it.select
                    }
                }
                weekNotifyDataSetChanged()
                setRuleTitle()
            }
        }
    }

    /**
     * Runs after initRuleData, so the first submitList already contains the built models.
     */
    private fun initAdapter() {
        binding.monthRuleView.adapter = monthRuleAdapter
        binding.weekRuleView.adapter = weekRuleAdapter
        monthNotifyDataSetChanged()
        weekNotifyDataSetChanged()
    }

    private fun initRuleData() {
        initMonthRuleData()
        initWeekRuleData()
    }

    @SuppressLint("StringFormatInvalid")
    private fun initMonthRuleData() {
        // The triple from getMonthIntro is used as day of month, weekday position and weekday
        // index; generateRule reads it the same way for byMonthDay, bySetPos and byDay.
        val date = SchedulerDataProcessing.getMonthIntro(checkMillis)
        // An index of 7 falls back to entry 0, which matches the week list giving id 7 to index 0.
        val week = if (date.third < 7) weekArray[date.third] else weekArray[0]
        // interval 为 1 时不显示数字
        var intervalStr = ""
        if (interval != 1) {
            intervalStr = interval.toString()
        }
        val month1 = getString(R.string.calendar__s_custom_rule_month1).format(
            intervalStr, date.first
        )
        val month2 = getString(R.string.calendar__s_custom_rule_month2).format(
            intervalStr, date.second, week
        )
        val data = arrayListOf(month1, month2)

        // The first call creates the two options with the first one selected. Later calls only
        // rename them, so the user's choice survives changes to the interval or unit.
        if (monthRuleData.isEmpty()) {
            data.forEachIndexed { index, s ->
                monthRuleData.add(CustomRuleModel(s, index).apply {
                    select = index == 0
                })
            }
        } else {
            monthRuleData.forEachIndexed { index, customRuleModel ->
                customRuleModel.name = data[index]
            }
        }
    }

    private fun initWeekRuleData() {
        // Only the weekday of checkMillis matters here; Joda numbers Monday as 1 through Sunday as
        // 7, which is why index 0 gets id 7.
        val dateTime = MutableDateTime.now().apply {
            millis = checkMillis
        }
        weekArray.forEachIndexed { index, s ->
            // 下标 0 对应 id 7，其余 id 与下标相同
            val id = if (index == 0) 7 else index
            weekRuleData.add(CustomRuleModel(s, id).apply {
                // Preselects just the weekday of the start time.
                select = dateTime.dayOfWeek == id
            })
        }
    }

    private fun initBundleParam() {
        checkMillis = intent.getLongExtra(EXTRA_CHECK_MILLIS, checkMillis)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun monthNotifyDataSetChanged() {
        // The same list instance is submitted again after its models change in place, so
        // notifyDataSetChanged forces the redraw.
        monthRuleAdapter.submitList(monthRuleData)
        monthRuleAdapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun weekNotifyDataSetChanged() {
        weekRuleAdapter.submitList(weekRuleData)
        weekRuleAdapter.notifyDataSetChanged()
    }

    @SuppressLint("StringFormatInvalid")
    private fun setRuleTitle() {
        // Kept in weekRuleData order, which lists id 7 first and then ids 1 to 6.
        val selectRule = weekRuleData.filter {
            it.select
        }
        val unitStr = StringBuilder()

        when (unitId) {
            101 -> {
                selectRule.let {
                    for (rule in it) {
                        unitStr.append(rule.name)
                        // Adds a separator after every name except the last. Example: Mon and Wed
                        // give "Mon、Wed".
                        if (it.indexOf(rule) < it.size - 1) {
                            unitStr.append("、")
                        }
                    }
                }
                if (interval == 1) {
                    val list = ArrayList<Int>()
                    selectRule.forEach {
                        list.add(it.id)
                    }
                    // Because of the list order, only a selection of exactly ids 1 through 5
                    // prints as "[1, 2, 3, 4, 5]"; adding id 7 puts it first and breaks the match.
                    val str = listOf(1, 2, 3, 4, 5).toString()
                    if (list.toString() == str) {
                        binding.ruleTitle.text = String.format(
                            getString(R.string.calendar__s_callbalk_custom_rule2),
                            getString(R.string.calendar__s_every_workday_repeat),
                        )
                        ruleText = getString(R.string.calendar__s_every_workday_repeat)
                    } else {
                        // With all seven days selected, the summary uses the every-day text
                        // instead of listing names.
                        if (selectRule.size == weekRuleData.size) {
                            binding.ruleTitle.text = String.format(
                                getString(R.string.calendar__s_callbalk_custom_rule2),
                                getString(R.string.calendar__s_every_day_repeat),
                            )
                            ruleText = getString(R.string.calendar__s_every_day_repeat)
                        } else {
                            ruleText =
                                getString(R.string.calendar__s_callbalk_custom_rule_title).format(
                                    unitStr.toString()
                                )
                            binding.ruleTitle.text =
                                getString(R.string.calendar__s_custom_rule_title).format(
                                    unitStr.toString()
                                )
                        }
                    }

                } else {
                    // For intervals above 1, the summary joins number, unit and day names. For
                    // example, 2 with the week unit and Mon gives "2" + unit + "Mon", with 的
                    // before the names outside English.
                    val result = if (LanguageUtils.isEnglishLocal()) {
                        "${interval}${unitText}${unitStr}"
                    } else {
                        "${interval}${unitText}的${unitStr}"
                    }
                    ruleText = getString(R.string.calendar__s_callbalk_custom_rule_title).format(
                        result
                    )
                    binding.ruleTitle.text = getString(R.string.calendar__s_custom_rule_title).format(
                        result
                    )
                }
            }
            102 -> {
                // Uses the label of the selected month option, or an empty string if none is
                // selected.
                val index = monthRuleData.firstOrNull { it.select }?.name ?: ""
                ruleText =
                    getString(R.string.calendar__s_callbalk_custom_rule_title1).format(index)
                binding.ruleTitle.text =
                    getString(R.string.calendar__s_custom_rule_title1).format(index)
            }

            else -> {
                // Used for the day and year units. Interval 1 gives the unit label alone; interval
                // 3 gives "3" followed by the label.
                val result = "${if (interval == 1) "" else interval}$unitText"
                ruleText = getString(R.string.calendar__s_callbalk_custom_rule_title).format(
                    result
                )
                binding.ruleTitle.text = getString(R.string.calendar__s_custom_rule_title).format(
                    result
                )
            }
        }
        // Recomputed on every summary change, so rule and ruleText always stay in step.
        rule = generateRule(ruleText)
    }

    /**
     * Builds the RRULE-style parameters from unitId and the current selections, with ruleText as
     * recurIntro.
     */
    private fun generateRule(ruleText: String): RecurrenceRuleParam {
        var rule: RecurrenceRuleParam?
        when (unitId) {
            102 -> {
                val date = SchedulerDataProcessing.getMonthIntro(checkMillis)
                var dayIndex = 0
                // Finds the index of the selected month option; option 0 repeats on a fixed day of
                // the month, option 1 on a weekday at a set position.
                monthRuleData.forEachIndexed { index, customRuleModel ->
                    if (customRuleModel.select) {
                        dayIndex = index
                    }
                }
                if (dayIndex == 0) {
                    rule = RecurrenceRuleParam(
                        freq = "MONTHLY",
                        userFreq = "MONTHLY",
                        interval = interval,
                        recurIntro = ruleText,
                        byMonthDay = arrayListOf(date.first),
                    )
                } else {
                    rule = RecurrenceRuleParam(
                        freq = "MONTHLY",
                        userFreq = "MONTHLY",
                        interval = interval,
                        recurIntro = ruleText,
                        bySetPos = arrayListOf(date.second),
                        byDay = hashMapOf("0" to arrayListOf(date.third))
                    )
                }
            }

            // Weekly rules list the selected day ids under key "0", in list order with 7 first.
            101 -> {
                rule = RecurrenceRuleParam(
                    freq = "WEEKLY",
                    userFreq = "WEEKLY",
                    interval = interval,
                    recurIntro = ruleText,
                    byDay = hashMapOf(
                        "0" to weekRuleData.filter { it.select }.map { it.id }.toMutableList()
                    )
                )
            }

            103 -> {
                // Yearly rules repeat on the month and day of month of the start time.
                val date = MutableDateTime.now().apply {
                    millis = checkMillis
                }
                rule = RecurrenceRuleParam(
                    freq = "YEARLY",
                    userFreq = "YEARLY",
                    interval = interval,
                    recurIntro = ruleText,
                    byMonth = arrayListOf(date.monthOfYear),
                    byMonthDay = arrayListOf(date.dayOfMonth)
                )
            }

            100 -> {
                rule = RecurrenceRuleParam(
                    freq = "DAILY",
                    userFreq = "DAILY",
                    interval = interval,
                    recurIntro = ruleText,
                )
            }

            else -> {
                // An unknown unit code yields a RecurrenceRuleParam built only from its default
                // values.
                rule = RecurrenceRuleParam()
            }
        }
        return rule
    }


    private fun clickListener() {
        binding.navigation.setOnClickListener {
            finish()
        }
        // Posts the custom rule type id, the summary text and the rule, marked as coming from this
        // screen, then closes.
        binding.submit.setOnClickListener {
            LiveEventBus.get<ChooseRuleEvent>("KEY_CALENDAR_CHOOSE_RULE")
                .post(ChooseRuleEvent(
                    CalenderRuleEnum.CUSTOM.id.toString()
                    , ruleText
                ).apply {
                    ruleParams = rule?.apply {
                        this.ruleFrom = RuleFrom.custom
                    }
                })
            finish()
        }
    }

    /**
     * Overridden so the back arrow, submit and system back all play the same closing transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.activity_silent,
            R.anim.activity_close
        )
    }
}
