/*
 * Describes one room by address, name, id, capacity, instruments and occupy_list; every field is
 * nullable, and all but capacity default to empty text or an empty list.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

data class MeetingDetailModel(val addr_name: String? = "",
                              val capacity: Capacity? = null,
                              val instruments: List<Instrument>? = ArrayList(),
                              val name: String? = "",
                              val occupy_list: ArrayList<Occupy>? = ArrayList(),
                              val room_id: String? = "") : BaseModel
