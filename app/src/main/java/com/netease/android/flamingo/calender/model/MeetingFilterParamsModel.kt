/*
 * Holds filter options: address names, each of which may be null, plus capacity and instrument
 * lists.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

data class MeetingFilterParamsModel(
    val addr_list: List<String?>,
    val capacity_list: List<Capacity>,
    val instruments: List<Instrument>
) : BaseModel
