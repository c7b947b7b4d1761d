/*
 * Holds one event's layout state: its actual start and end, all-day and multi-day flags, the
 * computed edges and rectangle, and bookkeeping for events that collide with it.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

class ThreeEventRect : BaseModel {
    var actualStart: Long = 0
    var actualEnd: Long = 0
    var threeTypeIsAllDay: Boolean = false
    var daytype: Int = 0
    var hasMoreDay: Boolean = false
    var noofday = 0
    var left: Float = 0f
    var width: Float = 0f
    var top: Float = 0f
    var bottom: Float = 0f
    var rectF: MyRectF = MyRectF()
    /**
     * Starts at 1, so an event that overlaps nothing still counts one.
     */
    var maxCollideCount: Int = 1
    var collideSet: MutableSet<List<String>> = mutableSetOf()
    /**
     * -1 marks that no position in a collide group has been assigned yet.
     */
    var inCollideGroupPos: Int = -1

    /**
     * Leaves the three collide fields out of the printed text.
     */
    override fun toString(): String {
        return "ThreeEventRect(actualStart=$actualStart, " +
                "actualEnd=$actualEnd, threeTypeIsAllDay=$threeTypeIsAllDay, daytype=$daytype, " +
                "hasMoreDay=$hasMoreDay, noofday=$noofday, left=$left, width=$width, top=$top, " +
                "bottom=$bottom, rectF=$rectF)"
    }

}
