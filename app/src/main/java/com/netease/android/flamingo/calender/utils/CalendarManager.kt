/*
 * Keeps the calendar's shared loading state for the main account as a process-wide singleton. It
 * holds one view model, the LiveData streams the screens observe, and six month-aligned time
 * bounds in the GMT+8 zone. The list pair marks the span currently shown, while the top and bottom
 * pairs mark the next window to fetch above and below it. loadPrevious and loadFuture request
 * those windows. When a TimeResult arrives on timeResultLiveData, the observer slides the windows
 * and broadcasts the new list span, and lruStrategy trims one edge once the span grows too large.
 */
package com.netease.android.flamingo.calender.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.http.Status
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.flamingo.calender.event.TimeChangeEvent
import com.netease.android.flamingo.calender.model.CalendarZoneListModel
import com.netease.android.flamingo.calender.model.CalenderListItem
import com.netease.android.flamingo.calender.model.ColorModel
import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.model.SourceEnum
import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.model.SystemCalendar
import com.netease.android.flamingo.calender.model.ThirdPartyCalendar
import com.netease.android.flamingo.calender.repositor.CalendarRepository
import com.netease.android.flamingo.calender.utils.kv.CalendarKV
import com.netease.android.flamingo.calender.viewmodels.CalendarNewViewModel
import com.netease.android.flamingo.calender.viewmodels.CalendarSettingViewModel
import com.netease.android.flamingo.calender.viewmodels.CalendarSettingViewModelFactory
import com.netease.android.flamingo.calender.viewmodels.CalendarViewModelFactory
import com.netease.android.flamingo.calender.viewmodels.DataResult
import com.netease.android.flamingo.calender.viewmodels.TimeResult
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.globalevent.NewOrModifyScheduleEvent
import com.netease.android.flamingo.common.model.CalendarCheckStateModel
import com.netease.android.flamingo.common.ui.calender_widget.utils.CalendarUtil
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmField
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import com.jeremyliao.liveeventbus.LiveEventBus

object CalendarManager {

    const val LUNAR_CHANGE_EVENT_KEY = "LUNAR_CHANGE_EVENT_KEY"
    /**
     * Built straight from its factory rather than through a ViewModelProvider, so no lifecycle
     * owner clears it and it lives as long as the process. Every forwarding method below shares
     * this one instance.
     */
    val viewModel = CalendarViewModelFactory(
        CalendarRepository()
    ).create(
        CalendarNewViewModel::class.java
    )
    val schedulesLiveData = MutableLiveData<DataResult>() //日程结果
    val calendersLiveData = MutableLiveData<List<CalenderListItem>>() //日历结果
    val thirdCalendersLiveData = MutableLiveData<List<ThirdPartyCalendar>>()
    val systemSchedulesLiveData = MutableLiveData<List<ScheduleRealItem>>()
    /**
     * Receives the items lruStrategy drops from one edge of the list, tagged with SourceEnum.DB.
     */
    val capacityLruLiveData = MutableLiveData<DataResult>()
    /**
     * Results posted here drive the window shifts in initObserver, which acts only on those
     * carrying the current account's email.
     */
    val timeResultLiveData = MutableLiveData<TimeResult>()

    @JvmField
    var TIME_ZONE: DateTimeZone = DateTimeZone.getDefault()
    @JvmField
    val GMT8_TIME_ZONE: DateTimeZone = DateTimeZone.forID("Asia/Shanghai")

    /**
     * These bounds are read and written both by the UI-thread observer and by lruStrategy, hence
     * volatile. initTime assigns all six during init, so no lateinit field is read unset.
     */
    @Volatile
    lateinit var topStartTime: DateTime //上边时间起始时间
    @Volatile
    lateinit var topEndTime: DateTime //上边结束时间
    @Volatile
    lateinit var bottomStartTime: DateTime //下边起始时间
    @Volatile
    lateinit var bottomEndTime: DateTime //下边结束时间
    @Volatile
    lateinit var listTopTime: DateTime //列表上边时间
    @Volatile
    lateinit var listBottomTime: DateTime //列表下边时间

    /**
     * Copy-on-write, so a caller of getBackTodayData iterating the list sees a snapshot even while
     * recordInitData replaces its contents.
     */
    private val initDataList = CopyOnWriteArrayList<ScheduleRealItem>() //初始化数据,记录起，用于拉取 返回今天

    init {
        // initTime must run first, because the observer registered next reads the bounds.
        initTime()
        initObserver()
    }


    private fun initObserver() {
        // LiveData.observeForever must be called on the main thread, so registration is posted
        // there. The observer is never removed.
        UIThreadHelper.runOnUIThread {
            timeResultLiveData.observeForever {
                if (it.email != AccountManager.getEmail()) {
                    return@observeForever //非主账号
                }
                when (it.state) {
                    StateEnum.INIT_LOAD -> {
                        // After the first load, the windows step to the months just outside the
                        // loaded span. In three-day mode, with month M loaded, below becomes
                        // M+1..M+2 and above becomes M-2..M-1. Otherwise, with M-1..M+1 loaded,
                        // below becomes M+2..M+3 and above becomes M-3..M-2. The list bounds keep
                        // the values initTime gave them.
                        if (isThreeMode()) {
                            bottomStartTime = bottomStartTime.plusMonths(1)
                            bottomEndTime = toDateMaxTime(bottomEndTime.plusMonths(2))
                            //往前推2个月距离当前月份
                            topStartTime = topStartTime.minusMonths(2)
                            topEndTime = toDateMaxTime(topEndTime.minusMonths(1))
                        } else {
                            bottomStartTime = bottomStartTime.plusMonths(3)
                            bottomEndTime = toDateMaxTime(bottomEndTime.plusMonths(2))
                            //往前推2个月距离当前月份
                            topStartTime = topStartTime.minusMonths(2)
                            topEndTime = toDateMaxTime(topEndTime.minusMonths(3))
                        }
                    }

                    StateEnum.LOAD_PREVIOUS -> {
                        // The fetched window joins the list, so the list top moves to its start
                        // before the window slides two months earlier. For example, window
                        // M-2..M-1 gives a list top at the start of M-2 and a next window of
                        // M-4..M-3.
                        listTopTime = topStartTime
                        topStartTime = topStartTime.minusMonths(2)
                        topEndTime = toDateMaxTime(topEndTime.minusMonths(2))
                    }

                    StateEnum.LOAD_FUTURE -> {
                        // The list bottom moves to the end of the fetched window, then the window
                        // slides two months later, for example from M+1..M+2 to M+3..M+4.
                        listBottomTime = bottomEndTime
                        bottomStartTime = bottomStartTime.plusMonths(2)
                        bottomEndTime = toDateMaxTime(bottomEndTime.plusMonths(2))
                    }

                    else -> {}
                }
                // Only the three loading states broadcast. The event carries the list span after
                // the shift, plus the threeDayTriggerLurBackToday flag copied from the result.
                if (it.state == StateEnum.LOAD_PREVIOUS ||
                    it.state == StateEnum.LOAD_FUTURE ||
                    it.state == StateEnum.INIT_LOAD
                ) {
                    LiveEventBus.get<Any>("KEY_CALENDAR_TIME_CHANGE_EVENT").post(
                        TimeChangeEvent(
                            listTopTime,
                            listBottomTime,
                            it.state
                        ).also { event ->
                            event.threeDayTriggerLurBackToday = it.threeDayTriggerLurBackToday
                        }
                    )
                }
            }
        }
    }

    private fun initTime() {
        // Every bound is computed in GMT+8, whatever the device zone.
        val dateTime = DateTime.now(GMT8_TIME_ZONE)
        // Three-day mode starts with only the current month M, and the other mode with M-1 through
        // M+1. All three pairs start equal, so the first load covers exactly this span.
        if (isThreeMode()) {
            topStartTime = DateTime(
                dateTime.year,
                dateTime.monthOfYear,
                1,
                0,
                0,
                0,
                GMT8_TIME_ZONE
            )
            topEndTime = toDateMaxTime(topStartTime)
        } else {
            val lastMonth = dateTime.minusMonths(1)
            topStartTime = DateTime(
                lastMonth.year,
                lastMonth.monthOfYear,
                1,
                0,
                0,
                0,
                GMT8_TIME_ZONE
            )
            topEndTime = toDateMaxTime(topStartTime.plusMonths(2))
        }
        bottomStartTime = topStartTime
        bottomEndTime = topEndTime
        listTopTime = topStartTime
        listBottomTime = topEndTime
    }

    private fun loadSetting() {
        CalendarSettingViewModelFactory(
            CalendarRepository()
        ).create(
            CalendarSettingViewModel::class.java
        ).fetchSettingAndSave()
    }

    /**
     * Moves the date to the last day of its month at 23:59:59 in GMT+8, whatever its day. For
     * example, the 28th of a 30-day month becomes the 30th, so month arithmetic that lands early
     * in a month still yields the month's end.
     */
    private fun toDateMaxTime(plusMonths: DateTime): DateTime {
        return DateTime(
            plusMonths.year,
            plusMonths.monthOfYear,
            plusMonths.dayOfMonth().maximumValue,
            23,
            59,
            59,
            GMT8_TIME_ZONE
        )
    }

    /**
     * cid 发生变化
     */
    fun cidChange(changeArrays: java.util.ArrayList<CalendarCheckStateModel>) {
        // The refresh covers the span currently listed, not the pending top or bottom windows.
        viewModel.cidChange(
            changeArrays,
            AccountManager.getEmail(),
            listTopTime.toListTopVTime(),
            listBottomTime.toListBottomVTime(),
            StateEnum.CID_CHANGE_REFRESH
        )
    }

    /**
     * 第一次加载
     */
    fun initLoad() {
        // Settings are fetched through a newly created settings view model on each call.
        viewModel.initLoad()
        loadSetting()
    }

    /**
     * 拉取所有时区
     */
    fun listZone() {
        // The cached value is cast to CalendarZoneListModel, so the KV entry must hold that type.
        val localZoneList =
            (CalendarKV.KV_CALENDAR_ZONE_LIST.get() as CalendarZoneListModel).array()
        // Only an empty cache triggers a request; a non-empty cache is used as it is. Because
        // observeForever is used, this must run on the main thread.
        if (localZoneList.isEmpty()) {
            viewModel.listZone().observeForever {
                // A failed or empty response leaves both the cache and ScheduleHandler unchanged
                // and only logs the status and message.
                if (it.status == Status.SUCCESS && !it.data.isNullOrEmpty()) {
                    val listData = ArrayList(it.data!!)
                    val model = CalendarZoneListModel().also { m ->
                        m.set(listData)
                    }
                    CalendarKV.KV_CALENDAR_ZONE_LIST.putSafely(model)
                    ScheduleHandler.setZoneList(listData)
                } else {
                    LinkTracker.track(
                        "calendar_module_list",
                        "listZone()" + "---status:" + it.status + " | message:" + it.message + "  ｜ localZoneList is empty"
                    )
                }
            }
        } else {
            ScheduleHandler.setZoneList(localZoneList)
        }
    }

    /**
     * 异步请求下边
     */
    fun loadFuture() {
        // Requests the pending window below the list. The window itself moves only when a
        // LOAD_FUTURE TimeResult reaches the observer or when lruStrategy trims.
        viewModel.scrollLoad(
            StateEnum.LOAD_FUTURE,
            bottomStartTime.toListTopVTime(),
            bottomEndTime.toListBottomVTime()
        )
    }

    /**
     * 异步上边
     */
    fun loadPrevious() {
        viewModel.scrollLoad(
            StateEnum.LOAD_PREVIOUS,
            topStartTime.toListTopVTime(),
            topEndTime.toListBottomVTime()
        )
    }

    @Synchronized
    fun lruStrategy(state: StateEnum, mm: CopyOnWriteArrayList<ScheduleRealItem>) {
        // The span in months is counted by CalendarUtil.getIntervalMonths plus one, so list bounds
        // in the same month give 1.
        val months = CalendarUtil.getIntervalMonths(
            listTopTime.toLocalDate(),
            listBottomTime.toLocalDate()
        ) + 1
        // Works on a copy, so mm itself is not changed here. The dropped items are only reported
        // through capacityLruLiveData.
        val scheduleRealItems = ArrayList<ScheduleRealItem>()
        scheduleRealItems.addAll(mm)
        val size = scheduleRealItems.size
        // Trimming needs both a span over four months and more than 1500 items; either condition
        // alone does nothing.
        if (months > 4 && size > 1500) {
            if ((state == StateEnum.LOAD_PREVIOUS)) {
                // The list grew upward, so its bottom edge is dropped. With the bottom window
                // starting at month B, the end is set before the start moves, giving a new window
                // of B-2..B-1 and a list bottom at the end of B-3.
                bottomEndTime = bottomStartTime.minusSeconds(1)
                bottomStartTime = bottomStartTime.minusMonths(2)
                listBottomTime = bottomStartTime.minusSeconds(1)
                val removeDataList = ArrayList<ScheduleRealItem>()
                val listBottomTimeTimeStamp = listBottomTime.millis
                // Scans from the end and stops at the first item starting before the list bottom,
                // so the result depends on mm being ordered by start time.
                for (i in size - 1 downTo 0) {
                    if (scheduleRealItems[i].startTimeMillis >= listBottomTimeTimeStamp) {
                        removeDataList.add(scheduleRealItems[i])
                    } else {
                        break
                    }
                }
                scheduleRealItems.removeAll(removeDataList)
                capacityLruLiveData.postValue(
                    DataResult(
                        state, removeDataList, AccountManager.getEmail(),
                        sourceEnum = SourceEnum.DB
                    )
                )
            } else if (state == StateEnum.LOAD_FUTURE) {
                // The list grew downward, so its top edge is dropped. With the top window starting
                // at month T, the window becomes T+2..T+3 and the list top moves to the start of
                // T+4.
                topStartTime = topStartTime.plusMonths(2)
                topEndTime = toDateMaxTime(topStartTime.plusMonths(1))
                listTopTime = topStartTime.plusMonths(2)
                val removeDataList = ArrayList<ScheduleRealItem>()
                val listTopTimeTimeStamp = listTopTime.millis
                // Scans from the front and stops at the first item ending after the list top, so
                // the result depends on items being ordered by end time.
                for (item in scheduleRealItems) {
                    if (item.endTimeMillis <= listTopTimeTimeStamp) {
                        removeDataList.add(item)
                    } else {
                        break
                    }
                }
                scheduleRealItems.removeAll(removeDataList)
                capacityLruLiveData.postValue(
                    DataResult(
                        state, removeDataList, AccountManager.getEmail(),
                        sourceEnum = SourceEnum.DB
                    )
                )
            }
        }
    }

    /**
     * 轮询日程 系统设备日程一起
     */
    fun polling() {
        // Sends the account's checked calendar ids together with the checked device calendar ids,
        // so both kinds are polled in one call.
        viewModel.polling(
            AccountManager.getEmail(),
            CalendarCacheCenter.getCheckedCids(),
            CalendarCacheCenter.getSystemCheckedIdsFilterEmpty()
        )
    }

    /**
     * The default argument is evaluated on each call, so it reflects the device calendars checked
     * at that moment. The request is limited to the currently listed span.
     */
    fun fetchPhoneEvent(checkIds: List<String> = CalendarCacheCenter.getSystemCheckedIdsFilterEmpty()) {
        val body = ScheduleBody(
            checkIds,
            listBottomTime.toVTime(),
            listTopTime.toVTime()
        )
        viewModel.fetchPhoneEvent(body, true)
    }

    /**
     * 记录同步日历初始化后的数据数据用于返回今天
     */
    fun recordInitData(data: List<ScheduleRealItem>, state: StateEnum) {
        // Other states are ignored, so only an initial load is kept for returning to today. clear
        // and addAll are two steps, so a reader between them can see an empty list.
        if (state == StateEnum.INIT_LOAD) {
            initDataList.clear()
            initDataList.addAll(data)
        }
    }

    fun resetData() {
        // Calls isThreeMode again, so a changed calendar type takes effect in the new window.
        initTime() //重制一下时间
        viewModel.clearData() //清除缓存数据
    }

    fun setShowLunar(show: Int) {
        CalendarKV.KV_SHOW_LUNAR.put(show)
        // The event carries no value; listeners read the stored setting back through showLunar.
        LiveEventBusPost(LUNAR_CHANGE_EVENT_KEY)
    }

    private fun LiveEventBusPost(key: String) {
        LiveEventBus.get<Any>(key).post(Any())
    }

    fun timeZoneValueChanged(id: String) {
        val timeZone = try {
            // Joda throws IllegalArgumentException for an unknown id. The fallback is GMT+8, not
            // the device zone.
            DateTimeZone.forID(id)
        } catch (e: Exception) {
            e.printStackTrace()
            GMT8_TIME_ZONE
        }
        TIME_ZONE = timeZone
    }

    fun isThreeMode(): Boolean {
        // Three-day mode applies only when the stored calendar type equals this key; any other
        // value selects the wider default window.
        return CalendarKV.KV_CALENDER_TYPE.get() == "THREE_DAY_CALENDAR_FRG"
    }

    fun showLunar(): Boolean {
        val isShowLunar = CalendarKV.KV_SHOW_LUNAR.get()
        // Lunar dates need the stored value 1 and a non-English locale; any other stored value
        // hides them.
        return isShowLunar == 1 && !LanguageUtils.isEnglishLocal()
    }

    fun colorChange(colorModelList: java.util.ArrayList<ColorModel>) {
        viewModel.colorChange(colorModelList)
    }

    fun zoneChange() {
        viewModel.zoneChange()
    }

    fun dealBackToday(uid: String): Boolean {
        return viewModel.dealBackToday(uid)
    }

    fun getBackTodayData(): CopyOnWriteArrayList<ScheduleRealItem> {
        // Returns the stored list itself, not a copy, so a caller that changes it alters what
        // later callers get.
        return initDataList
    }

    fun updateRefresh(model: NewOrModifyScheduleEvent) {
        viewModel.updateRefresh(model)
    }

    fun fetchCalendars() {
        viewModel.fetchLxCalendars(AccountManager.getEmail())
    }

    fun fetchPhoneCalendars(): LiveData<ArrayList<SystemCalendar>> {
        return viewModel.fetchPhoneCalendars()
    }

}
