/*
 * Carries time, address, capacity code, instrument, order id and paging fields; paging defaults to
 * page 1 of 50.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

class RoomAvailablePostModel(
    val time: TimeInfo,
    var addr: String,
    var capacity_code: String,
    var instruments: List<String> = emptyList(),
    var page: Int = 1,
    var order_id: String,
    var page_size: Int = 50
) : BaseModel
