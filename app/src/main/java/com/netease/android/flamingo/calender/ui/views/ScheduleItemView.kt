/*
 * Renders one row of a schedule list: an optional month header, an optional left date column
 * (weekday, day of month, lunar day), and either an empty placeholder card or an event card with
 * subject, time and location. bindData is the only public entry. It sets margins, the header and
 * the date column, and then, for a non-empty row, calls dealCardInfo. dealCardInfo fills the texts
 * and routes styling through renderInvited, renderNormal or dealReply, which all mutate the card's
 * GradientDrawable background in place. bindData can be called again on the same view, so most
 * branches write both the shown and the hidden state of what they touch.
 */
package com.netease.android.flamingo.calender.ui.views

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.netease.android.core.AppContext
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.databinding.ScheduleListItemBinding
import com.netease.android.flamingo.calender.model.CalenderClazzEnum
import com.netease.android.flamingo.calender.model.CalenderPartStatEnum
import com.netease.android.flamingo.calender.model.CalenderPrivilegeEnum
import com.netease.android.flamingo.calender.model.ScheduleListItem
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.ui.mapTo
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.to0X
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.ui.calender_widget.model.CalendarDate
import com.netease.android.flamingo.common.ui.calender_widget.utils.CalendarUtil

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.chrono.ISOChronology

class ScheduleItemView : RelativeLayout {
    companion object {
        /**
         * Compared against itemData.inviteeType; only TYPE_INVITED is checked, so any other value
         * takes the renderNormal path.
         */
        const val TYPE_NORMAL = 1
        const val TYPE_INVITED = 2

        /**
         * Loaded once, when the companion is first initialised, and shared by every instance; it
         * is applied to tvTopTime and tvGregorian.
         */
        private val tf: Typeface = Typeface.createFromAsset(
            AppContext.application.resources.assets,
            "fonts/LX-numbers-Regular.otf"
        )
    }

    /**
     * attachToRoot is true, so the inflated layout becomes a child of this RelativeLayout; this
     * initializer runs before any constructor body.
     */
    private val binding: ScheduleListItemBinding =
        ScheduleListItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Captured once at construction; setMargin uses it only in dialog mode.
     */
    private val appWidth = AppContext.screenWidth()

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun dealCardInfo(itemData: ScheduleListItem, realItem: ScheduleRealItem) {
        val start = itemData.time.start
        val end = itemData.time.end
        binding.ivPhone.autoVisibility(itemData.isSystem, true)
        var content = itemData.summary.ifEmpty {
            getString(R.string.core__s_no_summary)
        }
        // Prefixes the owner's nickname and a full-width comma only when the owner is not the
        // signed-in account (extDesc compared with the email) and the nickname is non-empty;
        // otherwise the prefix is empty. For example, another user "Li" yields "Li，".
        val creatorName = if (itemData.belonger.extNickname.isNotEmpty() &&
            AccountManager.getEmail() != itemData.belonger.extDesc
        ) {
            "${itemData.belonger.extNickname}，"
        } else {
            ""
        }
        // System items show the content alone, and public events show the prefix plus the content.
        // Other events whose privilege maps to NO_PERMISSION or BUSY show only the busy string
        // with the prefix, so their summary is hidden.
        binding.tvSubject.text = when {
            itemData.isSystem -> content
            itemData.clazz == CalenderClazzEnum.PUBLIC.value ->
                String.format(getString(R.string.calendar__two_string), creatorName, content)
            else -> when (CalenderPrivilegeEnum.from(itemData.privilege)) {
                CalenderPrivilegeEnum.NO_PERMISSION, CalenderPrivilegeEnum.BUSY ->
                    String.format(getString(R.string.calendar__s_busys), creatorName)
                else -> String.format(context.getString(R.string.calendar__two_string), creatorName, content)
            }
        }

        // allDay must equal exactly 1 to show the all-day label; any other value formats the start
        // and end hours and minutes, each passed through to0X.
        binding.tvData.text = if (itemData.time.allDay == 1)
            getString(R.string.common_all_day)
        else String.format(
            context.getString(R.string.calendar__time_a_to_b),
            start.hr.to0X(),
            start.min.to0X(),
            end.hr.to0X(),
            end.min.to0X()
        )
        val location = itemData.location

        var realLocation = location;
        val meetingInfo = itemData.meetingInfo;
        // When meetingInfo is present it replaces the plain location entirely: the meeting name
        // plus ", addr_name", or the name alone when addr_name is null or empty.
        if (meetingInfo != null) {
            if (!meetingInfo.addr_name.isNullOrEmpty()) {
                realLocation = "${meetingInfo.name}, ${meetingInfo.addr_name}";
            } else {
                realLocation = "${meetingInfo.name}";
            }
        }
        binding.tvLocation.text = realLocation

        val isOverdue = realItem.isOverdue
        val partStat = itemData.partStat
        // Only invited entries can get the outlined reply style; every other entry gets the filled
        // style in its own color.
        if (itemData.inviteeType == TYPE_INVITED)
            renderInvited(partStat, isOverdue, itemData)
        else
            renderNormal(itemData.color, isOverdue)
    }

    /**
     * The organizer (matched by extDesc against the signed-in email) always gets the filled style.
     * An invitee whose status is pending, refused or provisional gets the outlined style; any
     * other status gets the filled style.
     */
    private fun renderInvited(partStat: Int, isOverdue: Boolean, itemData: ScheduleListItem) {
        if (itemData.organizer.extDesc == AccountManager.getEmail()) { //我是发起人
            renderNormal(itemData.color, isOverdue)
        } else { //我是受邀人
            if (partStat == CalenderPartStatEnum.EVENT_REQUIRE_ACTION.value || partStat == CalenderPartStatEnum.EVENT_REFUSED.value || partStat == CalenderPartStatEnum.EVENT_PROVISIONAL.value)
                dealReply(itemData.color, isOverdue, partStat)
            else renderNormal(itemData.color, isOverdue) //已接受
        }
    }

    /**
     * Draws a white card with a 1 px stroke. The stroke is color_fill_5 when overdue, color_fill_6
     * when refused, and otherwise the event color mapped by mapTo. Strike-through depends only on
     * the refused status, so an overdue refused entry is still struck through.
     */
    private fun dealReply(defaultColor: String, isOverdue: Boolean, partStat: Int) {
        // The cast assumes the card background is a GradientDrawable; the same instance is mutated
        // and then set back.
        val gradient = binding.cardLayout.background as GradientDrawable;
        // Clears any tint so the colors set below are drawn as given.
        gradient.setTintList(null);
        gradient.setColor(getColor(R.color.white))
        val titleTextColor: Int
        val beginAndLocationTextColor: Int
        if (isOverdue) {//过期
            gradient.setStroke(1, getColor(R.color.color_fill_5))
            titleTextColor = getColor(R.color.color_text_2)
            beginAndLocationTextColor = getColor(R.color.color_text_1)
        } else {
            val stroke = if (partStat == CalenderPartStatEnum.EVENT_REFUSED.value) //拒绝
                getColor(R.color.color_fill_6)
            else mapTo(defaultColor)
            gradient.setStroke(1, stroke)
            titleTextColor = getColor(R.color.color_text_5)
            beginAndLocationTextColor = getColor(R.color.color_text_3)
        }
        binding.tvSubject.setTextColor(titleTextColor)
        binding.tvData.setTextColor(beginAndLocationTextColor)
        binding.tvLocation.setTextColor(beginAndLocationTextColor)
        binding.cardLayout.setBackground(gradient)
        showDeleteLine(partStat == CalenderPartStatEnum.EVENT_REFUSED.value)
    }

    /**
     * Fills the card with no stroke: color_fill_2 when overdue, otherwise the event color through
     * mapTo.
     */
    private fun renderNormal(defaultColor: String, isOverdue: Boolean) {
        val gradient = binding.cardLayout.background as GradientDrawable;
        gradient.setTintList(null);
        val color: Int
        val titleTextColor: Int
        val beginAndLocationTextColor: Int
        if (isOverdue) {//过期
            color = getColor(R.color.color_fill_2)
            gradient.setStroke(0, color)
            gradient.setColor(color)
            titleTextColor = getColor(R.color.color_text_2)
            beginAndLocationTextColor = getColor(R.color.color_text_1)
        } else {
            color = mapTo(defaultColor)
            gradient.setStroke(0, color)
            gradient.setColor(color)
            titleTextColor = getColor(R.color.color_text_5)
            beginAndLocationTextColor = getColor(R.color.color_text_3)
        }
        // Resets any strike-through left by an earlier dealReply bind on this view.
        showDeleteLine(false)
        binding.tvSubject.setTextColor(titleTextColor)
        binding.tvData.setTextColor(beginAndLocationTextColor)
        binding.tvLocation.setTextColor(beginAndLocationTextColor)
        binding.cardLayout.setBackground(gradient)
    }

    /**
     * The month-header check comes first, so a row flagged for both the month header and the day
     * column gets 32dp. The dialog card width is appWidth - 32 - dp2px(40); for example, appWidth
     * 1080 with dp2px(40) = 120 gives 928 px.
     */
    private fun setMargin(realItem: ScheduleRealItem, forDialog: Boolean) {
        val layoutParams = binding.itemLayout.layoutParams as MarginLayoutParams;
        if (realItem.isShowMonthTime) {
            layoutParams.topMargin = dp2px(32)
        } else if (realItem.isShowDayTime) {
            layoutParams.topMargin = dp2px(20)
        } else {
            layoutParams.topMargin = dp2px(8)
        }
        val cardLayoutParams = binding.cardLayout.layoutParams as MarginLayoutParams;
        if (forDialog) {
            cardLayoutParams.marginStart = dp2px(20)
            cardLayoutParams.marginEnd = dp2px(20)
            cardLayoutParams.width = appWidth - 32 - dp2px(40)
        } else {
            cardLayoutParams.marginStart = dp2px(56)
            cardLayoutParams.marginEnd = dp2px(16)
            cardLayoutParams.width = LayoutParams.MATCH_PARENT
        }
    }

    /**
     * paintFlags is assigned outright, so any other paint flags on these three views are replaced
     * by anti-alias alone or anti-alias plus strike-through.
     */
    private fun showDeleteLine(show: Boolean) {
        if (show) {
            binding.tvSubject.paintFlags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvData.paintFlags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvLocation.paintFlags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            binding.tvSubject.paintFlags = Paint.ANTI_ALIAS_FLAG
            binding.tvData.paintFlags = Paint.ANTI_ALIAS_FLAG
            binding.tvLocation.paintFlags = Paint.ANTI_ALIAS_FLAG
        }
    }

    /**
     * Nothing happens when realItem.item is null, and the views keep whatever an earlier bind set.
     * In dialog mode the month header, the date column and the time indicator stay hidden. With
     * isEmptySchedule, dealCardInfo is skipped, so the hidden card keeps its previous texts and
     * colors.
     */
    fun bindData(realItem: ScheduleRealItem, isDialog: Boolean = false, isEmptySchedule: Boolean = false) {
        realItem.item?.let {
            setMargin(realItem, isDialog)
            if (realItem.isShowMonthTime && !isDialog) {
                binding.tvTopTime.visibility = View.VISIBLE
                binding.tvTopTime.text = TimeFormatter.simpleDateFormatNoDay(realItem.startTimeMillis)
                binding.tvTopTime.typeface = tf
            } else {
                binding.tvTopTime.visibility = View.GONE
            }
            // Reset on every bind because the today branch below switches it to bold.
            binding.tvLunar.typeface = Typeface.DEFAULT

            if (realItem.isShowDayTime && !isDialog) {
                binding.leftLayout.visibility = View.VISIBLE
                // The date comes from the item's start y/m/d in the CalendarManager.TIME_ZONE
                // chronology, not from startDayMillis.
                val date = LocalDate(
                    it.time.start.y,
                    it.time.start.m,
                    it.time.start.d, ISOChronology.getInstance(CalendarManager.TIME_ZONE)
                )
                val calendarDate: CalendarDate = CalendarUtil.getCalendarDate(date)
                binding.tvWeek.text = TimeFormatter.simpleDateFormatWeek(date.toDate().time)
                binding.tvGregorian.typeface = tf
                binding.tvGregorian.text = date.dayOfMonth.to0X()
                if (CalendarManager.showLunar()) {
                    binding.tvLunar.visibility = View.VISIBLE
                    binding.tvLunar.text = calendarDate.lunar.lunarDayStr
                } else {
                    binding.tvLunar.visibility = View.GONE
                }
                // today is midnight of the current date in TIME_ZONE, in epoch millis. The
                // equality check below only matches if startDayMillis uses that same midnight.
                val localDate = LocalDate.now(CalendarManager.TIME_ZONE)
                val today = DateTime(
                    localDate.year,
                    localDate.monthOfYear,
                    localDate.dayOfMonth,
                    0,
                    0,
                    0,
                    CalendarManager.TIME_ZONE
                ).millis
                // Today's row uses color_brand_6 and a bold lunar day. A later day uses
                // color_text_5, with the lunar day in color_text_3. An earlier day uses
                // color_text_2 for everything.
                if (realItem.startDayMillis == today) {
                    val colorBrand5 = getColor(R.color.color_brand_6)
                    binding.tvWeek.setTextColor(colorBrand5)
                    binding.tvGregorian.setTextColor(colorBrand5)
                    binding.tvLunar.setTextColor(colorBrand5)
                    binding.tvLunar.typeface = Typeface.DEFAULT_BOLD
                    binding.tvTopTime.setTextColor(getColor(R.color.color_text_5))
                } else if (realItem.startDayMillis > today) {
                    val c = getColor(R.color.color_text_5)
                    binding.tvWeek.setTextColor(c)
                    binding.tvGregorian.setTextColor(c)
                    binding.tvTopTime.setTextColor(c)
                    binding.tvLunar.setTextColor(AppContext.getColor(R.color.color_text_3))
                } else {
                    val c = getColor(R.color.color_text_2)
                    binding.tvWeek.setTextColor(c)
                    binding.tvGregorian.setTextColor(c)
                    binding.tvLunar.setTextColor(c)
                    binding.tvTopTime.setTextColor(c)
                }
            } else {
                binding.leftLayout.visibility = View.GONE
            }

            if (isEmptySchedule) {
                binding.emptyCardLayout.visibility = View.VISIBLE
                binding.cardLayout.visibility = View.GONE
            } else {
                binding.emptyCardLayout.visibility = View.GONE
                binding.cardLayout.visibility = View.VISIBLE
                dealCardInfo(it, realItem)
            }

            // Shown only outside dialog mode, on the item flagged isLastOverdue.
            binding.timeIndicator.visibility =
                if (isDialog || !realItem.isLastOverdue) View.GONE else View.VISIBLE
        }
    }

}
