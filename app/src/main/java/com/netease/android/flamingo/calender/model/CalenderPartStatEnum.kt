/*
 * Maps event response states to the integer codes 1 to 4.
 */
package com.netease.android.flamingo.calender.model

enum class CalenderPartStatEnum(val value: Int) {
    EVENT_REQUIRE_ACTION(1), //  需要处理
    EVENT_ACCEPTED(2),       // 已同意
    EVENT_REFUSED(3),      // 已拒绝
    EVENT_PROVISIONAL(4)   // 待定
}
