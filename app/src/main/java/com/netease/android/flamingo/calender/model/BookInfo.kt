/*
 * Turns a booking panel's hour range and slot interval into a list of slot start times, in
 * milliseconds from midnight, and checks that the slot count matches timeAxis.
 */
package com.netease.android.flamingo.calender.model

import android.text.format.DateUtils.HOUR_IN_MILLIS
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel
import com.netease.android.core.log.Logger
import kotlin.math.roundToLong

@Keep
data class BookInfo(
    /**
     * 面板结束时刻, 24小时制时间
     */
    val end: Int? = -1,
    /**
     * 时间间隔精度, 单位为小时
     */
    val interval: Double? = 0.0,
    /**
     * 面板开始时刻, 24小时时间
     */
    val start: Int? = -1,
    @SerializedName("time_axis")
    /**
     * 预约标签
     */
    val timeAxis: List<Int>? = emptyList()
) : BaseModel {
    /**
     * A missing interval becomes -1 hours, so the result is negative and mapToMillisAxis rejects
     * it.
     */
    val intervalInMillis: Long
        get() = ((interval ?: -1.0) * HOUR_IN_MILLIS).roundToLong()

    fun mapToMillisAxis(): List<Long> {
        val start = (start ?: -1) * HOUR_IN_MILLIS
        val end = (end ?: -1) * HOUR_IN_MILLIS

        return if (
            timeAxis == null ||
            start < 0 ||
            end < 0 ||
            end < start ||
            intervalInMillis <= 0
        ) {
            emptyList()
        } else {
            // Example: start 9, end 18 and interval 0.5 give 9 hours divided into 30-minute slots,
            // so total is 18 and the slots run from 9:00 to 17:30. Integer division drops any
            // partial slot at the end.
            val total = ((end - start) / intervalInMillis).toInt()
            // Only the size of timeAxis is compared, not its values. A mismatch is logged and
            // yields an empty list.
            if (total != timeAxis.size) {
                Logger.log("BookInfo error interval ${timeAxis.size} $total")
                emptyList()
            } else {
                val result = ArrayList<Long>()
                for (i in 0 until total) {
                    result.add(start + i * intervalInMillis)
                }
                return result
            }
        }
    }
}
