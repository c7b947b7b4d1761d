/*
 * Shows a list of calendar repeat rules for the user to pick one, and offers a separate screen for
 * building a custom rule. start passes the current rule name, start time and custom recurrence as
 * intent extras. onCreate reads the name and builds the list, marking the matching entry as
 * selected. Picking an entry posts a ChooseRuleEvent on the "KEY_CALENDAR_CHOOSE_RULE"
 * LiveEventBus key and closes the screen. The screen also listens on that key, so any event posted
 * there closes it.
 */
package com.netease.android.flamingo.calender.ui.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.ChooseRuleAdapter
import com.netease.android.flamingo.calender.databinding.ActivityChooseRuleLayoutBinding
import com.netease.android.flamingo.calender.event.ChooseRuleEvent
import com.netease.android.flamingo.calender.model.BaseSelectModel
import com.netease.android.flamingo.calender.model.CalenderRuleEnum
import com.netease.android.flamingo.calender.model.RecurrenceRuleParam
import org.joda.time.DateTime
import com.jeremyliao.liveeventbus.LiveEventBus

class RuleRegularActivity : BaseActivity() {

    companion object {
        const val EXTRA_IS_WEEKEND = "extra_is_weekend"
        const val EXTRA_RECUR = "extra_custom_recur"
        const val EXTRA_CHECK_MILLIS = "extra_check_millis"

        /**
         * If context is null, nothing happens: both the launch and the transition call are
         * skipped.
         */
        fun start(
            context: Activity?, isWeekend: Boolean,
            name: String?,
            startCheckMillis: Long,
            recur: RecurrenceRuleParam?
        ) {
            context?.let {
                val jumpIntent = Intent(context, RuleRegularActivity::class.java)
                jumpIntent.putExtra("extra|name", name)
                jumpIntent.putExtra(EXTRA_IS_WEEKEND, isWeekend)
                jumpIntent.putExtra(EXTRA_CHECK_MILLIS, startCheckMillis)
                jumpIntent.putExtra(EXTRA_RECUR, recur)
                context.startActivity(jumpIntent)
            }
            context?.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent)
        }
    }

    private var intentName: String? = ""
    private var intentAllDay = false
    private var adapter: ChooseRuleAdapter? = null

    private lateinit var binding: ActivityChooseRuleLayoutBinding
    override fun onCreate(savedInstanceState: Bundle?) {

        // Status bar colour and text style are set before super.onCreate runs.
        setStatusBarColorResId(R.color.color_fill_2)
        setStatusBarDarkText()
        super.onCreate(savedInstanceState)
        binding = ActivityChooseRuleLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intentName = intent.getStringExtra("extra|name")
        intentAllDay = intent.getBooleanExtra("extra|is_all_day", false)

        clickListener()
        initAdapter()

        initObserver()
    }

    private fun clickListener() {
        binding.navigation.setOnClickListener {
            finish()
        }

        binding.customRule.setOnClickListener {
            // The millis passed to start are forwarded to the custom screen, or the current time
            // if that extra is missing.
            val curMillis = intent.getLongExtra(EXTRA_CHECK_MILLIS, DateTime.now().millis)
            RuleCustomActivity.start(this, curMillis)
        }
    }

    private fun initAdapter() {
        adapter = ChooseRuleAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        adapter?.setData(getDataList())

        adapter?.setOnItemClick(object : ChooseRuleAdapter.OnItemClick {
            // The stored custom recurrence is attached only when the picked id equals the CUSTOM
            // id. Every other choice posts null rule params, so the receiver can tell a preset
            // from a custom rule.
            override fun onItemClick(id: String, name: String, catalogId: String) {
                LiveEventBus.get<Any>("KEY_CALENDAR_CHOOSE_RULE")
                    .post(ChooseRuleEvent(id, "").apply {
                        val customParams =
                            intent.getSerializableExtra(EXTRA_RECUR) as? RecurrenceRuleParam
                        ruleParams =
                            if (id == CalenderRuleEnum.CUSTOM.id.toString())
                                customParams else null
                    })
                // The screen closes after posting, whether or not its own observer has already
                // reacted to the event.
                finish()
            }
        })
    }

    /**
     * Each preset string becomes an entry whose id is its array index as a string. It is selected
     * when it equals the incoming name exactly. For example, with presets "A" and "B" and name
     * "C", the ids are "0" and "1", and "C" is appended, selected, as "2".
     */
    fun getDataList(): ArrayList<BaseSelectModel> {
        val dataList = ArrayList<BaseSelectModel>()

        val sources = resources.getStringArray(R.array.calendar__array_rule_regular_en)

        sources.forEachIndexed { index, element ->
            dataList.add(BaseSelectModel(intentName == element, "$index", element))
        }

        // A name not in the preset list is appended as an extra, selected entry
        val contains = dataList.map { it.isSelect }.contains(true)
        // A null name adds nothing, so no entry is selected.
        if (!contains && intentName != null) {
            // The extra entry's id is the next index: after the six presets (NO..YEAR) it is "6",
            // the CUSTOM id.
            intentName?.let { dataList.add(BaseSelectModel(true, "${dataList.size}", it)) }
        }

        return dataList
    }

    private fun initObserver() {
        LiveEventBus.get<Any>("KEY_CALENDAR_CHOOSE_RULE")
            .observe(this) {
                // Skips calling finish again when the screen is already closing.
                if (!isFinishing) {
                    finish()
                }
            }
    }

    override fun finish() {
        // Every close, whether from the back button, a pick or a bus event, plays the same exit
        // animation.
        super.finish()
        overridePendingTransition(R.anim.activity_silent, R.anim.activity_close)
    }
}
