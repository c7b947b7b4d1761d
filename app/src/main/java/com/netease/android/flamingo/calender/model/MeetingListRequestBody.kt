/*
 * Carries the room filter request as mutable fields with defaults: the first page of 50 rooms,
 * capacity code "0", no instruments and a REFRESH state.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.flamingo.calender.ui.create.meetingroom.StateAction

/**
 * 会议室筛选请求
 *
 */
class MeetingListRequestBody {
    var date: String = ""
    var addr: String = ""
    //容量
    var capacity_code: String = "0"
    var instruments: ArrayList<String> = ArrayList()
    var page: Int = 1
    var page_size: Int = 50
    //时区
    var zoneId = ""
    //请求状态
    var state: StateAction = StateAction.REFRESH

    /**
     * The state field prints under the label requestState, and zoneId is left out.
     */
    override fun toString(): String {
        return "MeetingListRequestBody(date='$date', addr='$addr', capacity_code='$capacity_code'," +
                " instruments=$instruments, page=$page, page_size=$page_size, requestState=$state)"
    }

}
