/*
 * Holds the show-Chinese-calendar setting as an integer, not a boolean.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

data class CommonSetting(val showChineseCalendar: Int) : BaseModel
