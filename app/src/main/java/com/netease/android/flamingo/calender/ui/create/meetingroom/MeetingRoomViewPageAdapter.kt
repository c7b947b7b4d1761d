/*
 * Supplies the picker's ViewPager2 with one fragment per page item. It picks the fragment class
 * from the item's list type and passes along the item's date, meeting info and time.
 */
package com.netease.android.flamingo.calender.ui.create.meetingroom

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class MeetingRoomViewPageAdapter(private var pageItemList: MutableList<MeetingRoomPageItem>, fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int {
        // Nothing here changes the list, so the count stays at its size when the adapter was
        // built.
        return pageItemList.size
    }

    override fun createFragment(position: Int): Fragment {
        val item = pageItemList[position]
        // Anything other than ALl, which here can only be AVAILABLE, gets the available-rooms
        // fragment.
        return if (item.roomListType == RoomListType.ALl) {
            AllMeetingRoomListFragment.newInstance(item.localDate, item.meetingInfo, item.timeInfo)
        } else {
            AvailableRoomListFragment.newInstance(item.localDate, item.meetingInfo, item.timeInfo)
        }
    }
}
