/*
 * Holds one meeting room entry: room name, address, capacity, date, start and end times,
 * instruments, status and order id.
 */
package com.netease.android.flamingo.mail.calendar

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

/**
 * Every field is nullable; room_id and status default to -1 when absent.
 */
@Keep
data class MeetingInfo(
    val addr_name: String? = "",
    val capacity : Capacity? = null,
    val date : String? = "",
    val end_time: EndTime? = null,
    val instruments: List<Instrument>? = arrayListOf(),
    val name: String? = "",
    val room_id: Int? = -1,
    val start_time: StartTime? = null,
    val status: Int? = -1,
    val order_id: String? = ""
) : BaseModel
