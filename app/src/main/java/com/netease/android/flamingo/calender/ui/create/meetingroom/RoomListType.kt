/*
 * Chooses which room list a picker page shows: every room, or only the available ones.
 */
package com.netease.android.flamingo.calender.ui.create.meetingroom

enum class RoomListType {
    ALl,
    AVAILABLE
}
