/*
 * Holds the settings for one picker page: which room list it shows, plus the date, optional
 * meeting info and time its fragment is created with.
 */
package com.netease.android.flamingo.calender.ui.create.meetingroom

import com.netease.android.flamingo.calender.model.MeetingInfo
import com.netease.android.flamingo.calender.model.TimeInfo
import org.joda.time.LocalDate

class MeetingRoomPageItem(var roomListType: RoomListType = RoomListType.ALl, var localDate: LocalDate, var meetingInfo: MeetingInfo?, var timeInfo: TimeInfo) {
    companion object {
        /**
         * The two factories differ only in the list type they pass, so the page kind is chosen by
         * factory rather than by the default argument.
         */
        fun obtainAll(fromDateFields: LocalDate, meetingInfo: MeetingInfo?, timeInfo: TimeInfo): MeetingRoomPageItem {
            return MeetingRoomPageItem(RoomListType.ALl, fromDateFields, meetingInfo, timeInfo)
        }

        fun obtainAvailable(fromDateFields: LocalDate, meetingInfo: MeetingInfo?, timeInfo: TimeInfo): MeetingRoomPageItem {
            return MeetingRoomPageItem(RoomListType.AVAILABLE, fromDateFields, meetingInfo, timeInfo)
        }
    }
}
