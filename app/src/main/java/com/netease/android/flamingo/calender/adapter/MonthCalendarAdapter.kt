/*
 * Binds each day cell of a month calendar grid: the day number in a custom font, lunar text, the
 * today highlight, up to four schedule chips and a "+count" badge for events that don't fit.
 * onBindView first filters the shared monthEvents list down to the cell's own day and checks
 * whether any item marks that date as selected. A selected cell shows no chips and instead posts a
 * bubble dialog (a MonthDialog hosting one reused MonthScheduleLayout) anchored to the cell. Chip
 * style depends on invitee type, reply status and whether the event has ended, and titles follow
 * owner and privacy rules. setMonthEvents must fill the list before cells are bound, and
 * inMagicWindowFitSize rebuilds the dialog around the same content view.
 */
package com.netease.android.flamingo.calender.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.CalenderClazzEnum
import com.netease.android.flamingo.calender.model.CalenderPartStatEnum
import com.netease.android.flamingo.calender.model.CalenderPrivilegeEnum
import com.netease.android.flamingo.calender.model.ScheduleListItem
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.ui.mapTo
import com.netease.android.flamingo.calender.ui.home.MonthCalendarFragment
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.views.dialog.MonthDialog
import com.netease.android.flamingo.calender.views.dialog.MonthScheduleLayout
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.dialog.bubble.Position
import com.netease.android.flamingo.common.ui.calender_widget.helper.CalendarHelper
import com.netease.android.flamingo.common.ui.calender_widget.utils.CalendarUtil
import java.util.concurrent.CopyOnWriteArrayList
import org.joda.time.DateTime
import org.joda.time.LocalDate

class MonthCalendarAdapter(
    val fragment: MonthCalendarFragment,
    val dismissAction: () -> Unit
) : CalenderAdapter() {

    /**
     * Taken with requireActivity() at construction, so the adapter can only be created while the
     * fragment is attached, otherwise it throws.
     */
    private var context: FragmentActivity = fragment.requireActivity()
    /**
     * Assigned in init and replaced by inMagicWindowFitSize; the monthView callback below reads it
     * only when it runs, so it always dismisses the current instance.
     */
    lateinit var mBubbleDialog: MonthDialog
    /**
     * One content view is shared by every dialog instance this adapter creates, which is why
     * inMagicWindowFitSize must detach it before reusing it.
     */
    private var monthView: MonthScheduleLayout = MonthScheduleLayout(context) {
        mBubbleDialog.dismiss()
    }
    private var font: Typeface =
        Typeface.createFromAsset(context.assets, "fonts/LX-numbers-Regular.otf")
    /**
     * Copy-on-write so the forEach in initTaskListData iterates a snapshot and cannot hit a
     * ConcurrentModificationException if the list is replaced or trimmed meanwhile.
     */
    var monthEvents = CopyOnWriteArrayList<ScheduleRealItem>()

    private var startMonthMillis: Long = 0

    init {
        val localDate = LocalDate.now(CalendarManager.TIME_ZONE)
        startMonthMillis = DateTime(
            localDate.year,
            localDate.monthOfYear,
            localDate.dayOfMonth,
            0,
            0,
            0,
            CalendarManager.TIME_ZONE
        ).millis

        // This builder chain is repeated in inMagicWindowFitSize; both must stay identical so the
        // rebuilt dialog looks and behaves the same.
        mBubbleDialog = MonthDialog(context)
            .setTransParentBackground()
            .setOffsetY(-3)
            .setBubbleContentView(monthView)
            .setThroughEvent(false, true)
        // The listener belongs to one dialog instance, so it has to be attached again whenever
        // mBubbleDialog is replaced.
        setDialogDismissListener()
    }

    private fun setDialogDismissListener() {
        mBubbleDialog.setOnDismissListener {
            dismissAction.invoke()
        }
    }

    override fun getCalendarItemView(context: Context): View {
        // Inflated with a null parent, so the root layout params in the XML are not applied here.
        return LayoutInflater.from(context).inflate(R.layout.month_calendar_item, null)
    }

    override fun onBindView(
        mCalendarHelper: CalendarHelper,
        position: Int,
        itemView: View,
        localDate: LocalDate?
    ) {
        if (localDate == null) {
            return
        }
        val itemEvents = ArrayList<ScheduleRealItem>()
        // select is true when some event flagged isShowClose falls on this date; itemEvents is
        // filled in place with the day's events.
        val select = initTaskListData(localDate, itemView, monthEvents, itemEvents)
        showMonthDialog(itemView, localDate, itemEvents, select)
        // True only for today when it lies in the displayed month; it is passed to setTaskView to
        // colour the overflow badge.
        val isTodayPair =
            mCalendarHelper.isCurrentMonthOrWeek(localDate) && CalendarUtil.isToday(localDate)
        setTaskView(itemView, itemEvents, isTodayPair, select)
        // The chip and dialog work above runs before this check, so unavailable dates still get
        // their chips updated but keep their previous number and colours.
        if (!mCalendarHelper.isAvailableDate(localDate)) {
            return
        }
        val tvGregorian = itemView.findViewById<TextView>(R.id.tvGregorian)
        val tvLunar = itemView.findViewById<TextView>(R.id.tvLunar)
        //日期数字
        tvGregorian.typeface = font
        tvGregorian.text = localDate.dayOfMonth.toString()
        //当天背景
        val bgToday = itemView.findViewById<ImageView>(R.id.todayBg)

        // Cells are reused, so every branch sets text colour and todayBg visibility explicitly
        // instead of relying on the inflated defaults.
        if (mCalendarHelper.isCurrentMonthOrWeek(localDate)) {
            if (CalendarUtil.isToday(localDate)) {
                onBindToadyView(tvGregorian, bgToday)
            } else {
                onBindCurrentMonthOrWeekView(tvGregorian, bgToday)
            }
        } else {
            onBindLastOrNextMonthView(tvGregorian, bgToday)
        }
        if (CalendarManager.showLunar()) {
            val calendarDate = CalendarUtil.getCalendarDate(localDate)
            tvLunar.visibility = View.VISIBLE
            tvLunar.text = calendarDate.lunar.lunarOnDrawStr
        } else {
            tvLunar.visibility = View.GONE
        }
    }

    private fun onBindCurrentMonthOrWeekView(tvGregorian: TextView, bgToday: ImageView) {
        tvGregorian.setTextColor(AppContext.getColor(R.color.color_text_5))
        tvGregorian.setBackgroundResource(0)
        tvGregorian.setPadding(0, 0, 0, 0)
        bgToday.visibility = View.GONE
    }

    private fun onBindLastOrNextMonthView(tvGregorian: TextView, bgToday: ImageView) {
        tvGregorian.setTextColor(AppContext.getColor(R.color.color_text_3))
        tvGregorian.setBackgroundResource(0)
        tvGregorian.setPadding(0, 0, 0, 0)
        bgToday.visibility = View.GONE
    }

    private fun onBindToadyView(tvGregorian: TextView, bgToday: ImageView) {
        tvGregorian.setTextColor(AppContext.getColor(R.color.white))
        bgToday.visibility = View.VISIBLE
    }


    private fun showMonthDialog(
        itemView: View,
        localDate: LocalDate,
        itemEvents: ArrayList<ScheduleRealItem>,
        select: Boolean
    ) {
        // Skipping when the dialog is already open stops every rebind of the selected cell from
        // reopening it.
        if (!select || mBubbleDialog.isShowing) {
            return
        }
        // Posting defers the show until the current binding pass finishes on the UI thread.
        UIThreadHelper.post {
            showScheduleDialog(itemView, itemEvents, localDate)
        }
    }

    private fun showScheduleDialog(
        itemView: View,
        itemEvents: ArrayList<ScheduleRealItem>,
        localDate: LocalDate
    ) {
        // By the time the posted block runs the fragment may be detached or the activity
        // finishing, and showing a dialog then would fail.
        if (fragment.isDetached || context.isFinishing) {
            return
        }
        monthView.setData(itemEvents, localDate)
        mBubbleDialog
            .setPosition(Position.UP_AND_DOWN)
            .setClickedView(itemView)
            .show()
    }

    /**
     * 关闭并重新创建日程弹窗
     */
    fun inMagicWindowFitSize() {
        if (mBubbleDialog.isShowing) {
            mBubbleDialog.dismiss()
        }
        val dialogView = mBubbleDialog.getDialogView()
        // Removing the views detaches monthView from the old dialog's container, since a View can
        // have only one parent and it is set as content of the new dialog below.
        dialogView?.removeAllViews()
        mBubbleDialog = MonthDialog(context)
            .setTransParentBackground()
            .setOffsetY(-3)
            .setBubbleContentView(monthView)
            .setThroughEvent(false, true)
        setDialogDismissListener()
    }

    /**
     * 初始化每个cell的日程数据，并返回是否显示关闭按钮
     */
    private fun initTaskListData(
        localDate: LocalDate,
        itemView: View,
        monthDataList: CopyOnWriteArrayList<ScheduleRealItem>,
        itemEvents: ArrayList<ScheduleRealItem>
    ): Boolean {
        // Midnight of the cell's day in the calendar time zone; an event belongs to the cell only
        // when its startDayMillis equals this value exactly, so events must store their start day
        // at that same midnight.
        val currentQueryDayMillis = DateTime(
            localDate.year,
            localDate.monthOfYear,
            localDate.dayOfMonth,
            0,
            0,
            0,
            CalendarManager.TIME_ZONE
        ).millis
        var select = false
        val closeImage = itemView.findViewById<View>(R.id.monthClose)
        // Reset first because the cell view is reused from another date.
        closeImage.visibility = View.GONE
        monthDataList.forEach { item ->
            val date = item.localDate
            // Joda LocalDate.toString gives the ISO yyyy-MM-dd form, so comparing the strings
            // compares the calendar dates.
            if (item.isShowClose && date != null && date.toString() == localDate.toString()) {
                closeImage.visibility = View.VISIBLE
                select = true
            }
            if (currentQueryDayMillis == item.startDayMillis) {
                itemEvents.add(item)
            }
        }
        return select
    }

    /**
     * Draws an outlined chip with no fill for invitations awaiting a reply; todayReal here
     * receives isOverdue from setTaskView, so ended events get a grey outline and grey text.
     */
    private fun dealReply(
        itemData: ScheduleListItem,
        mTask1: TextView,
        todayReal: Boolean
    ) {
        val taskBackground = GradientDrawable()
        taskBackground.shape = GradientDrawable.RECTANGLE
        taskBackground.gradientType = GradientDrawable.LINEAR_GRADIENT
        taskBackground.cornerRadius = REPLY_BACKGROUND_CORNER.dp2px().toFloat()
            .toFloat()
        if (todayReal) {
            taskBackground.setStroke(1, AppContext.getColor(R.color.color_fill_5))
            mTask1.setTextColor(AppContext.getColor(R.color.color_text_2))
        } else {
            // A refused invitation gets a neutral outline; any other reply state is outlined in
            // the event's own colour.
            taskBackground.setStroke(
                1,
                if (itemData.partStat == CalenderPartStatEnum.EVENT_REFUSED.value) AppContext.getColor(
                    R.color.color_fill_6
                ) else mapTo(
                    itemData.color
                )
            )
            mTask1.setTextColor(AppContext.getColor(R.color.color_text_5))
        }
        mTask1.background = taskBackground
        // paintFlags is assigned as a whole, which also clears a strike-through left by an earlier
        // binding of a refused event.
        if (itemData.partStat == CalenderPartStatEnum.EVENT_REFUSED.value) {
            val flag = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            mTask1.paintFlags = flag
        } else {
            mTask1.paintFlags = Paint.ANTI_ALIAS_FLAG
        }
        setTitleContent(itemData, mTask1)
    }

    private fun changeTaskViewVisibility(
        mTask1: TextView,
        itemData: ScheduleListItem,
        todayReal: Boolean
    ) {
        mTask1.visibility = View.VISIBLE
        setTaskStyle(mTask1, itemData, todayReal)
    }

    @SuppressLint("DefaultLocale")
    private fun setTaskView(itemView: View, taskList: List<ScheduleRealItem>, todayReal: Boolean, select: Boolean) {
        val mTask1 = itemView.findViewById<TextView>(R.id.tvTask1)
        val mTask2 = itemView.findViewById<TextView>(R.id.tvTask2)
        val mTask3 = itemView.findViewById<TextView>(R.id.tvTask3)
        val mTask4 = itemView.findViewById<TextView>(R.id.tvTask4)
        val mTaskCount = itemView.findViewById<TextView>(R.id.counts)
        val mCountLayout = itemView.findViewById<ViewGroup>(R.id.countLayout)
        val originSize = taskList.size
        // A selected cell shows its events in the bubble dialog instead, so all chips and the
        // badge are hidden.
        if (select || originSize <= 0) {
            hideAllTaskView(mTask1, mTask2, mTask3, mTask4, mCountLayout)
            return
        }
        var index = 0
        // 已显示的日程数（含之前跳过的空项）
        var shownCount = 0
        for (item in taskList) {
            // index advances even for items with a null item, so those still use up a slot
            // position in the height test and the count.
            val realIndex = index++
            val itemData = item.item ?: continue
            // 剩余高度不足以再放下一条日程时停止
            val showTaskVisible = fragment.getMonthViewHeight() / ROW_NUMBER - OTHER_VIEW_HEIGHT -
                    (TASK_VIEW_HEIGHT + TASK_VIEW_TOP_MARGIN) * realIndex >= TASK_VIEW_HEIGHT
            if (!showTaskVisible) {
                break
            }
            // An event counts as ended once its end time is before now in the calendar time zone;
            // this drives the grey styling.
            val isOverdue = item.endTimeMillis < DateTime.now(CalendarManager.TIME_ZONE).millis
            // Each branch hides the slots after it, so a reused cell that had more chips before
            // doesn't keep stale ones.
            when (realIndex) {
                0 -> {
                    changeTaskViewVisibility(mTask1, itemData, isOverdue)
                    mTask2.visibility = View.GONE
                    mTask3.visibility = View.GONE
                    mTask4.visibility = View.GONE
                }
                1 -> {
                    changeTaskViewVisibility(mTask2, itemData, isOverdue)
                    mTask3.visibility = View.GONE
                    mTask4.visibility = View.GONE
                }
                2 -> {
                    changeTaskViewVisibility(mTask3, itemData, isOverdue)
                    mTask4.visibility = View.GONE
                }
                3 -> changeTaskViewVisibility(mTask4, itemData, isOverdue)
            }
            // Records how many items were consumed so far, including skipped null ones.
            shownCount = index
        }
        // Items the loop never reached; for example 6 events with 3 shown gives "+3", and more
        // than 9 hidden shows "N".
        val count = originSize - shownCount
        if (count > 0) {
            val mPlused = itemView.findViewById<TextView>(R.id.plusMark)
            mCountLayout.visibility = View.VISIBLE
            mTaskCount.typeface = font
            if (todayReal) {
                mPlused.setTextColor(AppContext.getColor(R.color.color_text_5))
                mTaskCount.setTextColor(AppContext.getColor(R.color.color_text_5))
            } else {
                mTaskCount.setTextColor(AppContext.getColor(R.color.color_text_3))
                mPlused.setTextColor(AppContext.getColor(R.color.color_text_3))
            }
            mTaskCount.text = if (count > 9) "N" else count.toString()
        } else {
            mCountLayout.visibility = View.GONE
        }
    }

    private fun hideAllTaskView(
        mTask1: TextView,
        mTask2: TextView,
        mTask3: TextView,
        mTask4: TextView,
        mTaskCount: View
    ) {
        mTask1.visibility = View.GONE
        mTask2.visibility = View.GONE
        mTask3.visibility = View.GONE
        mTask4.visibility = View.GONE
        mTaskCount.visibility = View.GONE
    }

    /**
     * Invitations (inviteeType equal to TYPE_INVITED) get the outlined reply style only when the
     * current user is not the organizer and the status is needs-action, refused or provisional;
     * everything else is drawn filled.
     */
    private fun setTaskStyle(taskView: TextView, itemData: ScheduleListItem, todayReal: Boolean) {
        val partStat = itemData.partStat
        if (itemData.inviteeType == TYPE_INVITED) {
            when {
                itemData.organizer.extDesc == AccountManager.getEmail() -> {
                    renderNormal(itemData.color, todayReal, itemData, taskView)
                }
                partStat == CalenderPartStatEnum.EVENT_REQUIRE_ACTION.value
                        || partStat == CalenderPartStatEnum.EVENT_REFUSED.value
                        || partStat == CalenderPartStatEnum.EVENT_PROVISIONAL.value -> {
                    dealReply(itemData, taskView, todayReal)
                }
                else -> {
                    renderNormal(itemData.color, todayReal, itemData, taskView)
                }
            }
        } else {
            renderNormal(itemData.color, todayReal, itemData, taskView)
        }
    }

    @SuppressLint("WrongConstant")
    private fun renderNormal(
        colorStr: String,
        todayReal: Boolean,
        itemData: ScheduleListItem,
        taskView: TextView
    ) {
        val taskBackground = GradientDrawable()
        taskBackground.shape = GradientDrawable.RECTANGLE
        taskBackground.gradientType = GradientDrawable.LINEAR_GRADIENT
        taskBackground.cornerRadius = NORMAL_BACKGROUND_CORNER.dp2px().toFloat()
            .toFloat()

        if (todayReal) {
            taskView.setTextColor(AppContext.getColor(R.color.color_text_2))
            taskBackground.setColor(AppContext.getColor(R.color.color_fill_2))
        } else {
            taskView.setTextColor(AppContext.getColor(R.color.color_text_5))
            taskBackground.setColor(mapTo(colorStr))
        }
        taskView.background = taskBackground
        // Resets paint flags so a strike-through from a previously bound refused event doesn't
        // carry over.
        taskView.paintFlags = Paint.ANTI_ALIAS_FLAG
        setTitleContent(itemData, taskView)
    }

    private fun setTitleContent(
        itemData: ScheduleListItem,
        mTask1: TextView
    ) {
        var title = itemData.summary
        // An empty summary falls back to the generic no-summary text.
        if (title.isEmpty()) {
            title = getString(R.string.core__s_no_summary)
        }
        var perfix = ""
        // Events belonging to another account are prefixed with that owner's nickname and a
        // full-width comma.
        if (!TextUtils.isEmpty(itemData.belonger.extNickname)
            && AccountManager.getEmail() != itemData.belonger.extDesc
        ) {
            perfix = itemData.belonger.extNickname + "，"
        }
        val privilege = CalenderPrivilegeEnum.from(itemData.privilege)
        // System events keep the bare title with no owner prefix.
        if (!itemData.isSystem) {
            title = if (itemData.clazz == CalenderClazzEnum.PUBLIC.value) {
                getString(R.string.calendar__two_string)
                    .format(perfix, title)
            } else {
                when (privilege) {
                    // For non-public events the user may not see, the summary is replaced by the
                    // busy text, keeping only the owner prefix.
                    CalenderPrivilegeEnum.NO_PERMISSION, CalenderPrivilegeEnum.BUSY -> {
                        getString(R.string.calendar__s_busys).format(perfix)
                    }
                    else -> {
                        context.getString(R.string.calendar__two_string)
                            .format(perfix, title)
                    }
                }
            }
        }
        mTask1.text = title
    }

    fun removeMonthEvents(monthEvents: List<ScheduleRealItem>?) {
        // Removes by equality; a null or empty list leaves the events unchanged.
        monthEvents?.takeIf { it.isNotEmpty() }?.let { this.monthEvents.removeAll(it) }
    }

    fun setMonthEvents(monthEvents: List<ScheduleRealItem>?) {
        // Clearing first means a null or empty argument leaves the list empty rather than keeping
        // old events.
        this.monthEvents.clear()
        monthEvents?.takeIf { it.isNotEmpty() }?.let { this.monthEvents.addAll(it) }
    }

    companion object {
        /**
         * The grid is laid out as six rows, so each cell's height is the month view height divided
         * by this.
         */
        private const val ROW_NUMBER = 6
        private val TASK_VIEW_HEIGHT = 16.dp2px()
        private val TASK_VIEW_TOP_MARGIN = 2.dp2px()
        private val OTHER_VIEW_HEIGHT = 30.dp2px()
        private const val REPLY_BACKGROUND_CORNER = 2
        private const val NORMAL_BACKGROUND_CORNER = 2

        /**
         * inviteeType value that marks an event the user was invited to, compared in setTaskStyle.
         */
        const val TYPE_INVITED = 2
    }

}
