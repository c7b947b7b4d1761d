/*
 * Content modes passed to each ThreeDayItemView when ContentAdapter binds it.
 */
package com.netease.android.flamingo.calender.ui.views.three

enum class ContentEnum{
    THREE_DAY,//三日
    BUSY_CALENDAR,//典型忙闲
    BUSY_ADDRESS


}
