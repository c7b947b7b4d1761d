/*
 * Keeps each account's calendar lists in key-value storage, keyed by AccountManager.email, and
 * merges fresh server lists into them. updateCalendar and updateThirdCalendar first mark every
 * incoming catalog as selected. They then carry over the stored select flag for catalogs already
 * known, drop what the server no longer returns, and save through saveCalendar or
 * saveThirdCalendar. needUpdate and needUpdateThirdCalendar read the stored list, run that merge
 * (which saves), and compare the result with what was there before. The checked-id getters read
 * those saved lists, and the system-calendar helpers copy models between two system-calendar keys.
 */
package com.netease.android.flamingo.calender.utils

import com.netease.android.flamingo.calender.model.CacheSystemCalendarModel
import com.netease.android.flamingo.calender.model.CalenderListItem
import com.netease.android.flamingo.calender.model.ColorModel
import com.netease.android.flamingo.calender.model.SystemCalendar
import com.netease.android.flamingo.calender.model.ThirdPartyCalendar
import com.netease.android.flamingo.calender.utils.kv.CalendarKV
import com.netease.android.flamingo.calender.utils.kv.CalenderKVModel
import com.netease.android.flamingo.calender.utils.kv.ThirdCalenderKVModel
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.track.EventTracker

object CalendarCacheCenter {
    fun getCheckedCids(): List<String> {
        // Native and third-party ids are concatenated as they are, so an id present in both
        // appears twice.
        val nativeChecked = getKVCalendarModel().filter { it.select }.map { it.catalogId }
        return nativeChecked + getCheckedThirdCid()
    }

    fun userChangedSystemCalendar() {
        // Copies whatever the synced system-calendar key holds at call time into the checked key,
        // making the two equal.
        CalendarKV.KV_CHECKED_SYNC_SYSTEM_CALENDAR_NAME.putSafely(CalendarKV.KV_SYNC_SYSTEM_CALENDAR_NAME.get())
    }

    fun getCheckedThirdCid(): List<String> {
        val thirdCalendar = getKVThirdCalendarModel()
        return thirdCalendar.flatMap {
            it.catalogList
        }.filter { it.select }.map { it.catalogId }
    }

    fun getKVCalendarModel(): ArrayList<CalenderListItem> {
        // With no entry for the current email, this yields a new empty list that is not stored
        // until saveCalendar is called.
        return CalendarKV.KV_CALENDER_ID_LIST.get().map[AccountManager.email] ?: arrayListOf()
    }

    fun getSystemCheckedIdsFilterEmpty(): List<String> {
        return CalendarKV.KV_CHECKED_SYNC_SYSTEM_CALENDAR_NAME.get().array().filter { it.calendarId.isNotEmpty() }
            .map { it.calendarId }.toList()
    }

    fun getKVCids(): List<String> {
        return getKVCalendarModel().map { it.catalogId }
    }

    fun getKVThirdCalendarModel(): ArrayList<ThirdPartyCalendar> {
        return CalendarKV.KV_THIRD_CALENDER_LIST.get().map[AccountManager.email] ?: arrayListOf()
    }

    fun isThirdCalendar(catalogId: Long?): Boolean {
        // A null catalogId becomes the string "null". Only third-party catalogs whose select is
        // true count.
        return getCheckedThirdCid().any { it == catalogId.toString() }
    }

    /**
     * @return true 如果本地日历数量发生变化，或有一个本地已选日历的“id/更新时间戳”组合不在更新后的结果中，则视为需要更新
     */
    fun needUpdate(netList: List<CalenderListItem>): Boolean {
        val localList = getKVCalendarModel()

        // Passing true makes the merge take the server's updateTime. For example, local selected A
        // at 100 and server A at 120 leaves A at 120, so A's entry in the map below is never
        // removed and the result is true. Because the merge also saves, a second call with the
        // same list returns false.
        updateCalendar(netList, true)
        val updatedList = getKVCalendarModel()

        // Different sizes mean the server added or dropped at least one catalog.
        if (localList.size != updatedList.size) {
            return true
        }

        // Each selected local id maps to its old timestamp. An entry survives only if no selected
        // updated item has the same id and time.
        val localCid2Timestamp = hashMapOf<String, Long>()
        localList.filter {
            it.select
        }.forEach { localCid2Timestamp[it.catalogId] = it.updateTime }

        // 逐条比较本地/网络的订阅更新时间
        updatedList.filter {
            it.select
        }.forEach {
            if (localCid2Timestamp.containsKey(it.catalogId) && localCid2Timestamp[it.catalogId] == it.updateTime) {
                localCid2Timestamp.remove(it.catalogId)
            }
        }
        return localCid2Timestamp.isNotEmpty()
    }

    fun needUpdateThirdCalendar(netList: List<ThirdPartyCalendar>): Boolean {
        val localModel = getKVThirdCalendarModel()
        // This call saves the merged list. The result is true when the stored list differs from the
        // one read before the merge.
        updateThirdCalendar(netList)
        // If netList is empty, updateThirdCalendar saves nothing before the second read.
        return localModel != getKVThirdCalendarModel()
    }

    private fun getNetCids(netTransList: List<CalenderListItem>): List<String> {
        return netTransList.map { it.catalogId }
    }

    private fun addOrUpdateCalendar(
        netList: List<CalenderListItem>,
        localList: ArrayList<CalenderListItem>,
        needRecordUpdateTime: Boolean?
    ) {
        // Positions in localCids stay valid because replacements keep their index and new items go
        // at the end.
        val localCids = localList.map { it.catalogId }
        netList.forEach {
            val index = localCids.indexOf(it.catalogId)
            if (index == -1) {
                localList.add(it)
            } else {
                //更新
                val originSelectStatus = localList[index].select
                val originUpdateTime = localList[index].updateTime
                // The server object replaces the local one, but the user's select flag is restored
                // onto it.
                localList[index] = it
                localList[index].select = originSelectStatus
                // Only an explicit false keeps the old timestamp; true or null keep the server's.
                if (needRecordUpdateTime == false) {
                    localList[index].updateTime = originUpdateTime
                }
            }
        }
    }

    private fun addOrUpdateThirdCalendar(
        netList: List<ThirdPartyCalendar>,
        localList: ArrayList<ThirdPartyCalendar>
    ) {
        // Select flags are copied from matching local catalogs onto the server objects, and
        // unmatched catalogs keep the true set by updateThirdCalendar. The server list is what
        // gets saved, so localList serves only as a source of flags.
        netList.forEach { net ->
            localList.firstOrNull { local ->
                net.syncAccountId == local.syncAccountId
            }?.let { localSingleAccount ->
                net.catalogList.forEach { netCatalog ->
                    localSingleAccount.catalogList.firstOrNull {
                        it.catalogId == netCatalog.catalogId
                    }?.let {
                        netCatalog.select = it.select
                    }
                }
            }
        }
        saveThirdCalendar(ArrayList(netList))
    }

    private fun removeCalendarNotExits(localList: ArrayList<CalenderListItem>, netCids: List<String>) {
        // Victims are collected first and removed afterwards, so localList is not changed while it
        // is being iterated.
        val deleteList = localList.mapNotNull {
            if (!netCids.contains(it.catalogId)) {
                it
            } else {
                null
            }
        }
        localList.removeAll(deleteList)
    }

    fun resetSystemCalendar() {
        // An empty checked set makes the next recordSystemCalendars call record the device
        // calendars again.
        CalendarKV.KV_CHECKED_SYNC_SYSTEM_CALENDAR_NAME.putSafely(CacheSystemCalendarModel().apply {
            set(arrayListOf())
        })
    }

    fun recordSystemCalendars(allLocalCNames: ArrayList<SystemCalendar>) {
        // Runs only while the checked set is empty. It writes the same model, with a default
        // SystemCalendar() ahead of the device calendars, to both keys.
        if (CalendarKV.KV_CHECKED_SYNC_SYSTEM_CALENDAR_NAME.get().array().isEmpty()) {
            val cacheSystemCalendarModel = CacheSystemCalendarModel().apply {
                set(arrayListOf<SystemCalendar>().apply {
                    add(SystemCalendar())
                    addAll(allLocalCNames)
                })
            }
            CalendarKV.KV_CHECKED_SYNC_SYSTEM_CALENDAR_NAME.putSafely(cacheSystemCalendarModel)
            CalendarKV.KV_SYNC_SYSTEM_CALENDAR_NAME.putSafely(cacheSystemCalendarModel)
        }
    }

    fun saveCalendar(list: ArrayList<CalenderListItem>) {
        CalendarKV.KV_CALENDER_ID_LIST.apply {
            // The whole all-account map is read, only the current account's entry is replaced, and
            // the map is written back, so other accounts' lists survive.
            val map = get().map.apply {
                set(AccountManager.email, list)
            }
            putSafely(CalenderKVModel.createModel(map))
        }
    }

    fun saveThirdCalendar(list: ArrayList<ThirdPartyCalendar>) {
        val map = CalendarKV.KV_THIRD_CALENDER_LIST.get().map.apply {
            set(AccountManager.email, list)
        }
        CalendarKV.KV_THIRD_CALENDER_LIST.putSafely(ThirdCalenderKVModel.createModel(map))
    }

    /**
     * 更新本地的calendar
     */
    @Synchronized
    fun updateCalendar(netList: List<CalenderListItem>?, needRecordUpdateTime: Boolean? = false) {
        // Null or empty input leaves storage unchanged.
        netList ?: return
        if (netList.isEmpty()) {
            return
        }
        // Items are mutated in place, so the caller's objects become selected too. Known ids get
        // their stored flag back later, so only new catalogs stay selected.
        netList.forEach {
            it.select = true
        }
        try {
            val localList = getKVCalendarModel()
            if (localList.isEmpty()) {
                // With nothing stored yet, the server list is saved unmerged.
                saveCalendar(ArrayList(netList))
                return
            }
            val netCids = getNetCids(netList)
            addOrUpdateCalendar(netList, localList, needRecordUpdateTime)
            // This runs after add/update and uses the server ids, so every new item survives and
            // any stored catalog the server omitted is dropped.
            removeCalendarNotExits(localList, netCids)
            saveCalendar(localList)
        } catch (_: Exception) {
           
        }
    }

    /**
     * 更新三方日历
     */
    @Synchronized
    fun updateThirdCalendar(netList: List<ThirdPartyCalendar>?) {
        // The event is sent before the empty check and records whether the server returned any
        // account.
        EventTracker.trackEvent("app_schedule_externalCalendar", mapOf("externalCalendar" to (!netList.isNullOrEmpty()).toString()))
        if (netList.isNullOrEmpty()) {
            return
        }
        netList.forEach { it.catalogList.forEach { subCatalog -> subCatalog.select = true } }
        val localList = getKVThirdCalendarModel()
        val netAccountIds = netList.map { it.syncAccountId }
        // Stored accounts whose syncAccountId the server no longer returns are discarded. If none
        // remain, the server list is saved directly.
        val removeAccount = localList.mapNotNull {
            if (netAccountIds.contains(it.syncAccountId)) {
                null
            } else {
                it
            }
        }
        if (removeAccount.isNotEmpty()) {
            localList.removeAll(removeAccount)
        }
        if (localList.isEmpty()) {
            saveThirdCalendar(ArrayList(netList))
        } else {
            addOrUpdateThirdCalendar(netList, localList)
        }
    }

    fun colorChange(
        originalData: ArrayList<CalenderListItem>,
        newData: ArrayList<CalenderListItem>
    ): ArrayList<ColorModel> {
        val colorList = arrayListOf<ColorModel>()
        val newDataIds = newData.map { it.catalogId }
        // Only ids present in both lists with a changed color are reported. For example, original
        // A red and new A blue gives ColorModel(A, blue).
        originalData.forEach {
            val index = newDataIds.indexOf(it.catalogId)
            if (index != -1 && newData[index].color != it.color) {
                colorList.add(ColorModel(it.catalogId, newData[index].color))
            }
        }
        return colorList
    }
}
