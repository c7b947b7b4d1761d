/*
 * Response model wrapping a nullable list of meeting items, empty by default.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

data class MeetingListResponse(
        var itemList: List<MeetingListItem>? = arrayListOf()
) : BaseModel
