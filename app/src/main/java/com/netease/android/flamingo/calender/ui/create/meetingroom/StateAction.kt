/*
 * Lists two list actions, a refresh and a load of more items.
 */
package com.netease.android.flamingo.calender.ui.create.meetingroom

enum class StateAction {
    REFRESH,
    LOAD_MORE
}
