/*
 * Pairs a mutable list of schedule items with a state, an email and a source in one model.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.model.SourceEnum
import com.netease.android.flamingo.calender.model.StateEnum

/**
 * Only state is read-only; the other three fields can be reassigned.
 */
data class DataResult(val state: StateEnum,
                      var data: MutableList<ScheduleRealItem>,
                      var email: String,
                      var sourceEnum: SourceEnum) : BaseModel
