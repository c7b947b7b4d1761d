/*
 * Holds a mutable list of meeting items, empty by default.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

data class AllMeetingsModel(
    var itemList: MutableList<MeetingListItem> = mutableListOf()
): BaseModel {

}
