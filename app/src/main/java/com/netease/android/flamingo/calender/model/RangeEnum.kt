/*
 * Maps three range choices to the integer codes 1, 2 and 3.
 */
package com.netease.android.flamingo.calender.model

enum class RangeEnum(val value: Int) {
    RANGE_PRESENT(1),
    RANGE_PRESENT_AND_FUTURE(2),
    RANGE_ALL(3)
}
