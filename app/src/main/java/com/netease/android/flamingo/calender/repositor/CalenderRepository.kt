/*
 * Gives calendar screens one place to reach the calendar and meeting-room HTTP APIs and the local
 * schedule database. Every network method hands its call to apiCallData, which turns the response
 * or any exception into a Resource. Request models are turned into the types the API expects
 * through a JSON round trip (wireAs), and some responses are converted afterwards (dataAs). The
 * database methods go through CalenderDatabase's calendarDao. insertListToDB fills in millisecond
 * timestamps and a uniqueId on each schedule item before storing it, and selectDataFromDB and
 * deleteDataFromDB query by those millisecond ranges.
 */
package com.netease.android.flamingo.calender.repositor

import com.google.gson.Gson
import com.netease.android.core.http.ApiException
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.log.Logger
import com.netease.android.core.util.DigestUtil
import com.netease.android.flamingo.calender.db.CalenderDatabase
import com.netease.android.flamingo.calender.http.CalenderApiResponse
import com.netease.android.flamingo.calender.http.CalenderHttpClient
import com.netease.android.flamingo.calender.http.MeetingHttpClient
import com.netease.android.flamingo.calender.model.CalendarDetailModel
import com.netease.android.flamingo.calender.model.CalendarDetailPostModel
import com.netease.android.flamingo.calender.model.CalendarResultModel
import com.netease.android.flamingo.calender.model.CalenderListItem
import com.netease.android.flamingo.calender.model.CreateCalendarModel
import com.netease.android.flamingo.calender.model.MeetingDetailModel
import com.netease.android.flamingo.calender.model.MeetingFilterParamsModel
import com.netease.android.flamingo.calender.model.MeetingListRequestBody
import com.netease.android.flamingo.calender.model.MeetingListResponse
import com.netease.android.flamingo.calender.model.ScheduleListItem
import com.netease.android.flamingo.calender.model.ScheduleListRequestBody
import com.netease.android.flamingo.calender.model.SubscribeListItem
import com.netease.android.flamingo.calender.model.SubscribeListRequestBody
import com.netease.android.flamingo.calender.model.SubscribeRequestBody
import com.netease.android.flamingo.calender.model.UnSubscribeRequestBody
import com.netease.android.flamingo.calender.model.UpdateCalendarModel
import com.netease.android.flamingo.calender.viewmodels.RequestState
import com.netease.android.flamingo.common.account.AccountManager
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class CalenderRepository {
    /**
     * Runs the given call and folds every outcome into a Resource. A response code of exactly 200
     * gives SUCCESS with the response data, which may be null, and the code as a string. Any other
     * code gives an error with that code and the fixed text "errorMsg", so a 404 yields
     * Resource.error("404", "errorMsg", null). An ApiException becomes an error with its code, or
     * an empty string if that is null, and its msg, falling back to errMsg when msg is null or
     * empty. Any other exception becomes netError.
     */
    suspend fun <T : Any> apiCallData(
        apiCall: suspend () -> CalenderApiResponse<T?>
    ): Resource<T> {
        return try {
            //接口调用
            val response = apiCall.invoke()
            if (response.code == 200) {
                Resource(Status.SUCCESS, response.data, response.code.toString(), null)
            } else {
                Resource.error<T>(response.code.toString(), "errorMsg", null)
            }
        } catch (e: Exception) {
            when (e) {
                is ApiException -> {
                    Resource.error<T>(
                        e.code.orEmpty(),
                        if (e.msg.isNullOrEmpty()) e.errMsg else e.msg,
                        null
                    )
                }
                else -> Resource.netError<T>()
            }

        }
    }


    /**
     * 获取日历清单
     */
    suspend fun getCalenderList(uid: String): Resource<List<CalenderListItem>> {
        return apiCallData { CalenderHttpClient.calendarApi.fetchCalendars(uid) }
    }

    /**
     * 操作日历
     */
    suspend fun operateCalenderType(userId: String, model: CalendarDetailPostModel): Resource<Any> {
        // wireAs takes its target type from the API method's parameter, so the model is serialized
        // to JSON and parsed back as that type before it is sent.
        return apiCallData { CalenderHttpClient.calendarApi.operateCalenderType(userId, model.wireAs()) }
    }

    /**
     * 获取日历详情
     */
    suspend fun getCalenderDetail(
        uid: String,
        model: CalendarDetailPostModel
    ): Resource<CalendarDetailModel> {
        // The request model is converted on the way out, and dataAs converts the returned data
        // into CalendarDetailModel while keeping the code, time and error messages.
        return apiCallData { CalenderHttpClient.calendarApi.getCalenderDetail(uid, model.wireAs()).dataAs() }
    }

    //创建新日历

    suspend fun createCalender(
        userId: String,
        model: CreateCalendarModel
    ): Resource<CalendarResultModel> {
        return apiCallData { CalenderHttpClient.calendarApi.createScheduler(userId, model.wireAs()).dataAs() }
    }

    /**
     * 删除日历
     */
    suspend fun delCalender(
        userId: String,
        cycle: String,
        role: String,
        model: CalendarDetailPostModel
    ): Resource<Any> {
        return apiCallData {
            // The API takes cycle, role, userId in that order, which differs from this method's
            // parameter order (userId first). Keep this mapping if either signature changes.
            CalenderHttpClient.calendarApi.delScheduler(
                cycle,
                role,
                userId,
                model.wireAs()
            )
        }
    }

    /**
     * 更新日历
     */
    suspend fun updateCalender(
        cycle: String,
        role: String,
        userId: String,
        model: UpdateCalendarModel
    ): Resource<Any> {
        return apiCallData {
            // Unlike delCalender, this method's parameters are already in the API's order.
            CalenderHttpClient.calendarApi.update(
                cycle,
                role,
                userId,
                model.wireAs()
            )
        }
    }

    /**
     * 获取订阅的日历列表
     */
    suspend fun getSubscribeList(
        uid: String,
        body: SubscribeListRequestBody
    ): Resource<List<SubscribeListItem>> {
        return apiCallData { CalenderHttpClient.calendarApi.getSubscribeList(uid, body) }
    }

    /**
     * 订阅日历
     */
    suspend fun subscribe(uid: String, body: SubscribeRequestBody): Resource<Int> {
        return apiCallData { CalenderHttpClient.calendarApi.subscribe(uid, body) }
    }

    /**
     * 取消订阅日历
     */
    suspend fun unSubscribe(uid: String, body: UnSubscribeRequestBody): Resource<Int> {
        return apiCallData { CalenderHttpClient.calendarApi.unSubscribe(uid, body) }
    }


    /**
     * 获取日程列表
     */
    suspend fun getScheduleList(
        uid: String,
        scheduleListRequestBody: ScheduleListRequestBody,
        reqState: RequestState
    ): Resource<List<ScheduleListItem>> {
        return apiCallData {
            // Only uid and the converted request body reach the API.
            CalenderHttpClient.calendarApi.fetchSchedules(uid, scheduleListRequestBody.wireAs())
        }
    }

    /**
     * ——数据库相关
     */
    //从数据库查询数据
    suspend fun selectDataFromDB(
        rangeTopMillis: Long,
        rangeBottomMillis: Long,
        catalogIdList: List<String>
    ): List<ScheduleListItem> {
        // The id list is spread into the DAO's vararg parameter, and the millisecond bounds are
        // compared against the startTimeMillis and endTimeMillis values that insertListToDB
        // stores.
        val list = CalenderDatabase.get().calendarDao().selectFromDb(
            rangeTopMillis,
            rangeBottomMillis,
            *catalogIdList.toTypedArray()
        );
        Logger.d("zt--CalenderDatabase.get()---selectfrom---" + list)
        return list;
    }

    suspend fun insertListToDB(data: List<ScheduleListItem>?, forceRequestAllList: Boolean) {
        // A null or empty list returns at once and writes nothing to the database.
        if (data != null && data.size > 0) {
            // 时间转换并计算时间戳
            data.forEach {
                val start = it.start
                val end = it.end
                // The server's date fields are read as a UTC wall-clock time, with month 1 to 12
                // as Joda expects. An out-of-range field makes Joda throw, which aborts the whole
                // insert. For example, a start at hr 0 and an end at hr 1 on the same day differ
                // by 3,600,000 ms.
                val startTimeMillis = DateTime(
                    start.y,
                    start.m,
                    start.d,
                    start.hr,
                    start.min,
                    start.sec,
                    DateTimeZone.UTC
                ).millis
                val endTimeMillis = DateTime(
                    end.y,
                    end.m,
                    end.d,
                    end.hr,
                    end.min,
                    end.sec,
                    DateTimeZone.UTC
                ).millis
                // These values are written onto the caller's own item objects, so the caller sees
                // the timestamps after the call.
                it.startTimeMillis = startTimeMillis
                it.endTimeMillis = endTimeMillis
                // The leading "" forces string concatenation of catalogId, scheduleId and
                // recurrenceId before hashing. Items with the same three values therefore get the
                // same uniqueId.
                it.uniqueId =
                    DigestUtil.md5("" + it.catalogId + it.scheduleId + it.recurrenceId).toString()
            }

            // 写入数据库
            val calendarDao = CalenderDatabase.get().calendarDao()
            // Runs only after every item has its timestamps and uniqueId, and the whole list goes
            // to the DAO in one call.
            calendarDao.insertScheduleList(data)
        }
    }

    //删除数据库数据
    suspend fun deleteDataFromDB(
        rangeTopMillis: Long,
        rangeBottomMillis: Long,
        catalogIdList: List<String>
    ) {
        // Uses the same range and catalog-id filter as selectDataFromDB. Whatever the DAO returns
        // is only logged, not passed back.
        val dleRes = CalenderDatabase.get().calendarDao()
            .deleteDbStrategy(rangeTopMillis, rangeBottomMillis, *catalogIdList.toTypedArray())
        Logger.d("zt------CalenderDatabase.get()-delete return-" + dleRes)
    }

    //清楚数据库所有数据
    suspend fun clearDB() {
        val res = CalenderDatabase.get().calendarDao().clear()
        Logger.d("zt------CalenderDatabase.get()-clear-" + res)
    }

    //从数据库删除指定某条数据
    suspend fun deleteById(scheduleid: Long, catalogid: Long) {
        // This overload matches on schedule and catalog id only. Use the three-argument version
        // below to remove a single occurrence by recurrence id.
        val res = CalenderDatabase.get().calendarDao().deleteById(scheduleid, catalogid)
        Logger.d("zt--CalenderDatabase.get()-deleteById---" + res)
    }

    //从数据库删除指定某条数据（按 recurrenceid 区分）
    suspend fun deleteById(scheduleid: Long, catalogid: Long, recurrenceid: Long) {
        CalenderDatabase.get().calendarDao().deleteById(scheduleid, catalogid, recurrenceid)
    }

    /**
     * 会议室相关
     */
    //获取会议室列表
    suspend fun getMeetingRoomList(request: MeetingListRequestBody): Resource<MeetingListResponse> {
        return apiCallData {
            // Each meeting API call sends the session as a cookie string "QIYE_SESS=" plus the
            // account's session value. dataAs then converts the response data into
            // MeetingListResponse.
            MeetingHttpClient.meetingApi.getMeetingRoomList(
                "QIYE_SESS=" + AccountManager.getCookieQYSession(),
                request.date, request.addr, request.zoneId,
                request.capacity_code, request.instruments, request.page, request.page_size
            ).dataAs()
        }
    }

    //获取会议室筛选

    suspend fun getMeetingFilterParams(): Resource<MeetingFilterParamsModel> {
        return apiCallData {
            MeetingHttpClient.meetingApi.getMeetingFilterParams(
                "QIYE_SESS=" + AccountManager.getCookieQYSession()
            )
        }
    }

    suspend fun getMeetingDetail(room_id: String, date: String): Resource<MeetingDetailModel> {
        return apiCallData {
            MeetingHttpClient.meetingApi.getMeetingDetail(
                "QIYE_SESS=" + AccountManager.getCookieQYSession(),
                room_id,
                date
            )
        }
    }

    //判断是否有会议室权限

    suspend fun hasMeetingAuthority(): Resource<Boolean> {
        return apiCallData {
            MeetingHttpClient.meetingApi.hasMeetingAuthority(
                "QIYE_SESS=" + AccountManager.getCookieQYSession()
            )
        }
    }

    /** The old form models carry the same JSON fields as the live wire models, so they convert through JSON. */
    private inline fun <reified R> Any.wireAs(): R = gson.fromJson(gson.toJson(this), R::class.java)

    /**
     * Rebuilds the response with the same code, time and error messages. Only the data is
     * converted, and null data stays null.
     */
    private inline fun <reified R> CalenderApiResponse<Any?>.dataAs(): CalenderApiResponse<R?> =
        CalenderApiResponse(code, time, data?.wireAs<R>(), err_msg, en_err_msg)

    /**
     * One Gson instance per repository, shared by wireAs and dataAs.
     */
    private val gson = Gson()
}
