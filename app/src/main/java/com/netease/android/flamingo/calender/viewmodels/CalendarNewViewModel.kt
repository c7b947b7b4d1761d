/*
 * Holds the calendar screen's schedule state and loads schedules from the network, the LX database
 * and the phone's own calendar, merging the results through ScheduleHandler. Public entry points
 * launch coroutines and then hand off to suspend helpers, usually on Dispatchers.IO, so callers
 * never block. Network results are split into raw and processed lists: the raw list is written
 * back to the database, while the processed list goes into the merged result. When a network
 * request fails, the same request body is read from the LX database instead. The working list and
 * the record map are shared across these coroutines, and clearData empties both.
 */
package com.netease.android.flamingo.calender.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.util.DigestUtil
import com.netease.android.flamingo.calender.model.ColorModel
import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.ScheduleListItem
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.model.SourceEnum
import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.model.SystemCalendar
import com.netease.android.flamingo.calender.model.VTime
import com.netease.android.flamingo.calender.model.ZoneInfo
import com.netease.android.flamingo.calender.repositor.CalendarRepository
import com.netease.android.flamingo.calender.utils.CalendarApmTool
import com.netease.android.flamingo.calender.utils.CalendarCacheCenter
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.ScheduleHandler
import com.netease.android.flamingo.calender.utils.toListBottomVTime
import com.netease.android.flamingo.calender.utils.toListTopVTime
import com.netease.android.flamingo.calender.utils.toVTime
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.globalevent.NewOrModifyScheduleEvent
import com.netease.android.flamingo.common.model.CalendarCheckStateModel

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import org.joda.time.DateTime

class CalendarNewViewModel(internal val repository: CalendarRepository) : BaseViewModel(), ICalendarViewModel {

    /**
     * Copy-on-write list, so a forEach that removes items (as in increasePull) walks a snapshot
     * and never throws ConcurrentModificationException.
     */
    internal val dataList = CopyOnWriteArrayList<ScheduleRealItem>()

    /**
     * Keyed by string and emptied by clearData; a concurrent map because several coroutines may
     * write to it at once.
     */
    internal val recordMap = ConcurrentHashMap<String, List<ScheduleRealItem>>()

    /**
     * Builds the key as an MD5 of "uid-body-state", so it depends on the toString output of
     * ScheduleBody and StateEnum. If the digest returns null, the key is this view model's own
     * toString().
     */
    internal fun uKey(uid: String, body: ScheduleBody, state: StateEnum): String {
        DigestUtil.md5("$uid-$body-$state")?.let {
            return it
        }
        return toString()
    }

    //region init load

    override fun initLoad() {
        launch {
            withContext(Dispatchers.IO) {
                // Loading runs on the IO dispatcher inside the launched coroutine.
                initLoadData()
            }
        }
    }

    //endregion init load

    //region lxNet

    private suspend fun fetchLXNet(
        scheduleBody: ScheduleBody, uid: String, isSort: Boolean, methodTag: String
    ): List<Deferred<Triple<List<ScheduleListItem>?, List<ScheduleRealItem>?, ScheduleBody>>> = withContext(Dispatchers.IO) {
        // One request for the whole body; with no catalog ids there is nothing to fetch.
        if (scheduleBody.catalogIds.isEmpty()) emptyList() else listOf(async { fetchLXNetUnit(scheduleBody, uid, isSort, methodTag) })
    }

    /**
     * 拉取网络日程
     * @return first: 网络原始数据 second: 处理后的数据（请求失败时均为null） third: 请求参数
     */
    internal suspend fun fetchLXNetUnit(
        body: ScheduleBody, uid: String, isSort: Boolean, methodTag: String
    ): Triple<List<ScheduleListItem>?, List<ScheduleRealItem>?, ScheduleBody> = withContext(Dispatchers.IO) {
        // The log line below records the body, status, response size and message, keyed by
        // methodTag, for each call.
        val res = repository.fetchSchedules(uid, body)
        LinkTracker.track("calendar_module_list", "$methodTag--net-----param:{body:$body｜status:${res.status}｜responseSize:${res.data?.size}｜msg:${res.message}")

        if (res.status != Status.SUCCESS) {
            // A failed request marks both lists null; callers such as fetchNetData then fall back
            // to the database with the returned body.
            return@withContext Triple(null, null, body) // need DB
        }
        if (res.data.isNullOrEmpty()) {
            // A successful but empty response gives two empty lists, not nulls, so no database
            // fallback is triggered.
            return@withContext Triple(ArrayList(), ArrayList(), body)
        }
        val netList = res.data.deal(body, isSort)
        // The first component holds the raw items for database storage, and the second holds the
        // items after processing with body and isSort.
        return@withContext Triple(res.data!!, netList, body) // no need db
    }

    /**
     * Null in gives null out; otherwise sortDeal runs on Dispatchers.Default because sorting is
     * CPU-bound work.
     */
    internal suspend fun List<ScheduleRealItem>?.deal(isSort: Boolean): List<ScheduleRealItem>? {
        if (this == null) return null
        val list = this
        return withContext(Dispatchers.Default) {
            sortDeal(list, isSort)
        }
    }

    private suspend fun updateDb(body: ScheduleBody, list: List<ScheduleListItem>) {
        // Launched rather than awaited, so fetchNetData does not wait for the database replacement
        // before merging and returning.
        launch { replaceDbSchedulesOnIo(body, list) }
    }

    //endregion lxNet

    //region phone--------------------------------------------------------------------------------------------------

    override fun fetchPhoneEvent(body: ScheduleBody, isSort: Boolean) {
        launch { withContext(Dispatchers.IO) { fetchPhoneEventInner(body, isSort) } }
    }

    private fun fetchPhoneDbAsync(
        body: ScheduleBody, isSort: Boolean
    ) = viewModelScope.async {
        withContext(Dispatchers.IO) { fetchPhoneDbAsyncInner(body, isSort) }
    }

    //endregion phone--------------------------------------------------------------------------------------------------

    //region lx--------------------------------------------------------------------------------------------------------------------

    private fun fetchLXDbAsync(
        body: ScheduleBody, isSort: Boolean
    ) = viewModelScope.async {
        withContext(Dispatchers.IO) { fetchLxDb(body, isSort) }
    }

    @Suppress("unused")
    internal suspend fun fetchCacheData(
        phoneBody: ScheduleBody, lxDbBody: ScheduleBody, isSort: Boolean
    ) = withContext(Dispatchers.IO) {
        // Both reads are started before either await, so the phone query and the LX query run
        // concurrently. A null result becomes an empty list.
        val deferredPhone: Deferred<List<ScheduleRealItem>?> = fetchPhoneDbAsync(phoneBody, false)
        val deferredLx: Deferred<List<ScheduleRealItem>?> = fetchLXDbAsync(lxDbBody, false)
        val phoneList = deferredPhone.await() ?: ArrayList()
        val lxList = deferredLx.await() ?: ArrayList()
        // The phone list is registered with flag true and the LX list with false. Sorting and
        // dealUi happen only when isSort is set.
        val s = ScheduleHandler.Builder().setRealItemList(phoneList, true).setRealItemList(lxList, false)
        if (isSort) {
            s.sort().dealUi().toList() // no need post
        } else {
            s.toList() // no need post
        }
    }

    internal suspend fun fetchNetData(
        phoneBody: ScheduleBody, lxBody: ScheduleBody, uid: String, isSort: Boolean, needFetchPhone: Boolean = true, methodTag: String
    ) = withContext(Dispatchers.IO) {
        val list = ArrayList<ScheduleRealItem>()
        //1 notice lx network
        val lxNetData: List<Deferred<Triple<List<ScheduleListItem>?, List<ScheduleRealItem>?, ScheduleBody>>> = fetchLXNet(lxBody, uid, false, methodTag)

        //2 fetch phone event
        if (needFetchPhone) {
            // Skipped when needFetchPhone is false, and then the result holds LX items only.
            val deferredData = fetchPhoneDbAsync(
                phoneBody, false
            )
            val phoneList = deferredData.await() ?: ArrayList()
            list.addAll(phoneList)
        }

        //3 notice lx database and lx network
        val deferredPairs = lxNetData
        val awaitAll = deferredPairs.map {
            it.await()
        }
        for (pair in awaitAll) {//LX
            // Either list being null means the network request failed, so the LX database is read
            // with the same body. For example, if the request fails, the stored rows for that
            // range are returned instead.
            if (pair.first == null || pair.second == null) {//need db
                val deferredData = fetchLXDbAsync(
                    pair.third, false
                )
                val dbData = deferredData.await()
                if (dbData != null) {
                    list.addAll(dbData)
                }
            } else {//no need db
                val data0 = pair.third
                val data1 = pair.first
                // Success path: the raw list replaces the stored rows in the background, and the
                // processed list joins the result.
                updateDb(data0, data1!!)
                var data2 = pair.second
                list.addAll(data2!!)
            }
        }
        // The whole merged list, phone and LX items alike, is registered with flag true.
        val dataResult = ScheduleHandler.Builder().setRealItemList(list, true)
        val result = if (isSort) {
            dataResult.sort().dealUi().toList()
        } else {
            dataResult.toList()
        }
        result // no need post
    }

    //endregion lx---------------------------------------------------------------------------------------------------------------------------------------------

    //region polling----------------------------------------------------------------------------------------------------------------------------

    override fun polling(uid: String, netCIds: List<String>, systemCIds: List<String>) {
        // Delegates to the suspend overload, which takes the id lists first and uid last.
        launch { polling(netCIds, systemCIds, uid) }
    }

    suspend fun increasePull(model: NewOrModifyScheduleEvent) {
        val uid = AccountManager.getEmail()
        // Requests one schedule by its old id within the current list window (listBottomTime to
        // listTopTime), with no catalog ids. Because fetchLXNetUnit is called directly, the
        // empty-catalog check in fetchLXNet does not apply.
        val param = ScheduleBody(
            emptyList(), CalendarManager.listBottomTime.toVTime(), CalendarManager.listTopTime.toVTime(), listOf(model.oldScheduleId.toString())
        )//拉取一条

        // Destructuring takes the first two Triple components: body is the raw network list and
        // lxList is the processed list. Both are null only when the request failed.
        val (body, lxList) = fetchLXNetUnit(param, uid, false, "dealUpdate")
        if (body == null || lxList == null) {
            return
        }
        // Calendars are refreshed before filtering, so the checked-catalog ids used below reflect
        // the latest calendar state.
        updateKVStatus(uid)

        // Drops every entry with the old catalog and schedule id. If the response is empty, the
        // schedule simply disappears from the list.
        dataList.forEach {
            if (model.oldCatalogId == it.item?.catalogId && model.oldScheduleId == it.item?.scheduleId) {
                dataList.remove(it)
            }
        }
        val cids = CalendarCacheCenter.getCheckedCids()
        // Keeps only fetched items whose catalogId, as a string, is among the checked catalog ids.
        val collection = lxList.filter {
            if (cids.contains(it.item?.catalogId?.toString())) {
                return@filter true
            }
            false
        }
        dataList.addAll(collection)
        // The value returned by deal is only checked for null; dataList itself is what gets
        // posted, tagged POLLING and NET.
        dataList.deal(true)?.let {
            CalendarManager.schedulesLiveData.postValue(DataResult(StateEnum.POLLING, dataList, uid, SourceEnum.NET))
        }
        // The stored row for the old id is deleted before the raw fetched list is inserted.
        repository.deleteById(model.oldScheduleId, model.oldCatalogId)
        repository.insertDb(body)
    }

    suspend fun updateKVStatus(uid: String) {
        // The calendar cache is updated whenever data is present, whatever the response status.
        val calendars = repository.fetchLxCalenders(uid)
        calendars.data?.let {
            CalendarCacheCenter.updateCalendar(it, true)
        }
    }

    //endregion polling----------------------------------------------------------------------------------------------------------------------------------------------------

    //region doLoad--------------------------------------------------------------------------

    internal fun doLoad(
        uid: String, body: ScheduleBody, state: StateEnum
    ) {
        launch { loadInBackground(state, uid, body) }
    }

    internal fun doLoadWithCalenders(uid: String, start: VTime, end: VTime, state: StateEnum) {
        launch {
            withContext(Dispatchers.IO) {
                // Passes end ahead of start, in the order reloadCalendars takes them.
                reloadCalendars(uid, end, start, state)
            }
        }
    }

    //endregion doLoad------------------------------------------------------------------------------

    //region onlyLoadNetPostValue

    private fun onlyLoadNetPostValue(start: VTime, end: VTime, state: StateEnum) {
        launch {
            withContext(Dispatchers.IO) {
                // Same end-before-start order for onlyLoadNetPostValueBody.
                onlyLoadNetPostValueBody(end, start, state)
            }
        }
    }

    //endregion onlyLoadNetPostValue------------------------------------------------------------------

    //region colorChange------------------------------------------------------------------------------

    override fun colorChange(colorModelList: ArrayList<ColorModel>) {
        // Called on the calling thread before the background refresh is launched.
        CalendarApmTool.initCostA()
        launch { withContext(Dispatchers.IO) { colorChangeRefresh(colorModelList) } }
    }

    //endregion colorChange---------------------------------------------------------------------------

    //region add or delete cid status------------------------------------------------------------------

    override fun cidChange(
        changeArrays: ArrayList<CalendarCheckStateModel>, uid: String, start: VTime, end: VTime, state: StateEnum
    ) {
        launch { withContext(Dispatchers.IO) { cidChangeRefresh(changeArrays, uid, end, start, state) } }
    }

    //endregion add or delete cid status---------------------------------------------------------------

    //region p2s---------------------------------------------------------------------------------------------

    override fun fetchPhoneCalendars(): LiveData<ArrayList<SystemCalendar>> = liveData {
        // The liveData builder runs the fetch when observed and emits a single result.
        emit(repository.fetchSystemCalendars())
    }

    override fun fetchLxCalendars(uid: String) {
        launch {
            val res = repository.fetchLxCalenders(uid)
            if (res.status == Status.SUCCESS) {
                // On failure, null is posted so observers can tell a failed fetch from an empty
                // list.
                CalendarManager.calendersLiveData.postValue(res.data)
            } else {//failed
                CalendarManager.calendersLiveData.postValue(null)
            }
            // Two log lines follow: one for the network result and one for the calendar model held
            // in CalendarCacheCenter.
            LinkTracker.track("calendar_module_list", "net----fetchCalendars()--status:${res.status} | code:${res.code} | msg:${res.message} | list: ${res.data?.toString()}")
            LinkTracker.track("calendar_module_list", "local--fetchCalendars()--status:${res.status} | code:${res.code} | msg:${res.message} | list: ${CalendarCacheCenter.getKVCalendarModel()}")

            val thirdRes = repository.fetchThirdPartyCalenders()
            // A failed third-party fetch posts nothing, so observers keep their previous value.
            if (thirdRes.isSuccess) {
                CalendarManager.thirdCalendersLiveData.postValue(thirdRes.data)
            }
        }
    }

    //endregion p2s------------------------------------------------------------------------------------------------------------------------

    //region scroll-------------------------------------------------------------------

    override fun scrollLoad(state: StateEnum, start: VTime, end: VTime) {
        // Runs synchronously on the caller's thread; any background work is up to loadAfterScroll.
        loadAfterScroll(state, start, end)
    }

    //endregion scroll------------------------------------------------------------------

    //region updateRefresh ------------------------------------------------------------------

    /**
     * 更新刷新
     */
    override fun updateRefresh(v: NewOrModifyScheduleEvent) {
        CalendarApmTool.initCostA()
        // Unlike most entry points, this launch does not switch to Dispatchers.IO here.
        launch { applyScheduleEvent(v) }
    }

    //endregion updateRefresh ------------------------------------------------------------------

    //region zoneChange -----------------------------------------------------------------------

    fun zoneChange() {
        CalendarApmTool.initCostA()
        launch {
            withContext(Dispatchers.IO) {
                zoneChangeInner()
            }
        }
    }

    //endregion zoneChange -----------------------------------------------------------------------

    //region dealBackToday ------------------------------------------------------------------

    fun dealBackToday(uid: String): Boolean {
        // The check is made against the current time in CalendarManager's GMT8 zone.
        val nowDate = DateTime.now(CalendarManager.GMT8_TIME_ZONE)
        // The top bound is the earlier time. If today already lies inside [listTopTime,
        // listBottomTime], bounds included, nothing changes and false is returned.
        if (CalendarManager.listTopTime.millis <= nowDate.millis && CalendarManager.listBottomTime.millis >= nowDate.millis) {
            return false
        }

        // Otherwise the window is reset. The cached back-today data is posted at once as
        // DB-sourced INIT_LOAD, then a network load for the new window follows.
        CalendarManager.resetData()
        val fullSyncStatus = StateEnum.INIT_LOAD
        CalendarManager.timeResultLiveData.postValue(
            TimeResult(fullSyncStatus, uid).apply {
                threeDayTriggerLurBackToday = true
            }
        )
        val tempData = CalendarManager.getBackTodayData()
        dataList.addAll(tempData)
        CalendarManager.schedulesLiveData.postValue(DataResult(fullSyncStatus, dataList, uid, SourceEnum.DB))
        val vTimeTop = CalendarManager.listTopTime.toListTopVTime()
        val vTimeBottom = CalendarManager.listBottomTime.toListBottomVTime()

        // Top becomes start and bottom becomes end; onlyLoadNetPostValue then passes them on as
        // (end, start).
        onlyLoadNetPostValue(vTimeTop, vTimeBottom, fullSyncStatus)
        return true
    }

    //endregion dealBackToday ------------------------------------------------------------------

    fun listZone(): LiveData<Resource<List<ZoneInfo>>> {
        // Invoked when listZone is called, not when the LiveData is first observed.
        CalendarApmTool.initCostA()
        return liveData {
            emit(repository.listZone())
        }
    }

    //region clearData-------------------------------------------------------------------

    override fun clearData() {
        // Clears both structures synchronously on the caller's thread, without launching a
        // coroutine.
        dataList.clear()
        recordMap.clear()
    }

    //endregion clearData-------------------------------------------------------------------
}
