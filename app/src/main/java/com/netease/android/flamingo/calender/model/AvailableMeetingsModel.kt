/*
 * Pairs a mutable list of meeting items with an untilDate string, both empty by default.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel

@Keep
data class AvailableMeetingsModel(
    var roomInfoList: MutableList<MeetingListItem> = mutableListOf(),
    var untilDate: String = "",
) : BaseModel {

}
