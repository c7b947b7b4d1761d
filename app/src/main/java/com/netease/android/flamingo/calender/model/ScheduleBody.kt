/*
 * Holds catalog ids, start and end VTime values, and optional ids that default to null.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class ScheduleBody(
    var catalogIds: List<String>,
    val end: VTime,
    var start: VTime,
    var ids: List<String>? = null
) : BaseModel {
    override fun toString(): String {
        // Only catalogIds, start and end appear in the text; ids is never printed.
        return "ScheduleBody(catalogIds=$catalogIds, start=$start, end=$end," + ")"
    }
}
