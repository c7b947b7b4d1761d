/*
 * Serves calendar invite data from a mail to the UI as LiveData that a launched coroutine fills.
 * getCalenderIcsInfo asks the repository to parse the mail's ics part and keeps only the first
 * event. It then takes one of three paths. A cancellation is answered locally. When the signed-in
 * account is the organizer, the code makes a request or reply call. Any other account gets an
 * event info query. operateCalendar forwards an operation and posts its Boolean outcome, or false
 * if anything throws.
 */
package com.netease.android.flamingo.mail.calendar

import androidx.lifecycle.MutableLiveData

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.log.LinkTracker
import com.netease.android.flamingo.common.account.AccountManager

class CalendarViewModel(private val calendarRepository: CalenderRepository) : BaseViewModel() {
    /**
     * Both are compared with the method string of the parsed ics to choose a branch.
     */
    private val REQUEST = "REQUEST"
    private val CANCEL = "CANCEL"

    fun getCalenderIcsInfo(
        mid: String,
        partId: String,
        time: Long,
        fromAddress: String,
    ): MutableLiveData<CalendarInfoModel> {
        // A new LiveData is made per call and returned before the coroutine posts, so callers must
        // observe it.
        val data = MutableLiveData<CalendarInfoModel>()
        launch {
            // Declared outside the try so the catch block can still post the parsed event and its
            // method when a later call throws.
            var method = ""
            var iCal4jSentEvent: Event? = null
            try {
                val model = calendarRepository.parseIcs(
                    mid,
                    partId,
                    AccountManager.getEmailDomain(),
                    time
                ) as CalendarParseModel?
                LinkTracker.track("calendar_module_ics_parse_data", model.toString())
                // Neither early return posts anything, so observers receive no value when parsing
                // yields no model or no events.
                model ?: return@launch
                val events = model.events
                if (events.isNullOrEmpty()) return@launch
                method = model.method ?: ""
                // Only the first event of the list is used; any further events are ignored.
                iCal4jSentEvent = events[0]
                val organizer = iCal4jSentEvent.organizer
                val calendarInfoModel: CalendarInfoModel?
                val email = AccountManager.getEmail()

                /**
                 * 分别处理取消、组织者和非组织者三种情况
                 * 1. 取消时，直接返回已取消的日程信息
                 * 2. 当前账号是组织者时，REQUEST 走请求接口，其他走回复接口
                 * 3. 当前账号不是组织者时，直接查询日程信息
                 */
                if(model.method == CANCEL){
                    /**
                     * 取消
                     */
                    val info = CalendarInfoModel(1,0,0,0,iCal4jSentEvent)
                    // No server call is made; isSuccess stays false and method stays empty, as the
                    // constructor defaults leave them.
                    data.postValue(info)
                    return@launch
                }else{
                    // The signed-in email is compared with organizer.extDesc; with a null
                    // organizer it is compared against null.
                    if (email == organizer?.extDesc) {
                        /**
                         * 当前账号是组织者
                         */
                        if (model.method == REQUEST) {
                            // The organizer request carries propId and the whole event, which the
                            // reply path below does not send.
                            val requestModel = ReplyRequestModel(
                                organizer?.extDesc,
                                uid = iCal4jSentEvent.uid,
                                sequence = iCal4jSentEvent.sequence,
                                recurrenceId = iCal4jSentEvent.recurrenceId,
                                propId = model.propId,
                                event = iCal4jSentEvent
                            )

                            calendarInfoModel =
                                calendarRepository.requestCalendarInfoOnOrganizer(
                                    email,
                                    method,
                                    requestModel
                                ) as CalendarInfoModel?
                        } else {
                            // Holds the participation status of the invitee whose email equals
                            // fromAddress; it stays empty when none matches, and the last match
                            // wins if several do.
                            var partStat: String = ""
                            iCal4jSentEvent.invitees?.forEach {
                                if (fromAddress == it.email) {
                                    partStat = it.partStat ?: ""
                                }
                            }
                            // Positional arguments: organizer, sender, uid, sequence,
                            // recurrenceId, lastModified, partStat.
                            val replyRequestModel =
                                ReplyRequestModel(
                                    organizer?.extDesc,
                                    fromAddress,
                                    iCal4jSentEvent.uid,
                                    iCal4jSentEvent.sequence,
                                    iCal4jSentEvent.recurrenceId,
                                    iCal4jSentEvent.lastModified,
                                    partStat
                                )

                            calendarInfoModel =
                                calendarRepository.replyCalendarInfoOnOrganizer(
                                    email,
                                    method,
                                    replyRequestModel
                                ) as CalendarInfoModel?
                        }
                    } else {
                        /**
                         * 当前账号不是组织者
                         */
                        calendarInfoModel = calendarRepository.getCalendarInfo(
                            uid = email,
                            event = iCal4jSentEvent,
                            method = method
                        ) as CalendarInfoModel?
                    }

                    LinkTracker.track("calendar_module_ics_info_data", calendarInfoModel.toString())
                    // The locally parsed event replaces the returned one only when the result is
                    // neither cancelled nor changed.
                    if (calendarInfoModel.isValid()) {
                        calendarInfoModel?.event = iCal4jSentEvent
                    }
                    // When the repository returns null, these safe calls do nothing and null is
                    // posted.
                    calendarInfoModel?.method = method
                    calendarInfoModel?.isSuccess = true
                    data.postValue(calendarInfoModel)
                }
            } catch (e: Exception) {
                // A failure after parsing still posts the event with isSuccess false, so it can be
                // shown; a failure before that posts null.
                if (iCal4jSentEvent != null) {
                    data.postValue(
                        CalendarInfoModel(0, 0, 0, event = iCal4jSentEvent, method = method, isSuccess = false)
                    )
                } else {
                    data.postValue(null)
                }
            }
        }
        return data
    }

    /**
     * 操作日程
     */
    fun operateCalendar(
        uid: String,
        requestModel: ReplyRequestModel
    ): MutableLiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        launch {
            try {
                // A null or non-Boolean result makes the cast throw, which the catch turns into
                // false.
                val result =
                    calendarRepository.operateCalendar(uid, requestModel) as Boolean
                data.postValue(result)
            } catch (e: Exception) {
                data.postValue(false)
            }
        }
        return data
    }

    /**
     * True only for a non-null model with cancel == NOT_CANCEL and change == NOT_CHANGE; for
     * example cancel = 1 gives false.
     */
    private fun CalendarInfoModel?.isValid(): Boolean {
        return this != null && this.cancel == NOT_CANCEL && this.change == NOT_CHANGE
    }
}
