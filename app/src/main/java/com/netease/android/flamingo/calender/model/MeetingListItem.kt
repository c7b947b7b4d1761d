package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.calender.views.TimeScaleBarLayout
import java.util.Calendar

/**
 * 会议室筛选响应的列表实体
 *
 */
@Keep
data class MeetingListItem(@SerializedName("addr_name") val addressName: String? = "", val roomBookInfoVO: BookInfo? = null, val name: String? = "", @SerializedName("room_id") val roomId: String? = "", val capacity: Capacity? = null, val instruments: List<Instrument>? = listOf()) : BaseModel {
    /**
     * Whether the room is free for the whole chosen window on the filter day: every booking slot of
     * the day's panel that overlaps the window must be unbooked. No window, no day or no panel
     * slots (or a window outside the panel) gives false, so no label is shown.
     */
    fun available(window: Pair<Long, Long>?, day: Calendar?): Boolean {
        val bookInfo = roomBookInfoVO ?: return false
        if (window == null || day == null) {
            return false
        }
        val axis = bookInfo.mapToMillisAxis()
        val labels = bookInfo.timeAxis ?: return false
        val dayStart = (day.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        var overlapped = false
        for (i in axis.indices) {
            val slotStart = dayStart + axis[i]
            val slotEnd = slotStart + bookInfo.intervalInMillis
            if (slotStart < window.second && window.first < slotEnd) {
                overlapped = true
                if (labels[i] != TimeScaleBarLayout.MeetingRoomTimeType.NOT_BOOKED.type) {
                    return false
                }
            }
        }
        return overlapped
    }
}
