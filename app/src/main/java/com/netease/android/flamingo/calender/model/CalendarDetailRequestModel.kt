/*
 * Pairs an optional CalendarDetailModel and CalenderListItem with code and msg strings, all
 * nullable and defaulted.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

data class CalendarDetailRequestModel(
    val detailModel: CalendarDetailModel? = null,
    val listItem: CalenderListItem? = null,
    val code: String? = "",
    val msg: String? = ""
) : BaseModel
