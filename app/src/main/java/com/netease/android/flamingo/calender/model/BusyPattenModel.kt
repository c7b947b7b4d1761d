/*
 * Holds a busy period's summary with its start and end values, plus a mutable maxLine that starts
 * at 1.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

data class BusyPattenModel(
    var summary: String? = "",
    var startTime: Long? = 0,
    var endTime: Long? = 0
) : BaseModel {


    var maxLine = 1
    /**
     * Returns end minus start, or 0 when either is null. The result is negative if end precedes
     * start.
     */
    fun interval(): Long {
        if (startTime != null && endTime != null) {
            return endTime!! - startTime!!
        }
        return 0
    }
}
