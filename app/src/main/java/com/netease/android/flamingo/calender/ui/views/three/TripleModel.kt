/*
 * Holds a day's date, an optional string and that day's ScheduleRealItem list; TopAdapter reads
 * only the date.
 */
package com.netease.android.flamingo.calender.ui.views.three

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import org.joda.time.DateTime

open class TripleModel(val triple: Triple<DateTime?, String?, List<ScheduleRealItem>>) : BaseModel
