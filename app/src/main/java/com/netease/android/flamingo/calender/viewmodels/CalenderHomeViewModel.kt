/*
 * Keeps the calendar home screen's schedule data in step with a local database: it fetches
 * calendars and schedules through the repository, rewrites the matching rows in the database, then
 * reads them back and posts a DataResult through LiveData. Month-aligned UTC time windows live in
 * the companion object and are shared by every instance. Unless a full reload is forced, the top
 * window moves four months earlier after each refresh read, and the bottom window moves four
 * months later after each load-more read. A schedule request runs getCalenderScheduleList, then
 * getScheduleList, then deleteCache, the insert and selectFromDB. It reads the database instead
 * when a request returns a code other than 200 or the schedule request throws.
 */
package com.netease.android.flamingo.calender.viewmodels

import androidx.lifecycle.MutableLiveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.flamingo.calender.event.OperateStatusEnum
import com.netease.android.flamingo.calender.event.ScheduleStatusEvent
import com.netease.android.flamingo.calender.model.CalenderListItem
import com.netease.android.flamingo.calender.model.End
import com.netease.android.flamingo.calender.model.ScheduleListItem
import com.netease.android.flamingo.calender.model.ScheduleListRequestBody
import com.netease.android.flamingo.calender.model.Start
import com.netease.android.flamingo.calender.repositor.CalenderRepository
import com.netease.android.flamingo.calender.utils.CacheHelper
import com.netease.android.flamingo.calender.utils.DataHelper
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Built once through getInstance. The init block runs initTime, which overwrites the shared
 * windows, so constructing another instance also resets the ranges seen by the first.
 */
class CalenderHomeViewModel(private val calenderRepository: CalenderRepository) : BaseViewModel() {

    /**
     * Receives every schedule result: database reads, fallback reads and outright failures. Values
     * are posted, so observers get them on the main thread and may see only the latest of several
     * quick posts.
     */
    private val scheduleListLiveData = MutableLiveData<DataResult>()
    private val calenderListLiveData = MutableLiveData<List<CalenderListItem>>()
    /**
     * True until the first non-forced database read. While it is true, a refresh read also
     * advances the bottom window past the initial range, because both windows start out as the
     * same span.
     */
    var firstLoadSuccess = true

    companion object {
        /**
         * Written under the class lock in getInstance but read without it; the volatile read lets
         * the fast path see a fully built instance.
         */
        @Volatile
        var instance: CalenderHomeViewModel? = null

        /**
         * Outer edges of the range the list already covers. listTopTime takes the start of each
         * refreshed top window, listBottomTime takes the end of each loaded bottom window, and a
         * forced full reload reads exactly this span.
         */
        lateinit var listTopTime: DateTime
        lateinit var listBottomTime: DateTime

        lateinit var currentRequestTopStartTime: DateTime //上面的第一个月开始时间
        lateinit var currentRequestTopEndTime: DateTime  //上面的第一个月开始结束时间

        lateinit var currentRequestBottomStartTime: DateTime //下面的第一个月开始时间
        lateinit var currentRequestBottomEndTime: DateTime  //下面的第一个月开始结束时间
        /**
         * Double-checked locking: the outer null check skips the lock once an instance exists, and
         * the inner one stops two racing callers from building two instances. The repository
         * argument is ignored after the first successful call.
         */
        fun getInstance(calenderRepository: CalenderRepository): CalenderHomeViewModel {
            return instance ?: synchronized(CalenderHomeViewModel::class) {
                instance ?: CalenderHomeViewModel(calenderRepository).also { instance = it }
            }
        }
    }

    init {
        initTime()
    }

    private fun initTime() {
        val currentTime = DateTime.now(DateTimeZone.UTC).minusMonths(1)
        // For a current month M, the window starts on the first of M-1 at midnight UTC. Via the
        // three added months below, it ends on the last day of M+2 at 23:59:59, covering four
        // whole months.
        currentRequestTopStartTime = DateTime(
            currentTime.year,
            currentTime.monthOfYear,
            1,
            0,
            0,
            0,
            DateTimeZone.UTC
        )
        // Adding two and then one month lands in the fourth month of the window; taking that
        // month's maximum day keeps the end correct whatever the month length.
        val lastRequestTime = currentRequestTopStartTime.plusMonths(2).plusMonths(1)
        currentRequestTopEndTime = DateTime(
            lastRequestTime.year,
            lastRequestTime.monthOfYear,
            lastRequestTime.dayOfMonth().maximumValue,
            23,
            59,
            59,
            DateTimeZone.UTC
        )
        // Both windows and both list edges begin as the same four-month span; the first refresh
        // read in selectFromDB then pushes the bottom window forward.
        currentRequestBottomStartTime = currentRequestTopStartTime
        currentRequestBottomEndTime = currentRequestTopEndTime
        listTopTime = currentRequestTopStartTime
        listBottomTime = currentRequestTopEndTime
    }

    /**
     * Start and end are the transformed bounds of the window that was read, and data is null when
     * the request failed outright. initLoadCache is false only in the result of
     * firstLoadDataFromDB, and forceRequestAllList echoes the caller's flag.
     */
    data class DataResult(
        val reqState: RequestState?,
        val data: List<ScheduleListItem>?,
        val start: Start,
        val end: End,
        val initLoadCache: Boolean,
        val forceRequestAllList: Boolean
    )

    /**
     * Hands out the mutable object itself, so any holder can post values as well as observe them.
     */
    fun getScheduleListLiveData(): MutableLiveData<DataResult> {
        return scheduleListLiveData
    }

    fun getCalenderListLiveData(): MutableLiveData<List<CalenderListItem>> {
        return calenderListLiveData
    }


    /**
     * Reads the cached schedules of the initial top window for the calendar ids stored in the
     * key-value cache, without the network and without moving any window. Failures are only
     * printed, so nothing is posted on error.
     */
    fun firstLoadDataFromDB() {
        launch {
            try {
                val data = calenderRepository.selectDataFromDB(
                    currentRequestTopStartTime.millis,
                    currentRequestTopEndTime.millis,
                    CacheHelper.getKVSelectCalendarIds()
                )
                val start = DataHelper.transformStart(currentRequestTopStartTime)
                val end = DataHelper.transformEnd(currentRequestTopEndTime)
                scheduleListLiveData.postValue(
                    DataResult(
                        reqState = RequestState.REFRESH,
                        data = data,
                        start = start,
                        end = end,
                        initLoadCache = false,
                        forceRequestAllList = false
                    )
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    fun getCalenderList(uid: String) {
        launch {
            try {
                val response = calenderRepository.getCalenderList(uid)
                calenderListLiveData.postValue(response.data)
            } catch (_: Exception) {
                // Posts null on failure, so observers must accept a null list.
                calenderListLiveData.postValue(null)
            }
        }
    }


    /**
     * The calendar list is fetched first because the catalogIds sent with the schedule request are
     * read back from the key-value cache after updateKV has stored the fresh list.
     */
    fun getCalenderScheduleList(
        uid: String,
        start: Start,
        end: End,
        reqState: RequestState,
        isForceRequestAllList: Boolean
    ) {
        launch {
            try {
                val listResponse = calenderRepository.getCalenderList(uid)
                // On a non-200 code the cached schedules are read with the ids already stored, and
                // the windows still move inside selectFromDB.
                if (listResponse.code != "200") {
                    selectFromDB(
                        reqState,
                        isForceRequestAllList,
                        CacheHelper.getKVSelectCalendarIds()
                    )
                    return@launch
                }
                //将状态写入KV中
                CacheHelper.updateKV(listResponse.data)

                val kvSelectCalendarIds = CacheHelper.getKVSelectCalendarIds()
                // getScheduleList catches its own errors, so the catch below handles failures of
                // the calendar list request and the cache steps.
                getScheduleList(
                    uid, ScheduleListRequestBody(
                        catalogIds = kvSelectCalendarIds,
                        end = end,
                        start = start
                    ), reqState, isForceRequestAllList,
                    kvSelectCalendarIds
                )
            } catch (e: Exception) {
                // Posts a null list with initLoadCache true and leaves every window unchanged,
                // unlike the other failure paths, which read the database.
                scheduleListLiveData.postValue(
                    DataResult(
                        reqState,
                        null,
                        start,
                        end,
                        true,
                        isForceRequestAllList
                    )
                )
            }
        }
    }

    /**
     * Deletes stale rows, inserts fresh ones and reads the same window back, in that order, so the
     * posted list comes from the database rather than straight from the response.
     */
    fun getScheduleList(
        uid: String,
        scheduleListRequestBody: ScheduleListRequestBody,
        reqState: RequestState,
        isForceRequestAllList: Boolean,
        catalogIdList: List<String>
    ) {
        launch {
            try {
                val scheduleListResponse =
                    calenderRepository.getScheduleList(uid, scheduleListRequestBody, reqState)
                if (scheduleListResponse.code != "200") {
                    selectFromDB(reqState, isForceRequestAllList, catalogIdList)
                    return@launch
                }
                deleteCache(isForceRequestAllList, reqState, catalogIdList)
                // A null data throws here, and the catch then posts what the database holds for
                // the window.
                calenderRepository.insertListToDB(scheduleListResponse.data!!, isForceRequestAllList)
                selectFromDB(reqState, isForceRequestAllList, catalogIdList)

            } catch (e: Exception) {
                selectFromDB(reqState, isForceRequestAllList, catalogIdList)
            }
        }

    }

    /**
     * Deletes only rows for the given calendars within the window just requested, so the following
     * insert replaces that window and other months stay as they are. A forced reload wipes the
     * whole database instead.
     */
    suspend fun deleteCache(
        forceRequestAllList: Boolean,
        reqState: RequestState,
        catalogIdList: List<String>
    ) {
        if (forceRequestAllList) {
            //强制请求全部数据时 删除全部数据
            calenderRepository.clearDB()
            return
        }
        // This must run before selectFromDB moves the windows; otherwise a different range would
        // be deleted than the one fetched.
        if (reqState == RequestState.REFRESH) {
            calenderRepository.deleteDataFromDB(
                currentRequestTopStartTime.millis,
                currentRequestTopEndTime.millis,
                catalogIdList
            )
        } else {
            //删除尾部请求的时间范围
            calenderRepository.deleteDataFromDB(
                currentRequestBottomStartTime.millis,
                currentRequestBottomEndTime.millis,
                catalogIdList
            )
        }
    }

    /**
     * Reads and posts the window matching the request, then, unless the load was forced, moves the
     * windows. The next refresh then asks for the four months before, and the next load-more asks
     * for the four months after.
     */
    suspend fun selectFromDB(
        reqState: RequestState,
        isForceRequestAllList: Boolean,
        catalogIdList: List<String>
    ) {
        if (reqState == RequestState.REFRESH) {
            if (isForceRequestAllList) {
                // A forced refresh reads everything between the list edges, from the oldest
                // refreshed start to the latest loaded end.
                val start = DataHelper.transformStart(listTopTime)
                val end = DataHelper.transformEnd(listBottomTime)
                commonSelectDB(reqState, isForceRequestAllList, catalogIdList, start, end)
            } else {
                val start = DataHelper.transformStart(currentRequestTopStartTime)
                val end = DataHelper.transformEnd(currentRequestTopEndTime)
                commonSelectDB(reqState, isForceRequestAllList, catalogIdList, start, end)
            }
        } else {
            val start = DataHelper.transformStart(currentRequestBottomStartTime)
            val end = DataHelper.transformEnd(currentRequestBottomEndTime)
            commonSelectDB(reqState, isForceRequestAllList, catalogIdList, start, end)
        }
        if (!isForceRequestAllList) {
            if (reqState == RequestState.REFRESH) {
                //加载出缓存,并且是第一次加载本地数据  将上面的范围为加在下面
                if (firstLoadSuccess) {
                    // The first refresh reads the shared initial window, so the bottom window
                    // skips ahead to the next four months; without this, the first load-more would
                    // fetch the same range again.
                    currentRequestBottomStartTime = currentRequestBottomStartTime.plusMonths(4)
                    // The end day is recomputed as the month's last day. For example, a June 30th
                    // end plus four months gives October 30th, and taking the maximum day turns it
                    // into October 31st.
                    currentRequestBottomEndTime = DateTime(
                        currentRequestBottomEndTime.plusMonths(4).year,
                        currentRequestBottomEndTime.plusMonths(4).monthOfYear,
                        currentRequestBottomEndTime.plusMonths(4).dayOfMonth().maximumValue,
                        23,
                        59,
                        59,
                        DateTimeZone.UTC
                    )
                    firstLoadSuccess = false
                }
                // Records the start of the window just read as the new top edge before that window
                // moves back.
                listTopTime = currentRequestTopStartTime
                currentRequestTopStartTime = currentRequestTopStartTime.minusMonths(4)
                currentRequestTopEndTime = DateTime(
                    currentRequestTopEndTime.minusMonths(4).year,
                    currentRequestTopEndTime.minusMonths(4).monthOfYear,
                    currentRequestTopEndTime.minusMonths(4).dayOfMonth().maximumValue,
                    23,
                    59,
                    59,
                    DateTimeZone.UTC
                )
            } else {
                // Load-more also clears the first-load flag, so a later refresh no longer shifts
                // the bottom window.
                firstLoadSuccess = false
                listBottomTime = currentRequestBottomEndTime
                currentRequestBottomStartTime = currentRequestBottomStartTime.plusMonths(4)
                currentRequestBottomEndTime = DateTime(
                    currentRequestBottomEndTime.plusMonths(4).year,
                    currentRequestBottomEndTime.plusMonths(4).monthOfYear,
                    currentRequestBottomEndTime.plusMonths(4).dayOfMonth().maximumValue,
                    23,
                    59,
                    59,
                    DateTimeZone.UTC
                )
            }
        }

    }

    /**
     * Repeats the window choice made in selectFromDB for the query itself; start and end only
     * label the posted result. It runs before the windows move, so it reads the range that was
     * requested.
     */
    suspend fun commonSelectDB(
        reqState: RequestState,
        isForceRequestAllList: Boolean,
        catalogIdList: List<String>,
        start: Start,
        end: End
    ) {
        var data: List<ScheduleListItem>? = null
        if (reqState != RequestState.REFRESH) {
            data = calenderRepository.selectDataFromDB(
                currentRequestBottomStartTime.millis,
                currentRequestBottomEndTime.millis,
                catalogIdList
            )
        } else {
            if (!isForceRequestAllList) {
                data = calenderRepository.selectDataFromDB(
                    currentRequestTopStartTime.millis,
                    currentRequestTopEndTime.millis, catalogIdList
                )
            } else {
                data = calenderRepository.selectDataFromDB(
                    listTopTime.millis,
                    listBottomTime.millis,
                    catalogIdList
                )
            }
        }
        scheduleListLiveData.postValue(
            DataResult(
                reqState,
                data,
                start,
                end,
                initLoadCache = true,
                isForceRequestAllList
            )
        )
    }

    /**
     * Always passes false for the repository's force flag, unlike getScheduleList, which forwards
     * the caller's flag.
     */
    suspend fun insertListToDB(data: List<ScheduleListItem>) {
        calenderRepository.insertListToDB(data, false)
    }

    /**
     * Three-id overload, used in operateDB for non-recurring deletes and for recurring ones whose
     * range is not 3.
     */
    suspend fun deleteById(scheduleid: Long, catalogid: Long, recurrenceid: Long) {
        calenderRepository.deleteById(scheduleid, catalogid, recurrenceid)
    }

    /**
     * Two-id overload without a recurrence id, used in operateDB when range is 3.
     */
    suspend fun deleteById(scheduleid: Long, catalogid: Long) {
        calenderRepository.deleteById(scheduleid, catalogid)
    }

    //重置数据
    fun resetData() {
        // Resets the shared windows and clears the singleton, so the next getInstance builds a
        // fresh object whose init runs initTime again. This object's flag is reset for callers
        // still holding it.
        initTime()
        instance = null
        firstLoadSuccess = true
    }

    /**
     * Applies a local create, delete or edit to the database without a network call. New recurring
     * schedules, and edits of recurring ones with a range other than 1, change nothing here, and
     * any exception is swallowed.
     */
    fun operateDB(it: ScheduleStatusEvent, catalogids: ArrayList<String>) {
        launch {
            try {
                val data = it.item
                if (it.statusEnum == OperateStatusEnum.NEW) {
                    //新增日程 只有不为重复日程的前 内部直接入库即可
                    if (data.recurrenceId <= 0L) {
                        val templist = ArrayList<ScheduleListItem>()
                        templist.add(data)
                        insertListToDB(templist)
                        return@launch
                    }
                    return@launch
                }
                if (it.statusEnum == OperateStatusEnum.DELETE) {
                    if (data.recurrenceId <= 0L) {
                        //如果是删除非重复日程 直接操作数据库
                        deleteById(data.scheduleId, data.catalogId, data.recurrenceId)
                        return@launch
                    }
                    // Range 3 deletes through the overload without a recurrence id; every other
                    // range deletes by all three ids, as for a single schedule.
                    if (it.item.range == 3) {
                        //如果删除的是所有重复日程  直接操作数据库
                        deleteById(data.scheduleId, data.catalogId)
                        return@launch
                    }
                    deleteById(data.scheduleId, data.catalogId, data.recurrenceId)
                    return@launch

                }
                //修改日程 直接修改
                if (data.recurrenceId <= 0L) {
                    val templist = ArrayList<ScheduleListItem>()
                    templist.add(data)
                    insertListToDB(templist)
                    return@launch
                }
                //修改重复日程 仅 range 为 1 时直接入库
                if (data.range == 1) {
                    val templist = ArrayList<ScheduleListItem>()
                    templist.add(data)
                    insertListToDB(templist)
                    return@launch
                }
                return@launch
            } catch (e: Exception) {
                return@launch
            }
        }
    }

}
