/*
 * A mutable holder for five time strings, all of them set through the constructor and changeable
 * later through their properties.
 */
package com.netease.android.flamingo.calender.utils

class UITimeModel(
    startTime: String,
    endTime: String,
    subStartTime: String,
    subEndTime: String,
    progressTime: String
) {

    var startTime: String = startTime

    var endTime: String = endTime

    var subStartTime: String = subStartTime

    var subEndTime: String = subEndTime

    var progressTime: String = progressTime

}
