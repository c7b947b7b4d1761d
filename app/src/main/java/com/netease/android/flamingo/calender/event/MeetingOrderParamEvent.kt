/*
 * Holds meeting-room booking fields as an event payload; clear() builds a reset instance and
 * transform() narrows it to a MeetingOrderParam.
 */
package com.netease.android.flamingo.calender.event

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.calender.model.Capacity
import com.netease.android.flamingo.calender.model.Instrument
import com.netease.android.flamingo.calender.model.MeetingOrderParam

data class MeetingOrderParamEvent(
    var room_id: String? = "",
    var taken_date: String? = "",
    var start_seq_no: String? = "",
    var end_seq_no: String? = "",
    var user_id: String? = "",
    var org_id_: String? = "0",
    var update_type: Int? = 1,
    var meetingName: String? = "",
    var capacity: Capacity?=null,
    var instruments: List<Instrument>?= mutableListOf(),
    var addr_name: String? = "",
    var startTimeMillis:Long?=-1,
    var endTimeMillis:Long?=-1,
    var order_id:String?="0",
    var isModifyMeeting:Boolean?=false, //是否是修改会议
) : BaseModel{

    /**
     * Returns a new instance and leaves this one unchanged; unlike the constructor defaults, it
     * sets room, sequence and user ids to "0", update_type to 2 and order_id to "".
     */
    fun clear(): MeetingOrderParamEvent? {
       return MeetingOrderParamEvent("0", "", "0", "0", "0", "0", 2, "", null, mutableListOf(), "", -1, -1,"",false)
    }

    /**
     * Passes only the first seven fields, by position; name, capacity, instruments, address,
     * times, order id and the modify flag are not passed on.
     */
    fun transform():MeetingOrderParam{
        return MeetingOrderParam(
            room_id,taken_date, start_seq_no, end_seq_no, user_id, org_id_, update_type
        )
    }
}
