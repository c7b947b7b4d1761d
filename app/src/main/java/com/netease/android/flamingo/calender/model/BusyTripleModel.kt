/*
 * Adds a lateinit PersonalScheduleModel to TripleModel. Reading it before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.flamingo.calender.ui.views.three.TripleModel
import org.joda.time.DateTime

class BusyTripleModel(triple: Triple<DateTime, String, List<ScheduleRealItem>>) :
    TripleModel(triple) {
    lateinit var personalScheduleModel: PersonalScheduleModel
}
