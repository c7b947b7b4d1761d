/*
 * Maps time units, minute through week, to integer codes 1 to 4.
 */
package com.netease.android.flamingo.calender.model

enum class CalenderTimeEnum(val value: Int) {
    MINUTE(1),              // 分钟
    HOUR(2),                // 小时
    DAY(3),              // 天
    WEEK(4) ;               // 周
}
