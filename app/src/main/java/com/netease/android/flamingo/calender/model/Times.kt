/*
 * A Room-embeddable time block whose embedded times and zones each get their own column prefix.
 */
package com.netease.android.flamingo.calender.model

import androidx.room.ColumnInfo
import androidx.room.Embedded

import com.netease.android.core.model.BaseModel

data class Times(
    @ColumnInfo(name = "allday")
    var allDay: Int = 0,
    @Embedded(prefix = "end_")
    var end: VTime = VTime(),
    @Embedded(prefix = "endzone_")
    var endZone: endZones = endZones(),
    @Embedded(prefix = "start_")
    var start: VTime = VTime(),
    @Embedded(prefix = "startzone_")
    var startZone: startZones = startZones()
) : BaseModel
