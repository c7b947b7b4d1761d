/*
 * Lets the user set a start and end time for a calendar event with one wheel picker and returns
 * both times to the caller. start() launches the screen for a result and passes the times and mode
 * flags as extras. onCreate reads them into fields, builds the picker and fills both labels.
 * Tapping a side sets isLeftClick and moves the picker to that side's time. Each later picker
 * change writes into leftTime or rightTime and recolors the labels. Submit checks isRangeInvalid,
 * the until date and the same-day meeting-room rule before it returns RESULT_OK.
 */
package com.netease.android.flamingo.calender.ui.create

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.util.DensityUtils
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.databinding.CalendarActTimePackerBinding
import com.netease.android.flamingo.calender.model.VTime
import com.netease.android.flamingo.calender.utils.compareDayLevel
import com.netease.android.flamingo.calender.utils.isSameDay
import com.netease.android.flamingo.calender.utils.to0X
import com.netease.android.flamingo.calender.utils.toMillis
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.ui.views.pickerview.picker.BasePicker
import com.netease.android.flamingo.common.ui.views.pickerview.picker.TimePicker
import com.netease.android.flamingo.common.ui.views.pickerview.picker.option.CheckedPosEnum
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.joda.time.MutableDateTime

/**
 * The activity handles its own clicks in onClick, for submit, back and the two side labels.
 */
class TimePickerActivity : BaseViewBindingActivity<CalendarActTimePackerBinding>(),
    View.OnClickListener {

    /**
     * Read from the intent. It switches the picker type, the label texts and the range rule to
     * all-day behavior.
     */
    private var isAllDay = false
    /**
     * When true, the wheel steps by 30 minutes and submit requires both times to fall on the same
     * day.
     */
    private var hasMeetingRoom = false
    /**
     * Start and end in epoch milliseconds. The picker edits whichever one isLeftClick selects, and
     * both are returned on submit.
     */
    private var leftTime: Long = 0
    private var rightTime: Long = 0
    /**
     * True while the start side is being edited. It chooses which field the picker writes into and
     * which labels get the highlight color.
     */
    private var isLeftClick = false
    /**
     * -1 means no until date was passed. Otherwise the start time is checked against it with
     * compareDayLevel on submit.
     */
    private var untilMillis: Long = -1

    /** The rule of the submit check below, for the side labels too. */
    private fun isRangeInvalid() = if (isAllDay) leftTime > rightTime else leftTime >= rightTime

    private var mTimePicker: TimePicker? = null

    /**
     * The formatter below uses this for picker type 32 entries. Both patterns show the date with
     * the weekday.
     */
    val mDateFormat: SimpleDateFormat =
        if (LanguageUtils.isEnglishLocal()) SimpleDateFormat(
            "MMM d,yyyy(E)", LanguageUtils.getAppLocale()
        ) else SimpleDateFormat(
            "yyyy年MM月dd日(EEE)",
            LanguageUtils.getAppLocale()
        )

    /**
     * A shorter day-and-weekday pattern, used for picker type 3 entries.
     */
    val mDateFormat2: SimpleDateFormat =
        if (LanguageUtils.isEnglishLocal()) SimpleDateFormat(
            "d,E",
            LanguageUtils.getAppLocale()
        ) else SimpleDateFormat(
            "dd日(E)", LanguageUtils.getAppLocale()
        )

    //日历选择器格式器
    private val timeFormatter: TimePicker.DefaultFormatter =
        object : TimePicker.DefaultFormatter() {

            override fun format(
                picker: TimePicker,
                type: Int,
                position: Int,
                value: Long,
            ): CharSequence {
                val charSequence: CharSequence
                // Picks the text for each column type. Types 32 and 3 go through the two date
                // formats above, 8 and 16 show the raw number, and any other type falls back to
                // the default formatting.
                if (type == 32) {
                    charSequence =
                        mDateFormat.format(value)
                } else if (type == 3) {
                    charSequence =
                        mDateFormat2.format(value)
                } else if (type == 8 || type == 16) {
                    charSequence = value.toString()
                } else {
                    charSequence = super.format(picker, type, position, value)
                }
                return charSequence
            }
        }

    /**
     * The picker calls this for each item view, and every item gets the same pair of colors.
     */
    private val interceptor: BasePicker.Interceptor = BasePicker.Interceptor { view, _ ->
        view.setColor(
            AppContext.getColor(R.color.color_text_4),
            AppContext.getColor(R.color.color_text_3)
        )
    }

    /**
     * Runs on each picker change. The date goes into the field of the side being edited, that
     * side's labels are rewritten, and then both label pairs are recolored.
     */
    private val timeSelectListener = TimePicker.OnTimeSelectListener { _, date ->
        if (isLeftClick) {
            leftTime = date.time
        } else {
            rightTime = date.time
        }
        // The current side is passed explicitly because updateTime uses its own parameter, not the
        // field.
        updateTime(date, isLeftClick)
        if (!isLeftClick) {
            binding.startTime.setTextColor(AppContext.getColor(R.color.color_text_5))
            binding.startDetail.setTextColor(AppContext.getColor(R.color.color_text_5))
            // Only the side just edited is checked here, with the same rule as the submit check,
            // and the other side is greyed out.
            if (isRangeInvalid()) {
                binding.endTime.setTextColor(AppContext.getColor(R.color.color_error_6))
                binding.endDetail.setTextColor(AppContext.getColor(R.color.color_error_6))
            } else {
                binding.endTime.setTextColor(AppContext.getColor(R.color.color_brand_6))
                binding.endDetail.setTextColor(AppContext.getColor(R.color.color_brand_6))
            }
        } else {
            binding.endTime.setTextColor(AppContext.getColor(R.color.color_text_5))
            binding.endDetail.setTextColor(AppContext.getColor(R.color.color_text_5))
            if (isRangeInvalid()) {
                binding.startTime.setTextColor(AppContext.getColor(R.color.color_error_6))
                binding.startDetail.setTextColor(AppContext.getColor(R.color.color_error_6))
            } else {
                binding.startTime.setTextColor(AppContext.getColor(R.color.color_brand_6))
                binding.startDetail.setTextColor(AppContext.getColor(R.color.color_brand_6))
            }
        }
    }

    /**
     * getWeek reuses this to find the weekday. While it is null, getWeek returns empty text.
     */
    private var calendar: Calendar? = null

    private var isWorkDayRRule = false

    /**
     * Read from the intent. It switches the picker to type 24 and applies the compact layout from
     * initParam.
     */
    private var fromBusy = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarColorResId(R.color.color_fill_2)
        setStatusBarDarkText()
        super.onCreate(savedInstanceState)
        isAllDay = intent.getBooleanExtra(EXTRA_IS_ALL_DAY, false)
        isWorkDayRRule = intent.getBooleanExtra(EXTRA_IS_WORKDAY_RRULE, false)
        isLeftClick = intent.getBooleanExtra(EXTRA_IS_LEFT, false)
        // A missing extra gives 0. start() always puts both times and uses the current time when
        // the caller passed null.
        leftTime = intent.getLongExtra(EXTRA_LEFT_TIME, 0L)
        rightTime = intent.getLongExtra(EXTRA_RIGHT_TIME, 0L)
        hasMeetingRoom = intent.getBooleanExtra(EXTRA_MEETING_STATUS, false)
        // The until date arrives as a serializable VTime and is stored as milliseconds. When it is
        // absent, untilMillis stays -1.
        val until = getIntent().getSerializableExtra(EXTRA_UNTIL_PARAM)
        if (until != null) {
            untilMillis = (until as VTime).toMillis()
        }
        fromBusy = intent.getBooleanExtra(EXTRA_FROM_BUSY, false)

        binding.btnSubmit.setOnClickListener(this)
        binding.navigation.setOnClickListener(this)
        binding.llLeftTime.setOnClickListener(this)
        binding.llRightTime.setOnClickListener(this)

        //字体
        val monthDay = Typeface.createFromAsset(resources.assets, "fonts/LX-numbers-Regular.otf")
        // The asset font is applied only to the two large time labels, not to the detail lines.
        binding.startTime.setTypeface(monthDay)
        binding.endTime.setTypeface(monthDay)

        // This must be created before the updateTime calls below, or getWeek would leave the
        // weekday text empty.
        calendar = Calendar.getInstance()
        initTimePick()
        // Highlights the side named by the intent before the labels are filled.
        updateTimeView()

        // Both sides are filled once here, whichever one is active. After this, the listener
        // rewrites only the side being edited.
        updateTime(Date(leftTime), true)
        updateTime(Date(rightTime), false)

        // Busy mode runs after the labels are filled and changes only the layout.
        if (fromBusy) {
            initParam()
        }
    }

    /**
     * Sets the left padding of the two side containers to 4dp and 10dp, hides the detail lines and
     * centers the time labels. The casts require both time labels to sit inside LinearLayouts.
     */
    private fun initParam() {
        binding.llLeftTime.setPadding(
            DensityUtils.dip2px(
                AppContext.application,
                4f
            ), 0, 0, 0
        )
        binding.llRightTime.setPadding(
            DensityUtils.dip2px(
                AppContext.application,
                10f
            ), 0, 0, 0
        )

        binding.endDetail.visibility = View.GONE
        binding.startDetail.visibility = View.GONE

        (binding.startTime.layoutParams as LinearLayout.LayoutParams).apply {
            gravity = Gravity.CENTER
        }
        (binding.endTime.layoutParams as LinearLayout.LayoutParams).apply {
            gravity = Gravity.CENTER
        }

    }

    /**
     * The week array is indexed by DAY_OF_WEEK minus 1, so entry 0 pairs with Sunday. A Monday has
     * DAY_OF_WEEK 2 and reads entry 1. Returns empty text when calendar is null or the array
     * lookup gives null.
     */
    private fun getWeek(date: Date): String {
        var week = ""
        if (calendar != null) {
            calendar!!.timeInMillis = date.time
            week =
                resources?.getStringArray(R.array.core__s_array_week)
                    ?.get(calendar!![Calendar.DAY_OF_WEEK] - 1)
                    ?: ""
        }
        if (calendar != null) {
            calendar!!.timeInMillis = date.time
        }
        return week
    }

    /**
     * 初始化TimePicker
     */
    private fun initTimePick() {
        // fromBusy takes precedence over isAllDay. Otherwise all-day events get type 3 and timed
        // events get type 56.
        val pickerType = if (fromBusy) {
            24
        } else if (isAllDay) 3 else 56
        // Minute step of the wheel: 30 when a meeting room is attached, 5 otherwise.
        val unit = if (hasMeetingRoom) 30 else 5
        val builder = TimePicker.Builder(this, pickerType, null).apply {
            setContainsEndDate(false)
            setOnTimeSelectChangeListener(timeSelectListener)
            setTimeMinuteOffset(unit)
            setInterceptor(interceptor)
            setFormatter(timeFormatter)
            setCheckedPosEnum(CheckedPosEnum.CENTER)
            setCheckedItemRes(AppContext.getDrawable(R.drawable.common_bg_round_8_fill2))
        }
        mTimePicker = builder.create()
        // The picker opens on the time of the side that was tapped to launch this screen.
        mTimePicker?.let { picker ->
            picker.setSelectedDate(
                if (isLeftClick) {
                    leftTime
                } else {
                    rightTime
                }
            )
            binding.timeView.addView(picker.view())
        }
    }

    private fun modifyEndTimeIfNeed() {
        if (leftTime >= rightTime) {
            rightTime = if (!isAllDay) {
                leftTime + 3600000
            } else {
                leftTime
            }
            updateTime(Date(rightTime), false)
        }
    }

    /**
     * The isLeftClick parameter shadows the field and only chooses which label pair is written.
     * For all-day events, the main text is month and day and the weekday goes below. For timed
     * events, the main text is hours and minutes from to0X, with month, day and weekday below.
     */
    private fun updateTime(date: Date, isLeftClick: Boolean) {
        var time: String
        var detail: String
        if (isAllDay) {
            time = TimeFormatter.simpleDateFormatNoYear(date.time, "MM月dd日")
            detail = getWeek(date)
        } else {
            time = "${date.hours.to0X()}:${date.minutes.to0X()}"
            detail = "${TimeFormatter.simpleDateFormatNoYear(date.time, "MM月dd日")} ${getWeek(date)}"
        }
        if (isLeftClick) {
            binding.startTime.text = time
            binding.startDetail.text = detail
        } else {
            binding.endTime.text = time
            binding.endDetail.text = detail
        }
    }

    /**
     * Resets both label pairs: brand color for the active side and text_5 for the other. This also
     * clears any error red, so callers must apply it again afterwards.
     */
    private fun updateTimeView() {
        if (isLeftClick) {
            binding.startTime.setTextColor(AppContext.getColor(R.color.color_brand_6))
            binding.startDetail.setTextColor(AppContext.getColor(R.color.color_brand_6))
            binding.endTime.setTextColor(AppContext.getColor(R.color.color_text_5))
            binding.endDetail.setTextColor(AppContext.getColor(R.color.color_text_5))
        } else {
            binding.endTime.setTextColor(AppContext.getColor(R.color.color_brand_6))
            binding.endDetail.setTextColor(AppContext.getColor(R.color.color_brand_6))
            binding.startTime.setTextColor(AppContext.getColor(R.color.color_text_5))
            binding.startDetail.setTextColor(AppContext.getColor(R.color.color_text_5))
        }
    }

    companion object {
        const val EXTRA_IS_ALL_DAY = "extra|is_all_day" //是否全天
        const val EXTRA_IS_WORKDAY_RRULE = "extra|is_workday_rrule"//是否是工作日重复
        const val EXTRA_LEFT_TIME = "extra|left_time"//左边时间
        const val EXTRA_RIGHT_TIME = "extra|right_time"//右边时间
        const val EXTRA_MEETING_STATUS = "extra|meeting_status" //是否插入会议室
        const val EXTRA_IS_LEFT = "extra|is_left"
        const val EXTRA_UNTIL_PARAM = "extra|until_param"//重复截止日期
        const val EXTRA_FROM_BUSY = "extra|from_busy"
        /**
         * The request code that start() passes. A caller's onActivityResult can match it to read
         * the two returned times.
         */
        const val EXTRA_REQUEST_CODE = 1001

        /**
         * Launches the screen for a result and sets the open animation. Null times default to now
         * at call time, so with both null the start equals the end. A timed event then fails
         * isRangeInvalid until one side changes, while an all-day event passes.
         */
        fun start(
            context: Activity?,
            isAllDay: Boolean = false,
            isWorkDayRRule: Boolean = false,
            isLeft: Boolean = false,
            leftTime: Long? = null,
            rightTime: Long? = null,
            hasMeetingRoom: Boolean = false,
            until: VTime? = null,
            fromBusy: Boolean = false,
        ) {
            // A null context skips both the launch and the transition call.
            context?.run {
                context.startActivityForResult(
                    Intent(this, TimePickerActivity::class.java).apply {
                        putExtra(EXTRA_IS_ALL_DAY, isAllDay)
                        putExtra(EXTRA_IS_WORKDAY_RRULE, isWorkDayRRule)
                        putExtra(EXTRA_IS_LEFT, isLeft)
                        putExtra(EXTRA_LEFT_TIME, leftTime ?: System.currentTimeMillis())
                        putExtra(EXTRA_RIGHT_TIME, rightTime ?: System.currentTimeMillis())
                        putExtra(EXTRA_MEETING_STATUS, hasMeetingRoom)
                        putExtra(EXTRA_UNTIL_PARAM, until)
                        putExtra(EXTRA_FROM_BUSY, fromBusy)
                    }, TimePickerActivity.EXTRA_REQUEST_CODE
                )
            }
            context?.overridePendingTransition(
                R.anim.activity_open,
                R.anim.activity_silent
            )
        }
    }

    private fun setCurrentTime(time: Long) {
        mTimePicker?.setSelectedDate(time)
    }

    override fun onClick(v: View) {
        when (v) {
            binding.navigation -> {
                // Closes without setResult, so the caller receives RESULT_CANCELED and keeps its
                // old times.
                finish()
            }

            binding.llLeftTime -> {
                // Switching sides moves the wheel to that side's stored time and resets the
                // colors. Then this side turns red if the range is invalid.
                isLeftClick = true
                setCurrentTime(leftTime)
                updateTimeView()
                if (isRangeInvalid()) {
                    binding.startTime.setTextColor(AppContext.getColor(R.color.color_error_6))
                    binding.startDetail.setTextColor(AppContext.getColor(R.color.color_error_6))
                }
            }

            binding.llRightTime -> {
                // Same steps as the start side, applied to the end time and end labels.
                isLeftClick = false
                setCurrentTime(rightTime)
                updateTimeView()
                if (isRangeInvalid()) {
                    binding.endTime.setTextColor(AppContext.getColor(R.color.color_error_6))
                    binding.endDetail.setTextColor(AppContext.getColor(R.color.color_error_6))
                }
            }

            binding.btnSubmit -> {
                // Example: a timed event with start and end both at 10:00 fails. An all-day event
                // with equal millis passes, but one with a later start fails. On failure, the end
                // side becomes active so the user can correct it.
                if (isRangeInvalid()) {
                    toastFailure(resources.getString(
                        R.string.common__create_choose_time
                    ))
                    isLeftClick = false
                    setCurrentTime(rightTime)
                    updateTimeView()
                } else {
                    // Checked only when an until date was given. A true compareDayLevel result
                    // shows a toast and keeps the screen open.
                    if (untilMillis != -1L && MutableDateTime(leftTime).compareDayLevel(
                            MutableDateTime(untilMillis)
                        )
                    ) {
                        toast(getString(R.string.calendar__s_start_can_not_more_than_until))
                        return
                    }
                    if (hasMeetingRoom && !MutableDateTime(leftTime).isSameDay(
                            MutableDateTime(rightTime)
                        )
                    ) {
                        // 发起会议不能跨天 限制只在选择会议室下生效
                        toast(getString(R.string.calendar__s_time_meeting_conflict_tip))
                        return
                    }
                    // The result uses the same extra keys as the input, so callers read
                    // EXTRA_LEFT_TIME and EXTRA_RIGHT_TIME back.
                    Intent().run {
                        putExtra(EXTRA_LEFT_TIME, leftTime)
                        putExtra(EXTRA_RIGHT_TIME, rightTime)
                        setResult(Activity.RESULT_OK, this)
                    }
                    finish()
                }
            }
        }
    }

    /**
     * Every exit, whether back or submit, passes through here and gets the close animation.
     */
    override fun finish() { //finish activity
        super.finish()
        //finish时的切出动画
        overridePendingTransition(R.anim.activity_silent, R.anim.activity_close)
    }

    override fun initViewBinding(): CalendarActTimePackerBinding =
        CalendarActTimePackerBinding.inflate(layoutInflater)
}
