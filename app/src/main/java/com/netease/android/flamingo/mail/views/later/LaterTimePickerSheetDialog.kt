/*
 * Shows a bottom sheet where the user picks a defer time for a message. The choices are a grid of
 * presets (none, +1h, +2h, tonight, tomorrow morning, tomorrow night, custom) and, for custom, a
 * date chooser plus a time picker. Construction builds the option list, inflates the layout, drops
 * the tonight option from 19:00 on, builds the picker and then restores any existing defer from
 * the MessageListModel. Every grid click, date choice or picker change writes the shared
 * currentSelected date, and some also toggle the reminder switch. Confirming rejects past times,
 * records a tracking event and hands the date, its formatted string and the switch state to the
 * callback given to show.
 */
package com.netease.android.flamingo.mail.views.later

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.netease.android.core.AppContext
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.isSameDay
import com.netease.android.core.util.nowMillis
import com.netease.android.core.views.recycleritem.SpaceItemDecoration
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.calender_widget.TodoCalendarChooseVIew
import com.netease.android.flamingo.common.ui.views.pickerview.picker.TimePicker
import com.netease.android.flamingo.common.ui.views.pickerview.widget.PickerView
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.databinding.ItemDialogLaterTimePickerBinding
import org.joda.time.LocalDate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 决定暂缓时间的弹窗
 * @param time 初始化时间
 */
class LaterTimePickerSheetDialog(
    context: Context, time: Long,
    messageListModel: MessageListModel?
) : BottomSheetDialog(context), TimePicker.OnTimeSelectListener {
    /**
     * Layout views are looked up lazily, and a lazy value keeps whatever it first gets. So each
     * first access must come after setContentView, which the constructor order ensures by calling
     * initContentView last.
     */
    private val picker_container by lazy {
        findViewById<LinearLayout>(R.id.picker_container)
    }

    private val tv_title by lazy {
        findViewById<TextView>(R.id.tv_title)
    }

    private val bt_cancel by lazy {
        // Bound to the bt_reset view. A click only dismisses the sheet and never reaches the
        // callback.
        findViewById<View>(R.id.bt_reset)
    }

    private val dateChooser by lazy {
        findViewById<TodoCalendarChooseVIew>(R.id.date_chooser)
    }

    /**
     * Reminder switch whose checked state is passed to the callback as needNotify. Choosing the
     * none option disables and unchecks it.
     */
    private val switch_ by lazy { findViewById<SwitchCompat>(R.id.switch_remind_later)


    }

    private val layoutManager by lazy { GridLayoutManager(context, COUNT_PER_ROW) }

    /**
     * The adapter wraps timeList itself, so removing the tonight item in initContentView appears
     * after notifyDataSetChanged.
     */
    private val adapter by lazy { LaterAdapter(timeList) }

    private val bt_set by lazy {
        findViewById<View>(R.id.bt_set)
    }
    /**
     * Chosen defer moment shared by the grid, the date chooser and the picker. Null stands for the
     * none option, which finishAndNotify accepts without the past-time check.
     */
    private var currentSelected: Date? = Date()
    private var timerPickerCallBack: TimerPickerCallBack? = null

    private val mSelectDate: Calendar = Calendar.getInstance()
    private var mTimePicker: TimePicker? = null
    /**
     * Replaced by the constructor argument before the picker is built, then used as the picker's
     * starting point.
     */
    var initTime: Long = nowMillis()
    lateinit var timeList: MutableList<Later>
    /**
     * Last grid position chosen, starting at 1 to match the preselected +1h item. The switch is
     * turned on automatically only when this is 0, that is when leaving none.
     */
    private var selectedState: Int = 0
    private var messageListModel: MessageListModel?
    private var noTimeType: Boolean = false
    /**
     * Current visibility of the custom picker area, letting setPickerVisible skip calls that
     * change nothing.
     */
    private var originVisible: Boolean = false
    /**
     * Set when the tonight option was dropped, so buildDefaultDeferTime can remap the later
     * positions.
     */
    private var tonightRemoved: Boolean = false

    init {
        timeList = ArrayList()
        // Order matters: buildDefaultDeferTime maps positions 0 to 5 to these presets, and the
        // last item is handled as custom.
        timeList.add(
            Later(
                AppContext.getString(R.string.mail__later_time_none),
                AppContext.getDrawable(R.drawable.mail_icon_later_none),
                AppContext.getDrawable(R.drawable.mail_icon_later_none)
            )
        )
        // Only the +1h item starts selected, matching currentSelected being set to now + 1h in
        // configInitSelected.
        timeList.add(
            Later(
                AppContext.getString(R.string.mail__later_time_1h),
                AppContext.getDrawable(R.drawable.mail_icon_later_1h),
                AppContext.getDrawable(R.drawable.mail_icon_later_1h),
                true
            )
        )
        timeList.add(
            Later(
                AppContext.getString(R.string.mail__later_time_2h),
                AppContext.getDrawable(R.drawable.mail_icon_later_2h),
                AppContext.getDrawable(R.drawable.mail_icon_later_2h)
            )
        )
        timeList.add(
            Later(
                AppContext.getString(R.string.mail__later_time_tonight),
                AppContext.getDrawable(R.drawable.mail_icon_later_today_night),
                AppContext.getDrawable(R.drawable.mail_icon_later_today_night)
            )
        )
        timeList.add(
            Later(
                AppContext.getString(R.string.mail__later_time_tomorrow_morning),
                AppContext.getDrawable(R.drawable.mail_icon_later_tomorrow_morning),
                AppContext.getDrawable(R.drawable.mail_icon_later_tomorrow_morning)
            )
        )
        // Tomorrow night reuses the tonight icon as its selected image.
        timeList.add(
            Later(
                AppContext.getString(R.string.mail__later_time_tomorrow_night),
                AppContext.getDrawable(R.drawable.mail_icon_later_tomorrow_night),
                AppContext.getDrawable(R.drawable.mail_icon_later_today_night)
            )
        )
        timeList.add(
            Later(
                AppContext.getString(R.string.mail__later_time_custom),
                AppContext.getDrawable(R.drawable.mail_icon_later_custom),
                AppContext.getDrawable(R.drawable.mail_icon_later_custom)
            )
        )
        // Assigned before initContentView, because dealMessageListModel inside it can reach code
        // that reads these values.
        selectedState = 1
        initTime = time
        this.messageListModel = messageListModel
        setCancelable(true)
        initContentView()
    }

    /**
     * 根据选中的位置获取默认的暂缓时间
     * @param pos
     */
    private fun buildDefaultDeferTime(pos: Int) {
        // Starts at the current time; the cases below change only the day, hour and minute, so
        // seconds stay as they are now.
        val c = Calendar.getInstance()
        noTimeType = false
        // With tonight removed, positions from 3 on shift up by one so each case keeps its
        // original meaning. For example, after 19:00 screen position 3 (tomorrow morning) maps to
        // case 4. The custom position has no branch, so currentSelected keeps what the picker or
        // date chooser last set.
        when (if (tonightRemoved && pos >= 3) pos + 1 else pos) {
            0 ->{
                currentSelected = null
                switch_?.isEnabled = false
                switch_?.isChecked = false
                noTimeType = true
            }

            1, 2 -> {
                run {
                    // Position 1 gives now + 1 hour and position 2 gives now + 2 hours. pos is
                    // below 3 here, so no shift applies.
                    currentSelected = Date(nowMillis() + pos * 60 * 60 * 1000)
                }
                switch_?.isEnabled = true
                if (this.selectedState == 0) { // 上个状态不是可用的，则设置为打开
                    switch_?.isChecked = true
                }
            }

            3 -> {
                // Today at 19:00.
                c[Calendar.HOUR_OF_DAY] = 19
                c[Calendar.MINUTE] = 0
                currentSelected = c.getTime()
                switch_?.isEnabled = true
                if (this.selectedState == 0) { // 上个状态不是可用的，则设置为打开
                    switch_?.isChecked = true
                }
            }

            4 -> {
                // Tomorrow at 9:00; Calendar.add rolls over the month or year when needed.
                c.add(Calendar.DAY_OF_MONTH, 1)
                c[Calendar.HOUR_OF_DAY] = 9
                c[Calendar.MINUTE] = 0
                currentSelected = c.getTime()
                switch_?.isEnabled = true
                if (this.selectedState == 0) { // 上个状态不是可用的，则设置为打开
                    switch_?.isChecked = true
                }
            }

            5 -> {
                c.add(Calendar.DAY_OF_MONTH, 1)
                c[Calendar.HOUR_OF_DAY] = 19
                c[Calendar.MINUTE] = 0
                currentSelected = c.getTime()
                switch_?.isEnabled = true
                if (this.selectedState == 0) { // 上个状态不是可用的，则设置为打开
                    switch_?.isChecked = true
                }
            }
        }

        // Stores the raw screen position, not the remapped case. Position 0 is none either way, so
        // the comparisons with 0 still hold.
        selectedState = pos
    }

    private fun buildTimeString(date: Date?): String {
        // None gives an empty string. Any other date is written as year-month-day and 24-hour time
        // with seconds, in the device's default zone.
        if (date == null) {
            return ""
        }
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return dateFormat.format(date)
    }

    /**
     * 设置TimePicker的初始化选择
     * @param timePicker
     * @param initTime
     */
    private fun configInitSelected(timePicker: TimePicker?, initTime: Long) {
        // The picker's start position is initTime moved by the minute offset that
        // getValidTimeOffset returns. currentSelected is set separately to now + 1h so it matches
        // the preselected +1h option, not the picker position.
        val calendar = Calendar.getInstance()
        val date = Date(initTime)
        calendar.setTime(date)
        val minInstance = Calendar.getInstance()
        minInstance.setTime(Date(initTime))
        if (timePicker != null) {
            calendar.add(
                Calendar.MINUTE,
                timePicker.getValidTimeOffset(minInstance, true)
            )
        }
        currentSelected = Date(nowMillis() + 60 * 60 * 1000)
        timePicker?.setSelectedDate(calendar.getTime().getTime())
    }

    private fun dealMessageListModel(messageListModel: MessageListModel?) {
        // Only a message that is already deferred restores state. A null or empty defer string
        // means the earlier defer had no time, which selects none.
        if (messageListModel != null && messageListModel.isDefer()) {
            // 是否是上次设置暂缓的时候没有选时间
            val defer = messageListModel.defer
            if (defer == null || defer.length == 0) {
                triggerSelectedDeferTime(0)
            } else {
                // A defer with a time selects the custom item, which shows the picker and date
                // chooser. Its date is copied into them only while the defer has not expired.
                triggerSelectedDeferTime(timeList.size - 1)
                if (!messageListModel.isDeferExpired()) {
                    // 取出原始给出的defer时间
                    var originDefer = TimeFormatter.dateToMillis(messageListModel.defer)
                    originDefer = TimeFormatter.dateToMillis(messageListModel.defer)
                    // 按5分钟取整后再延后5分钟
                    val deferLimit =
                        originDefer / (5 * 60 * 1000.toLong()) * (5 * 60 * 1000) + 5 * 60 * 1000.toLong()
                    // deferLimit is the defer rounded down to 5 minutes, plus 5 minutes. For
                    // example, 10:07 gives 10:10 but the stored 10:07 is kept. 23:57 gives 00:00
                    // the next day, and that crosses a day, so only then is the rounded value
                    // used.
                    if (!TimeFormatter.isSameDay(originDefer, deferLimit)) { // 跨天时使用取整后的时间
                        originDefer = deferLimit
                    }
                    dateChooser?.setTime(originDefer)
                    mTimePicker?.setSelectedDate(originDefer)
                }
            }
            // Runs last because triggerSelectedDeferTime above may have changed the switch; the
            // stored notice flag wins.
            switch_?.isChecked = messageListModel.isDeferNotice()
        }
    }

    private fun finishAndNotify(): Boolean {
        // A preset or picked moment can fall behind the clock while the sheet is open. Returning
        // false keeps the sheet open after the toast.
        if (currentSelected != null && currentSelected!!.before(Date(nowMillis()))) {
            toast(AppContext.getString(R.string.mail__later_time_illegal))
            return false
        }

        // 用户行为埋点
        val ext = HashMap<String, String>(2)
        // Fixed labels are sent for reminder on or off and for whether a time point was chosen.
        if (switch_?.isChecked == true) { // 提醒开关
            ext["reminder_type"] = "提醒开"
        } else {
            ext["reminder_type"] = "提醒关"
        }
        if (noTimeType) {  // 判断是否是选无时间点
            ext["time_type"] = "无待办时间点"
        } else {
            ext["time_type"] = "有待办时间点"
        }
        EventTracker.trackEvent("click_todo_setting_confirm", ext)
        // For none this passes a null date and an empty string. needNotify is null only if the
        // switch view was not found.
        timerPickerCallBack?.onTimeSelected(
            currentSelected,
            buildTimeString(currentSelected),
            switch_?.isChecked
        )
        return true
    }

    private fun initContentView() {
        // The sheet opens fully expanded. With skipCollapsed, dragging it down hides it rather
        // than stopping at a collapsed height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        behavior.isHideable = true
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        setContentView(R.layout.sheet_dialog_later_time_picker)
        // Presets are laid out four per row with 12dp spacing.
        val lr = findViewById<RecyclerView?>(R.id.later_time_recycler)
        if (lr != null) {
            lr.layoutManager = layoutManager
            lr.adapter = adapter
            lr.addItemDecoration(SpaceItemDecoration(12.dp2px()))
        }
        bt_set?.setOnClickListener {
            // The sheet closes only when finishAndNotify accepts the time.
            if (finishAndNotify()) {
                dismiss()
            }
        }
        bt_cancel?.setOnClickListener { dismiss() }
        setCustomBackground()

        val currentInstance = Calendar.getInstance()
        currentInstance.setTimeInMillis(nowMillis())
        // From 19:00 on, the tonight preset would lie in the past, so it is removed. Later items
        // shift down one place, which tonightRemoved lets buildDefaultDeferTime undo.
        if (currentInstance.get(Calendar.HOUR_OF_DAY) >= 19) {
            timeList.removeAt(3)
            tonightRemoved = true
            adapter.notifyDataSetChanged()
        }
        // The picker must exist before dealMessageListModel sets its date.
        initTimePick()
        setPickerVisible(originVisible)
        dateChooser?.initTime(nowMillis(), true)
        // Choosing today puts the picker at now + 4 minutes, the same as the picker's range start.
        // Any other day starts at that day's midnight, from LocalDate.toDate.
        dateChooser?.action = { date: LocalDate ->
            mSelectDate[Calendar.YEAR] = date.getYear()
            mSelectDate[Calendar.MONTH] = date.getMonthOfYear()
            mSelectDate[Calendar.DAY_OF_YEAR] = date.getDayOfYear()
            val selected = if (isSameDay(nowMillis(), date.toDate().time)) {
                // 如果选的是今天，那么就是当前时间延后4分钟
                nowMillis() + 4 * 60 * 1000.toLong()
            } else {
                date.toDate().time
            }
            mTimePicker?.setSelectedDate(selected)
            currentSelected = Date(selected)
        }
        // Runs last because it selects items by position in the trimmed list and writes into the
        // picker and chooser built above.
        dealMessageListModel(messageListModel)
    }

    private fun initTimePick() {
        // The interceptor recolours each wheel; the formatter decides the labels shown on the
        // wheels.
        val pickerBuilder = TimePicker.Builder(context, 24, null)
            .setContainsEndDate(true)
            .setTimeMinuteOffset(5)
            .setOnTimeSelectChangeListener(this)
            .setContainsStarDate(true)
            .setInterceptor { pickerView, layoutParams -> setPickerTextColor(pickerView, layoutParams) }
            .setFormatter(object : TimePicker.DefaultFormatter() {
                // Type codes 32 and 3 are formatted as dates through TimeFormatter, without year
                // and year-to-minute. Codes 8 and 16 print the raw value, and all other codes use
                // the default formatter.
                override fun format(picker: TimePicker?, type: Int, pos: Int, value: Long): CharSequence {
                    if (type == 32) {
                        return TimeFormatter.simpleDateFormatNoYear(value)
                    } else if (type == 3) {
                        return TimeFormatter.simpleDateFormatYMDHHMM(value)
                    } else if (type == 8 || type == 16) {
                        return value.toString()
                    }
                    return super.format(picker, type, pos, value)
                }
            })

        // The selectable range runs from now + 4 minutes to 45 days after now.
        val startTime = (Date().getTime() + 4 * 60 * 1000.toLong())
        val endTime = Date().getTime()
        mTimePicker = pickerBuilder
            .setRangDate(startTime, endTime + TimeUnit.DAYS.toMillis(45))
            .create()
        // The initial position is set before the picker's view is added to the container.
        configInitSelected(mTimePicker, initTime)
        mTimePicker?.view()?.let {
            addChildView(it)
        }
    }

    /**
     * 设置底部弹窗的圆角背景
     */
    private fun setCustomBackground() {
        // design_bottom_sheet is the Material bottom sheet container. Setting the rounded drawable
        // on it replaces its default background.
        val bottomView = window?.findViewById<View>(R.id.design_bottom_sheet)
        bottomView?.setBackgroundResource(R.drawable.dialog_bg_white_top_round)
    }

    /**
     * 选中指定位置的选项并刷新列表
     */
    private fun triggerSelectedDeferTime(pos: Int) {
        // Does programmatically what a grid click does: clear all flags, mark one item, show the
        // picker only for the last item, compute the time, then redraw.
        val later = timeList[pos]
        for (l in timeList) {
            l.isSelected = false
        }
        later.isSelected = true
        // Called before buildDefaultDeferTime so both still see the previous selectedState when
        // deciding whether to turn the reminder on.
        setPickerVisible(pos == timeList.size - 1)
        buildDefaultDeferTime(pos)
        adapter.notifyDataSetChanged()
    }

    fun setPickerVisible(visible: Boolean) {
        // Repeated calls with the current state do nothing, so the switch is forced on only when
        // the picker first appears.
        if (visible == originVisible) {
            return
        }
        if (visible) {
            picker_container?.visibility = View.VISIBLE
            switch_?.isEnabled = true
            if (this.selectedState == 0) { // 上个状态不是可用的，则设置为打开
                switch_?.isChecked = true
            }
        } else {
            picker_container?.visibility = View.GONE
        }
        // Looked up again as a plain View so the autoVisibility extension can show or hide it
        // along with the picker.
        val dateChooser = findViewById<View>(R.id.date_chooser)
        dateChooser?.autoVisibility(visible, true)
        originVisible = visible
    }

    /**
     * The callback is stored before showing. Without it, confirming still dismisses but reports
     * nothing.
     */
    fun show(timerPickerCallBack: TimerPickerCallBack) {
        setTimerPickCallBack(timerPickerCallBack)
        show()
    }

    private fun addChildView(timePickerView: FrameLayout) {
        picker_container?.addView(timePickerView)
    }

    private fun setTimerPickCallBack(timerPickerCallBack: TimerPickerCallBack) {
        this.timerPickerCallBack = timerPickerCallBack
    }

    /**
     * Each picker wheel change overwrites currentSelected directly.
     */
    override fun onTimeSelect(picker: TimePicker?, date: Date?) {
        currentSelected = date
    }

    /**
     * needNotify carries the reminder switch state, and dateString is the text built by
     * buildTimeString.
     */
    interface TimerPickerCallBack {
        fun onTimeSelected(
            date: Date?, dateString: String?,
            needNotify: Boolean?
        )

        fun onCancel()
    }

    /**
     * One grid preset: its label, an icon for the normal and selected states, and a selection flag
     * that the adapter reads on bind.
     */
    class Later(
        var text: String? = null,
        var img: Drawable? = null,
        var selectedImg: Drawable? = null,
        var isSelected: Boolean = false

    )

    companion object {
        /**
         * Number of grid columns for the presets.
         */
        const val COUNT_PER_ROW = 4

        /**
         * Applied to each picker wheel through the builder's interceptor; the layout params are
         * left unchanged.
         */
        private fun setPickerTextColor(pv: PickerView<*>, lp: LinearLayout.LayoutParams) {
            val color = AppContext.getColor(R.color.color_text_5)
            pv.setColor(
                color,
                Color.GRAY
            )
        }
    }

    /**
     * Inner class so clicks can reach the dialog's selection state and picker visibility.
     */
    inner class LaterAdapter(val data: List<Later>) : RecyclerView.Adapter<LateHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): LateHolder {
            return LateHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_dialog_later_time_picker, parent, false)
            )
        }

        override fun onBindViewHolder(holder: LateHolder, position: Int) {
            val later = data[position]
            holder.textView.text = later.text
            holder.imageView.setImageDrawable(if (later.isSelected) later.selectedImg else later.img)
            holder.container.setBackgroundResource(
                if (later.isSelected) R.drawable.bg_later_review_time_selected
                else R.drawable.bg_later_review_select_time
            )
            holder.textView.setTextColor(
                AppContext.getColor(R.color.color_text_5)
            )
            // Same steps as triggerSelectedDeferTime. position is captured at bind time, and
            // notifyDataSetChanged rebinds every row, so the listeners pick up fresh positions.
            holder.container.setOnClickListener {
                for (l in data) {
                    l.isSelected = false
                }
                later.isSelected = true
                setPickerVisible(position == getItemCount() - 1)
                buildDefaultDeferTime(position)
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }

    /**
     * Holds the bound text, icon and background container of one preset cell.
     */
    class LateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemDialogLaterTimePickerBinding.bind(itemView)
        val textView: TextView = binding.tvLaterTimePicker
        val imageView: ImageView = binding.ivLaterTimePicker
        val container: View = binding.containerLaterTimePicker
    }
}
