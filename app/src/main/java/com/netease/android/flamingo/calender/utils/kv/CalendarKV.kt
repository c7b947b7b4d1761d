package com.netease.android.flamingo.calender.utils.kv

import com.netease.android.core.util.mmkv.config.KVBool
import com.netease.android.core.util.mmkv.config.KVInteger
import com.netease.android.core.util.mmkv.config.KVObject
import com.netease.android.core.util.mmkv.config.KVString
import com.netease.android.flamingo.calender.model.CacheSystemCalendarModel
import com.netease.android.flamingo.calender.model.CalendarZoneListModel

/**
 * Each entry pairs a storage key with the default used when nothing is stored under that key.
 */
object CalendarKV {

    /**
     * Gets check id list.
     *
     * @return the check id list
     */
    @JvmField
    val KV_CALENDER_ID_LIST = KVObject("kv_check_cids", CalenderKVModel())

    /**
     * Gets third calender list.
     *
     * @return the third calender list
     */
    val KV_THIRD_CALENDER_LIST = KVObject("kv_third_calender", ThirdCalenderKVModel())

    /**
     * record day or list which type display
     */
    val KV_CALENDER_TYPE =
        KVString("kv_calender_type", "LIST_CALENDAR_FRG")

    /**
     * check whether system calendar has display
     */
    val KV_SYSTEM_CALENDAR_DIALOG_HAS_OPEN = KVBool(
        "kv_system_calendar_dialog_has_open", false
    )

    /**
     * system calendar switcher state
     */
    val KV_SYSTEM_CALENDAR_SWITCHER = KVBool(
        "kv_system_calendar_switcher", false
    )

    /**
     * Uses the same model type as KV_SYNC_SYSTEM_CALENDAR_NAME but a separate key, so the two
     * values are stored independently.
     */
    val KV_CHECKED_SYNC_SYSTEM_CALENDAR_NAME = KVObject(
        "kv_checked_sync_system_calendar_name", CacheSystemCalendarModel()
    )

    val KV_SYNC_SYSTEM_CALENDAR_NAME = KVObject(
        "kv_sync_system_calendar_name", CacheSystemCalendarModel()
    )

    /**
     * Defaults to an empty CalendarZoneListModel rather than null.
     */
    val KV_CALENDAR_ZONE_LIST = KVObject(
        "kv_calendar_zone_list", CalendarZoneListModel()
    )

    /**
     * Defaults to false until something writes true.
     */
    val KV_CALENDAR_THREE_GUIDE_VIEW = KVBool(
        "kv_calendar_three_guide_view", false
    )

    /**
     * 是否显示农历日期
     */
    val KV_SHOW_LUNAR = KVInteger("kv_calendar_show_lunar", -1)
}
