package com.netease.android.flamingo.calender.ui.create

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.views.EditTextWithDel
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.event.MeetingOrderParamEvent
import com.netease.android.flamingo.calender.model.CalenderScheduleModifyEnum
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.model.UpdateCalendarModel
import com.netease.android.flamingo.calender.ui.detail.CalendarDetailActivity
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.CreateCalendarModelHelp
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.ext.performLoad
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.views.InputContactWithLabelAndActionView
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import org.joda.time.LocalDate

@Route(path = "/calendar/create_schedule")
class CreateCalendarActivity : BaseActivity(), View.OnClickListener {

	var createModelHelp: CreateCalendarModelHelp? = null
	var leftTime = 0L
	var rightTime = 0L
	var isAllDay = false //是否是全天

	var beforeIsAllDay = false
	var timeChanged = false
	var desc = ""
	var catalogId = ""

	var updateModel: UpdateCalendarModel? = null

	/**
	 * 处理后的地址字符串
	 */
	val processedAddressesStr = ArrayList<String>()

	var fromDateFields: LocalDate? = null

	var meetingOrderParamEvent: MeetingOrderParamEvent? = null
	/**
	 * 非全天且开始、结束在同一年的同一天时，显示忙碌情况
	 */
	var canShowBusyReminderWithTime = false
	var isModify = false

	var originalHashCode: Int? = null
	var originalMailList: ArrayList<MailAddress>? = null
	var originalRecurIntro: String? = null

	private fun updateIsDayIcon() {
		if (!isAllDay) {
			findViewById<ImageView>(R.id.iv_day)
				.setImageResource(R.drawable.calendar_switch_off)
			trace(updateModel != null, "edit_close_all_day",
				"add_close_all_day")
		} else {
			findViewById<ImageView>(R.id.iv_day)
				.setImageResource(R.drawable.calendar_switch_open)
			trace(updateModel != null, "edit_open_all_day",
				"add_open_all_day")
		}
	}

	private fun updateTime(date: Long, rightDate: Long) {

		try {
			fromDateFields = LocalDate.fromDateFields(Date(date))
		} catch (e: Exception) {
			fromDateFields = LocalDate.now(CalendarManager.GMT8_ZONE)
		}

		// Both calendars use a fixed GMT+8 zone, so the labels show GMT+8 wall-clock time whatever
		// the device's zone is.
		val start = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).apply {
			timeInMillis = date
		}
		val end = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")).apply {
			timeInMillis = rightDate
		}

		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the week array from 0,
		// with index 0 as Sunday. A missing resource yields an empty label.
		var weekStart = resources?.getStringArray(R.array.core__s_array_week)
			?.get(start.get(Calendar.DAY_OF_WEEK) - 1)
			?: ""
		var weekEnd = resources?.getStringArray(R.array.core__s_array_week)
			?.get(end.get(Calendar.DAY_OF_WEEK) - 1)
			?: ""

		val showTHour: String?
		val showTEnd: String?
		if (end.get(Calendar.YEAR) - start.get(Calendar.YEAR) > 0) {
			if (isAllDay) {
				showTHour = TimeFormatter.simpleDateFormatWithYear(start.timeInMillis)
				showTEnd = TimeFormatter.simpleDateFormatWithYear(end.timeInMillis)
			} else {
				showTHour = getShowValue(start.get(Calendar.HOUR_OF_DAY)) + " : " + getShowValue(start.get(Calendar.MINUTE))
				showTEnd = getShowValue(end.get(Calendar.HOUR_OF_DAY)) + " : " + getShowValue(end.get(Calendar.MINUTE))

				weekStart = TimeFormatter.simpleDateFormatWithYear(start.timeInMillis) + " " + weekStart
				weekEnd = TimeFormatter.simpleDateFormatWithYear(end.timeInMillis) + " " + weekEnd
			}
			canShowBusyReminderWithTime = false
		} else {
			if (isAllDay) {
				showTHour = TimeFormatter.simpleDateFormatNoYear(start.timeInMillis)
				showTEnd = TimeFormatter.simpleDateFormatNoYear(end.timeInMillis)
				canShowBusyReminderWithTime = false
			} else {
				showTHour = getShowValue(start.get(Calendar.HOUR_OF_DAY)) + " : " + getShowValue(start.get(Calendar.MINUTE))
				showTEnd = getShowValue(end.get(Calendar.HOUR_OF_DAY)) + " : " + getShowValue(end.get(Calendar.MINUTE))

				weekStart = TimeFormatter.simpleDateFormatNoYear(start.timeInMillis) + weekStart
				weekEnd = TimeFormatter.simpleDateFormatNoYear(end.timeInMillis) + weekEnd

				/**
				 * 同一天内才显示忙碌情况
				 */
				canShowBusyReminderWithTime = (end.get(Calendar.DAY_OF_YEAR) - start.get(Calendar.DAY_OF_YEAR) <= 0)
			}
		}
		findViewById<TextView>(R.id.start_time).text = showTHour
		findViewById<TextView>(R.id.start_detail).text = weekStart

		findViewById<TextView>(R.id.end_time).text = showTEnd


		findViewById<TextView>(R.id.end_detail).text = weekEnd

		/**
		 * 时间发生变化，重新拉取日程
		 */
		if (timeChanged) {
			fetchSchedules(this.processedAddressesStr)
			timeChanged = false
		}
	}

	private fun submitIfNeed(isShowTime: Boolean? = false) {
		val createModel = createModelHelp?.createModel
		createModel?.required?.clear()
		createModel?.required?.addAll(findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).addressList)

		// An update_type of 2 clears the meeting booking parameters before they are copied into
		// the model.
		if (meetingOrderParamEvent?.update_type == 2) {
			meetingOrderParamEvent = meetingOrderParamEvent?.clear()
		}
		createModel?.meetingOrderParam = meetingOrderParamEvent?.transform()
		createModel?.apply {
			summary = findViewById<EditTextWithDel>(R.id.et_title).text.toString()
			description = desc
			// A picked meeting-room location takes priority over the typed location.
			location = if (findViewById<TextView>(R.id.tv_meeting_location).text.isNullOrEmpty()) {
				findViewById<EditTextWithDel>(R.id.et_location).text.toString()
			} else {
				findViewById<TextView>(R.id.tv_meeting_location).text.toString()
			}
			//时间跨度需要修改了，所以end处理一下
			if (isAllDay) {
				// An all-day end is sent as the following day. For example, rightTime plus
				// 86,400,000 ms moves the end one full day forward.
				time?.end = createModelHelp?.getDateTime(rightTime + 24 * 3600 * 1000)
			}
		}

		// This runs after the model is filled from the views. If compare returns false, the screen
		// closes without submitting.
		if (createModelHelp?.compare(originalHashCode, originalRecurIntro, originalMailList) == false) {
			this.finish()
			return
		}
		if (createModel == null) {
			return
		}
		var canShowDialog = false
		// Skipped when isShowTime is true. Otherwise, a monthly repeat starting after day 28 shows
		// a tip dialog and stops the submit.
		if (isShowTime == false && (createModel.time?.recurrenceRule?.freq == "MONTHLY" || createModel.time?.recur?.frequency == "MONTHLY")) {
			//每月只有28天，再多了就提示一下
			if ((createModel.time?.start?.d ?: 0) > 28) {
				canShowDialog = true
				showTimeTipsDialog(createModel.time?.start?.d ?: 0)
				return
			}
		}
		if (isModify) {
			/**
			 * 需要先判断时间，然后判断重复规则，都要变更就按照带时间的规则修改
			 *
			 * 非重复日程不需要走此逻辑
			 */
			if (updateModel?.recurrenceId != 0L) {
				if (createModelHelp?.isModifyTime(leftTime, rightTime, beforeIsAllDay, isAllDay) == true) {
					showModifyTimeOrRuleDialogOnRepeat(createModelHelp?.isModifyTime(leftTime, rightTime, beforeIsAllDay, isAllDay) == true || canShowDialog)
					return
				}
				if (createModelHelp?.isModifyRule() == true) {
					showModifyTimeOrRuleDialogOnRepeat(createModelHelp?.isModifyTime(leftTime, rightTime, beforeIsAllDay, isAllDay) == true || canShowDialog)
					return
				}
			}
			// A single event is always saved with ALL scope. A recurring one first asks for the
			// scope.
			if (updateModel?.recurrenceId == 0L) {
				showInviteesDialogIfNeed(CalenderScheduleModifyEnum.ALL.value)
			} else {
				showCalenderTimeDialog()
			}
		} else {
			showInviteesDialogIfNeed()
		}
	}


	private fun trace(
		setModel: Boolean,
		updateAction: String,
		createAction: String,
		param: Map<String, String>? = null
	) {
		if (setModel) {
			EventTracker.trackEvent(updateAction, param)
		} else {
			EventTracker.trackEvent(createAction, param)
		}
	}

	private fun update(range: Int) {
		if (updateModel == null) {
			return
		}
		performLoad(this, {
			// An inviteeType of 1 is reported as organizer, and any other value as invitee.
			val inviteeType = if (updateModel?.param?.inviteeType == 1) {
				"organizer"
			} else {
				"invitee"
			}

			val editType = if (updateModel?.recurrenceId == 0L) {
				"nocycle"
			} else {
				"cycle"
			}
			updateModel?.param?.catalogId = createModelHelp?.createModel?.catalogId
			updateModel?.range = range.toString()

			// Falls back to recur when recurrenceRule is null. It fills freq and userFreq from
			// their long-named fields and writes the result back as recurrenceRule.
			var rlue = updateModel?.param?.time?.recurrenceRule
			if (rlue == null) {
				rlue = updateModel?.param?.time?.recur
			}
			rlue?.freq = if (rlue?.freq.isNullOrEmpty()) {
				rlue?.frequency
			} else {
				rlue?.freq
			}
			rlue?.userFreq = if (rlue?.userFreq.isNullOrEmpty()) {
				rlue?.userFrequency
			} else {
				rlue?.userFreq
			}

			updateModel?.param?.time?.recurrenceRule = rlue

			// meetingInfo is cleared before sending, so only param's meeting fields go to the
			// server.
			updateModel?.meetingInfo = null

			getCalendarDetailViewModel().updateCalendar(AccountManager.getEmail(), editType, inviteeType, updateModel!!)
		}, {
			it?.let { _ ->
				CalendarDetailActivity.start(this,
					updateModel?.param?.catalogId?.toLongOrNull(),
					updateModel!!.scheduleId,
					updateModel!!.recurrenceId, 2, range, ScheduleRealItem())
				finish()
			}
		}, { code, message ->

			when (code) {
				"60200",
				"60201",
				"60202",
				"60203", "60302", "60300" -> {
					reselectMeetingDialog(message ?: getString(R.string.calendar__s_book_meeting_fail))
				}
				"401" -> {
					toastFailure(getString(R.string.calendar__s_no_authority))
				}
				else -> {
					toastFailure(message.toString())
				}
			}
		}, {
			toastFailure(getString(R.string.calendar__s_net_exception_op_fail))
		})
	}
}
