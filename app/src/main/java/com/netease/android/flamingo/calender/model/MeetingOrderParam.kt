package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel

/**
 * 会议预定的结构
 */
@Keep
data class MeetingOrderParam(
    var room_id: String? = "",
    var taken_date: String? = "",
    var start_seq_no: String? = "",
    var end_seq_no: String? = "",
    var user_id: String? = "",
    var org_id: String? = "",
    var update_type: Int? = 1
) : BaseModel
