/*
 * Holds one meeting-room booking as mutable nullable fields that can be reset in place, compared
 * and turned into a MeetingOrderParam for an order request. equals and hashCode read the same
 * eight values (date, both slots, name, room, status, order id, isDelete). So capacity,
 * instruments, address, user, org, the millis fields, count and untilDate never affect equality.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class MeetingInfo(
    var addr_name: String? = "",
    var capacity: Capacity? = null,
    var date: String? = "",
    var end_time: EndTime? = null,
    var instruments: MutableList<Instrument>? = mutableListOf(),
    var name: String? = "",
    var room_id: String? = "",
    var start_time: StartTime? = null,
    var status: Int? = -1,
    var order_id: String? = "",
    var user_id: String? = "",
    var org_id_: String? = "0",
    var update_type: Int? = 1,
    var startTimeMillis: Long? = -1,
    var endTimeMillis: Long? = -1
) : BaseModel {
    var count = 0
    /**
     * Counts in equals and hashCode, so changing it while the object sits in a hash-based set or
     * map puts it under a different hash.
     */
    var isDelete: Boolean = false
    //会议周期的具体到哪天
    var untilDate: String = ""

    /**
     * Restores the constructor defaults, except that update_type becomes 2 instead of 1; count,
     * isDelete and untilDate keep their values.
     */
    fun clear() {
        addr_name = ""
        capacity = null
        date = ""
        end_time = null
        instruments = mutableListOf()
        name = ""
        room_id = ""
        start_time = null
        status = -1
        order_id = ""
        user_id = ""
        org_id_ = "0"
        update_type = 2
        startTimeMillis = -1L
        endTimeMillis = -1L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MeetingInfo

        if (date != other.date) return false
        if (end_time != other.end_time) return false
        if (name != other.name) return false
        if (room_id != other.room_id) return false
        if (start_time != other.start_time) return false
        if (status != other.status) return false
        if (order_id != other.order_id) return false
        if (isDelete != other.isDelete) return false

        return true
    }

    /**
     * Must stay in step with equals; 1231 and 1237 are the values java.lang.Boolean.hashCode gives
     * for true and false, and a null status adds 0.
     */
    override fun hashCode(): Int {
        var result = date?.hashCode() ?: 0
        result = 31 * result + (end_time?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (room_id?.hashCode() ?: 0)
        result = 31 * result + (start_time?.hashCode() ?: 0)
        result = 31 * result + (status ?: 0)
        result = 31 * result + (order_id?.hashCode() ?: 0)
        result = 31 * result + (if (isDelete) 1231 else 1237)
        return result
    }

    override fun toString(): String {
        return "MeetingInfo(addr_name=$addr_name, capacity=$capacity, date=$date, end_time=$end_time, " +
                "instruments=$instruments, name=$name, room_id=$room_id, start_time=$start_time, " +
                "status=$status, order_id=$order_id)"
    }

    /**
     * Sends the slot sequence numbers rather than the time objects, and a missing start or end
     * slot passes null.
     */
    fun toMeetingOrderParam(): MeetingOrderParam {
        return MeetingOrderParam(
            room_id,
            date,
            start_time?.seq_no,
            end_time?.seq_no,
            user_id,
            org_id_,
            update_type
        )
    }
}
