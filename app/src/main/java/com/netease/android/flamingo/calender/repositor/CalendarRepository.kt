/*
 * Gives the calendar screens one access point for three data sources: the calendar and meeting
 * HTTP APIs, a local database of cached schedule rows, and the phone's system calendar provider.
 * Remote calls go through the inherited remoteCallResource and come back as Resource values.
 * interceptBusinessError adds the calendar server's error message to failed results. Fetched
 * schedules pass through insertDb, which fills in absolute times and a uniqueId before storage;
 * selectDb later reads them back by time range and catalog ids, and deleteDbStrategy clears a
 * range before it is refilled. The phone-calendar readers query the content resolver directly and
 * catch every exception, so they never throw to callers.
 */
package com.netease.android.flamingo.calender.repositor

import android.content.ContentUris
import android.database.Cursor
import android.provider.CalendarContract
import com.netease.android.core.AppContext
import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.IApiResponse
import com.netease.android.core.http.Resource
import com.netease.android.core.util.DigestUtil
import com.netease.android.flamingo.calender.db.CalenderDatabase
import com.netease.android.flamingo.calender.http.CalenderApiResponse
import com.netease.android.flamingo.calender.http.CalenderHttpClient
import com.netease.android.flamingo.calender.http.MeetingHttpClient
import com.netease.android.flamingo.calender.model.BatchShareItem
import com.netease.android.flamingo.calender.model.CatalogParam
import com.netease.android.flamingo.calender.model.DeleteCalendarBody
import com.netease.android.flamingo.calender.model.FreeBusyRequestBody
import com.netease.android.flamingo.calender.model.MeetingAvailableBody
import com.netease.android.flamingo.calender.model.MeetingAvailableModel
import com.netease.android.flamingo.calender.model.MeetingListRequestBody
import com.netease.android.flamingo.calender.model.NewScheduleModel
import com.netease.android.flamingo.calender.model.RoomAvailablePostModel
import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.ScheduleDetailPostModel
import com.netease.android.flamingo.calender.model.ScheduleListItem
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.model.ScheduleResultModel
import com.netease.android.flamingo.calender.model.SubscribeListRequestBody
import com.netease.android.flamingo.calender.model.SubscribeRequestBody
import com.netease.android.flamingo.calender.model.SystemCalendar
import com.netease.android.flamingo.calender.model.UnSubscribeRequestBody
import com.netease.android.flamingo.calender.model.UpdateScheduleModel
import com.netease.android.flamingo.calender.model.ZoneInfo
import com.netease.android.flamingo.calender.utils.ScheduleHandler
import com.netease.android.flamingo.calender.utils.SystemCalendarHandler
import com.netease.android.flamingo.calender.utils.toVTime
import com.netease.android.flamingo.calender.utils.kv.CalendarKV
import com.netease.android.flamingo.common.account.AccountManager
import org.joda.time.DateTime

/**
 * Holds no fields, so one instance can be shared; all state lives in the HTTP clients, the
 * database singleton and the account manager.
 */
class CalendarRepository : BaseRepository() {

    /**
     * Runs only on failed results; for calendar responses it replaces any existing extraMap with a
     * single "errorMsg" entry, while responses of other types pass through unchanged.
     */
    override fun <T> interceptBusinessError(
        errorResource: Resource<out T>,
        response: IApiResponse<T>
    ) {
        if (response is CalenderApiResponse) {
            errorResource.extraMap = hashMapOf("errorMsg" to response.err_msg)
        }
    }

    // region remote api invoker
    suspend fun listZone(): Resource<List<ZoneInfo>> {
        // A new millisecond timestamp is built on every call and sent next to the current account
        // email.
        val ts = System.currentTimeMillis().toString()
        return remoteCallResource { CalenderHttpClient.calendarApi.listZone(AccountManager.getEmail(), ts) }
    }

    suspend fun subscribe(uid: String, body: SubscribeRequestBody) =
        remoteCallResource { CalenderHttpClient.calendarApi.subscribe(uid, body) }

    /**
     * 取消关注
     */
    suspend fun unSubscribe(uid: String, body: UnSubscribeRequestBody) =
        remoteCallResource { CalenderHttpClient.calendarApi.unSubscribe(uid, body) }

    /**
     * 获取所有的订阅列表
     */
    suspend fun getSubscribeList(uid: String, body: SubscribeListRequestBody) =
        remoteCallResource { CalenderHttpClient.calendarApi.getSubscribeList(uid, body) }

    suspend fun fetchLxCalenders(uid: String) =
        remoteCallResource { CalenderHttpClient.calendarApi.fetchCalendars(uid) }

    suspend fun fetchSchedules(uid: String, scheduleBody: ScheduleBody) =
        remoteCallResource { CalenderHttpClient.calendarApi.fetchSchedules(uid, scheduleBody) }

    /**
     * Same DeleteCalendarBody and email as deleteCalendar below, but sent to the unsubscribe
     * endpoint, so it drops a subscribed catalog rather than deleting an owned one.
     */
    suspend fun unSubscribeCatalog(catalogId: String) =
        remoteCallResource { CalenderHttpClient.calendarApi.unSubscribeCatalog(AccountManager.getEmail(), DeleteCalendarBody(catalogId)) }

    suspend fun addCalendar(catalogParam: CatalogParam) =
        remoteCallResource { CalenderHttpClient.calendarApi.addCalendar(catalogParam) }

    /**
     * Updates go to the this-and-future endpoint, so this method has no path that edits only a
     * single instance.
     */
    suspend fun updateCalendar(catalogParam: CatalogParam) =
        remoteCallResource { CalenderHttpClient.calendarApi.updateThisAndFuture(catalogParam) }

    /**
     * Meeting endpoints that take a session receive the string "QIYE_SESS=" plus the current
     * session, read from AccountManager at call time.
     */
    suspend fun getMeetingDetail(roomId: String, date: String) =
        remoteCallResource { MeetingHttpClient.meetingApi.getMeetingDetail("QIYE_SESS=${AccountManager.getCookieQYSession()}", roomId, date) }

    /**
     * 会议室日历
     */
    suspend fun getAvailableRoomList(roomAvailablePostModel: RoomAvailablePostModel) =
        remoteCallResource { MeetingHttpClient.meetingApi.getAvailableWithUntilDate(roomAvailablePostModel) }

    suspend fun getMeetingFilterParams() =
        remoteCallResource { MeetingHttpClient.meetingApi.getMeetingFilterParams("QIYE_SESS=${AccountManager.getCookieQYSession()}") }

    //查询人的忙闲
    suspend fun getLoopCalenderUntilDate(roomAvailablePostModel: RoomAvailablePostModel) =
        remoteCallResource { MeetingHttpClient.meetingApi.getAvailableWithUntilDate(roomAvailablePostModel) }

    /**
     * The request object is flattened into positional arguments in this order: date, addr, zoneId,
     * capacity_code, instruments, page, page_size; reordering them would shift values into the
     * wrong parameters.
     */
    suspend fun getMeetingRoomList(request: MeetingListRequestBody) =
        remoteCallResource { MeetingHttpClient.meetingApi.getMeetingRoomList(
            "QIYE_SESS=${AccountManager.getCookieQYSession()}",
            request.date, request.addr, request.zoneId, request.capacity_code,
            request.instruments, request.page, request.page_size
        ) }

    /**
     * The caller passes cycle, role and userId in that order, which is also the API's order;
     * delScheduler takes userId first but forwards in the API's order.
     */
    suspend fun update(cycle: String, role: String, userId: String, model: UpdateScheduleModel) =
        remoteCallResource { CalenderHttpClient.calendarApi.update(cycle, role, userId, model) }

    suspend fun createScheduler(userId: String, model: NewScheduleModel): Resource<ScheduleResultModel> =
        remoteCallResource { CalenderHttpClient.calendarApi.createScheduler(userId, model) }

    suspend fun deleteCalendar(catalogId: String) =
        remoteCallResource { CalenderHttpClient.calendarApi.deleteCalendar(AccountManager.getEmail(), DeleteCalendarBody(catalogId)) }

    suspend fun delScheduler(userId: String, cycle: String, role: String, model: ScheduleDetailPostModel) =
        remoteCallResource { CalenderHttpClient.calendarApi.delScheduler(cycle, role, userId, model) }

    suspend fun operateCalenderType(userId: String, model: ScheduleDetailPostModel) =
        remoteCallResource { CalenderHttpClient.calendarApi.operateCalenderType(userId, model) }

    /**
     * 获取日历详情
     */
    suspend fun getCalenderDetail(
        uid: String,
        model: ScheduleDetailPostModel
    ) = remoteCallResource { CalenderHttpClient.calendarApi.getCalenderDetail(uid, model) }

    /**
     * The sync account id goes as a one-entry map body under the key "syncAccountId".
     */
    suspend fun deleteThirdPartyCalender(syncAccountId: Long) =
        remoteCallResource { CalenderHttpClient.calendarApi.deleteThirdParty(mapOf("syncAccountId" to syncAccountId)) }

    /**
     * 获取已授权的第三方日历列表
     */
    suspend fun fetchThirdPartyCalenders() =
        remoteCallResource { CalenderHttpClient.calendarApi.listThirdParty() }

    /**
     * 获取日历配置项
     */
    suspend fun fetchSetting() =
        remoteCallResource { CalenderHttpClient.calendarApi.fetchSetting() }

    /**
     * 设置显示农历
     */
    suspend fun setShowLunar(show: Int) =
        remoteCallResource { CalenderHttpClient.calendarApi.setShowLunar(show) }

    suspend fun updateShares(model: BatchShareItem) =
        remoteCallResource { CalenderHttpClient.calendarApi.updateShares(model) }

    /**
     * 个人忙闲查询
     */
    suspend fun fetchBusySchedules(requestBody: FreeBusyRequestBody) =
        remoteCallResource { CalenderHttpClient.calendarApi.fetchBusySchedules(requestBody) }

    suspend fun hasMeetingAuthority() =
        this.remoteCallResource { MeetingHttpClient.meetingApi.hasMeetingAuthority("QIYE_SESS=${AccountManager.getCookieQYSession()}") }

    suspend fun getMeetingRoomStatus(body: MeetingAvailableBody): Resource<MeetingAvailableModel> =
        remoteCallResource { MeetingHttpClient.meetingApi.getMeetingRoomStatus(body) }
    // endregion remote api invoker

    suspend fun clearDB() {
        // Removes every cached schedule row, not just those in a range or catalog.
        CalenderDatabase.get().calendarDao().clear()
    }

    /**
     * Only this method takes the instance lock, so concurrent selectDb calls run one at a time,
     * but the suspend insert and delete methods can still overlap with them.
     */
    @Synchronized
    fun selectDb(
        top: Long,
        bottom: Long,
        netCIds: List<String>
    ): List<ScheduleListItem> {
        // The millisecond bounds and each catalog id, spread into the DAO's vararg, decide which
        // cached rows come back; an empty id list passes no ids.
        return CalenderDatabase.get().calendarDao()
            .selectFromDb(top, bottom, *netCIds.toTypedArray())
    }

    /**
     * A null list inserts nothing, but insertScheduleList is still called with an empty list.
     */
    suspend fun insertDb(data: List<ScheduleListItem>?) {
        val items = mutableListOf<ScheduleListItem>()
        data?.let {
            for (item in it) {
                // A year of -1 marks a schedule whose nested time is unset; its top-level start,
                // end and allDay are copied in, so every item below has a usable time block.
                if (item.time.start.y == -1) {
                    item.time.start = item.start
                    item.time.end = item.end
                    item.time.allDay = item.allDay
                }
                items.add(item)
            }
        }
        for (item in items) {
            // Joda builds the instant from the wall-clock fields in the item's zone from
            // ScheduleHandler.realZone; for example 2024-03-01 09:00:00 in a UTC+8 zone yields the
            // millis of 01:00 UTC. A field out of range, such as month 0, makes Joda throw and
            // aborts the whole insert.
            item.startTimeMillis = DateTime(
                item.time.start.y,
                item.time.start.m,
                item.time.start.d,
                item.time.start.hr,
                item.time.start.min,
                item.time.start.sec,
                ScheduleHandler.realZone(item)
            ).millis
            // The end is converted the same way, so both stored bounds share the item's zone and
            // can be compared with selectDb's millisecond range.
            item.endTimeMillis = DateTime(
                item.time.end.y,
                item.time.end.m,
                item.time.end.d,
                item.time.end.hr,
                item.time.end.min,
                item.time.end.sec,
                ScheduleHandler.realZone(item)
            ).millis
            // The key is built from catalogId, scheduleId and recurrenceId, so the same occurrence
            // fetched again gets the same uniqueId.
            item.uniqueId = DigestUtil.md5("${item.catalogId}${item.scheduleId}${item.recurrenceId}").toString()
        }
        // One batch insert runs after every item has been normalised.
        CalenderDatabase.get().calendarDao().insertScheduleList(items)
    }

    /**
     * Takes the same kind of range and catalog ids as selectDb, so a caller can clear exactly the
     * window it is about to refill.
     */
    suspend fun deleteDbStrategy(
        rangeTopMillis: Long,
        rangeBottomMillis: Long,
        catalogIdList: List<String>
    ) {
        CalenderDatabase.get().calendarDao()
            .deleteDbStrategy(rangeTopMillis, rangeBottomMillis, *catalogIdList.toTypedArray())
    }

    /**
     * Removes every row of a schedule in a catalog, all recurrences included.
     */
    suspend fun deleteById(scheduleid: Long, catalogid: Long) {
        CalenderDatabase.get().calendarDao().deleteById(scheduleid, catalogid)
    }

    /**
     * This overload also matches the recurrence id, so only one occurrence of a repeating schedule
     * is removed.
     */
    suspend fun deleteById(scheduleid: Long, catalogid: Long, recurrenceid: Long) {
        CalenderDatabase.get().calendarDao().deleteById(scheduleid, catalogid, recurrenceid)
    }

    /**
     * 获取所有系统日历
     *
     * @return
     */
    fun fetchSystemCalendars(): ArrayList<SystemCalendar> {
        // Any failure, such as a SecurityException when calendar permission is missing, is printed
        // and the calendars read so far are returned.
        val calendars = arrayListOf<SystemCalendar>()
        var cusor: Cursor? = null
        try {
            // A null projection and selection return every column of every calendar row.
            cusor = AppContext.application.contentResolver
                .query(SystemCalendarHandler.CALENDER_URL, null, null, null, null)
            cusor?.let {
                while (it.moveToNext()) {
                    calendars.add(SystemCalendarHandler.generateSystemCalendar(it))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The cursor is closed on both the success path and the failure path.
            cusor?.close()
        }
        return calendars
    }

    /**
     * 查询手机本地日程
     *
     * @return
     */
    fun fetchPhoneDb(
        rangeTopMillis: Long,
        rangeBottomMillis: Long,
        checkedIds: List<String>
    ): List<ScheduleRealItem>? {
        // Null means phone sync is switched off or no calendar is checked; an empty list means the
        // query ran and found nothing, or failed.
        val show = CalendarKV.KV_SYSTEM_CALENDAR_SWITCHER.get()
        if (!show || checkedIds.isEmpty()) {// 不开启手机日历同步
            return null
        }
        // The checked ids are passed as the selection arguments for the clause built from the same
        // ids.
        val selectionArgs = checkedIds.toTypedArray()
        val selection = SystemCalendarHandler.eventSelection(checkedIds)
        val calendarList = ArrayList<ScheduleRealItem>()
        var events: Cursor? = null
        try {
            // The range's start and end millis are appended as path segments, which is how the
            // provider's instances URI takes its time window.
            val builder = SystemCalendarHandler.CALENDAR_INSTANCES_URL.buildUpon()
            ContentUris.appendId(builder, rangeTopMillis)
            ContentUris.appendId(builder, rangeBottomMillis)
            events = AppContext.application.contentResolver
                .query(
                    builder.build(),
                    SystemCalendarHandler.INSTANCES_PROJECTION,
                    selection,
                    selectionArgs,
                    null
                )
            events?.let {
                val calenderList = ArrayList<ScheduleListItem>()
                while (it.moveToNext()) {
                    // Rows without an owner-account column are skipped, since they cannot be
                    // checked against the signed-in account.
                    val ownerAccountIndex = it.getColumnIndex(CalendarContract.Instances.OWNER_ACCOUNT)
                    if (ownerAccountIndex < 0) {
                        continue
                    }
                    val ownerAccount = it.getString(ownerAccountIndex)
                    // Events whose owner account contains the part of the user's email before "@"
                    // are dropped, so schedules already shown from the server are not listed
                    // twice.
                    if (ownerAccount.contains(AccountManager.email.split("@")[0])) {
                        // 这里过滤所有自己账号体系创建的日历
                        continue
                    } else {
                        calenderList.add(SystemCalendarHandler.generateSystemEvent(it))
                    }
                }
                // The collected events are split into per-day items for the range, with both
                // bounds converted through toVTime.
                calendarList.addAll(
                    ScheduleHandler.Builder()
                        .toDayRealData(calenderList, rangeTopMillis.toVTime(), rangeBottomMillis.toVTime())
                        .toList()
                )
            }
        } catch (e: Exception) {
            // Conversion happens only after the loop, so an error while reading rows returns an
            // empty list rather than a partial one.
            e.printStackTrace()
        } finally {
            events?.close()
        }
        return calendarList
    }
}
