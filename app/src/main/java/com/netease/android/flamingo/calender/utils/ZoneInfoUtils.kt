/*
 * Looks up calendar time-zone entries in an in-memory list that is filled from CalendarKV storage
 * on first use. Every lookup tries an exact match first: getZoneById matches by id, while key2Id
 * and zoneInfo match by key. If that fails, it takes the first entry whose content contains the
 * device time zone's display name. As a last resort it logs the miss through LinkTracker and
 * returns a fixed fallback.
 */
package com.netease.android.flamingo.calender.utils

import com.netease.android.core.log.LinkTracker
import com.netease.android.flamingo.calender.model.ZoneInfo
import com.netease.android.flamingo.calender.utils.kv.CalendarKV
import java.util.ArrayList
import java.util.TimeZone

object ZoneInfoUtils {
    /**
     * This cache is shared by all three lookups and is refilled only while it is empty, so storage
     * changes are not picked up once it holds entries.
     */
    private val zoneList = ArrayList<ZoneInfo>()

    fun getZoneById(id: String?): ZoneInfo {
        // If storage yields an empty list, the cache stays empty and every call reads storage
        // again.
        if (zoneList.isEmpty()) {
            zoneList.addAll(CalendarKV.KV_CALENDAR_ZONE_LIST.get().array())
        }
        // All matches are collected but only the first is used, so duplicate ids resolve to the
        // earliest entry in stored order.
        val zoneInfo = mutableListOf<ZoneInfo>()
        zoneList.forEach {
            if (id == it.id) {
                zoneInfo.add(it)
            }
        }
        if (zoneInfo.isNotEmpty()) {
            return zoneInfo[0]
        } else {
            // Fall back to matching the device time zone's display name
            zoneList.filter {
                // The display name is localized, so whether this fallback matches depends on the
                // device locale.
                if (TimeZone.getDefault().displayName != null) {
                    it.content?.contains(TimeZone.getDefault().displayName) == true
                } else {
                    false
                }
            }.apply {
                if (isNotEmpty()) {
                    return this[0]
                } else {
                    LinkTracker.track(
                        "calendar_module_list",
                        "zoneInfo()--zoneInfo does not match in the time zone list:${TimeZone.getDefault().id}"
                    )
                    // The same fixed entry is returned by zoneInfo, and its id equals key2Id's
                    // fallback "290", so the three lookups agree on a miss.
                    return ZoneInfo("290", "Asia/Shanghai", "中国标准时间", "GMT+08:00")
                }
            }
        }
    }

    /**
     * This runs the same lookup as zoneInfo but returns only the id of the chosen entry.
     */
    fun key2Id(zoneKey: String): String {
        if (zoneList.isEmpty()) {
            zoneList.addAll(CalendarKV.KV_CALENDAR_ZONE_LIST.get().array())
        }
        val zoneInfo = mutableListOf<ZoneInfo>()
        zoneList.forEach {
            if (zoneKey == it.key) {
                zoneInfo.add(it)
            }
        }
        if (zoneInfo.isNotEmpty()) {
            return zoneInfo[0].id
        } else {
            zoneList.filter {
                if (TimeZone.getDefault().displayName != null) {
                    it.content?.contains(TimeZone.getDefault().displayName) == true
                } else {
                    false
                }
            }.apply {
                if (isNotEmpty()) {
                    return this[0].id
                } else {
                    LinkTracker.track(
                        "calendar_module_list",
                        "key2Id()--zoneInfo does not match in the time zone list:${TimeZone.getDefault().id}"
                    )
                    return "290"
                }
            }
        }
    }

    /**
     * The key defaults to the device zone ID; for example, "Europe/Berlin" returns the first entry
     * whose key is "Europe/Berlin".
     */
    fun zoneInfo(zoneKey: String = TimeZone.getDefault().id): ZoneInfo {
        if (zoneList.isEmpty()) {
            zoneList.addAll(CalendarKV.KV_CALENDAR_ZONE_LIST.get().array())
        }
        val zoneInfo = mutableListOf<ZoneInfo>()
        zoneList.forEach {
            if (zoneKey == it.key) {
                zoneInfo.add(it)
            }
        }
        if (zoneInfo.isNotEmpty()) {
            return zoneInfo[0]
        } else {
            zoneList.filter {
                if (TimeZone.getDefault().displayName != null) {
                    it.content?.contains(TimeZone.getDefault().displayName) == true
                } else {
                    false
                }
            }.apply {
                if (isNotEmpty()) {
                    return this[0]
                } else {
                    // The logged message records the device zone ID that found no match.
                    LinkTracker.track(
                        "calendar_module_list",
                        "zoneInfo()--zoneInfo does not match in the time zone list:${TimeZone.getDefault().id}"
                    )
                    return ZoneInfo("290", "Asia/Shanghai", "中国标准时间", "GMT+08:00")
                }
            }
        }
    }
}
