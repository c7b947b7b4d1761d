/*
 * Data class bundling an optional schedule detail and list item with code and msg strings that
 * default to empty.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class ScheduleDetailRequestModel(
    val detailModel: ScheduleDetailModel? = null,
    val listItem: CalenderListItem? = null,
    val code: String? = "",
    val msg: String? = "",
) : BaseModel
