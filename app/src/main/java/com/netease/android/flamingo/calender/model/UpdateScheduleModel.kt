/*
 * Bundles the ids that locate a schedule, an optional range and the new schedule parameters.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class UpdateScheduleModel(
    var catalogId: String = "",
    var recurrenceId: Long = 0L,
    var scheduleId: Long = 0L,
    var range: String? = "",
    var param: NewScheduleModel = NewScheduleModel()
) : BaseModel {
    /**
     * Declared in the body, so the generated equals, hashCode, toString and copy leave it out.
     */
    var modifyMark: Boolean? = false
}
