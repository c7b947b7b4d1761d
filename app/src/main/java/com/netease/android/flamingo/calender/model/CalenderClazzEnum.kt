package com.netease.android.flamingo.calender.model

/**
 * 字段含义
public = 1
private = 2
confidential = 3
 *
 */
enum class CalenderClazzEnum(val value: Int) {
    /**
     * DEFAULT is 0, outside the documented 1 to 3 codes.
     */
    DEFAULT(0), PUBLIC(1), PRIVATE(2), CONFIDENTIAL(3)
}
