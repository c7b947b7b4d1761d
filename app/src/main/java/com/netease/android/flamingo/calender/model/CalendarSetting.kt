/*
 * Wraps a CommonSetting as the calendar settings model.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

data class CalendarSetting(val commonSetting: CommonSetting) : BaseModel
