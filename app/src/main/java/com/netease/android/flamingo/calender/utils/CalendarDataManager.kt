/*
 * Holds one invitee list and derives accepted and declined sublists from it by partStat, building
 * each one only on first request and caching it behind a flag. setInviteesList swaps the list and
 * resets both caches, and clear empties everything.
 */
package com.netease.android.flamingo.calender.utils

import com.netease.android.flamingo.calender.model.CalenderPartStatEnum
import com.netease.android.flamingo.calender.model.Invitees

object CalendarDataManager {
    private var isCheckAccept = false
    private var isCheckDeclined = false
    private var allList = mutableListOf<Invitees>()
    private val acceptList = mutableListOf<Invitees>()
    private val declinedList = mutableListOf<Invitees>()

    fun clear(){
        isCheckAccept = false
        isCheckDeclined = false
        // allList is the object passed to setInviteesList, so this also empties the caller's list.
        allList.clear()
        acceptList.clear()
        declinedList.clear()
    }

    fun getAcceptList(): List<Invitees> {
        // The filter runs once per setInviteesList; later changes to allList are not picked up
        // until the list is set again.
        if (!isCheckAccept) {
            allList.forEach {
                if (it.partStat == CalenderPartStatEnum.EVENT_ACCEPTED.value) {
                    acceptList.add(it)
                }
            }
            isCheckAccept = true
        }
        return acceptList
    }

    fun getDeclinedList(): List<Invitees> {
        if (!isCheckDeclined) {
            allList.forEach {
                if (it.partStat == CalenderPartStatEnum.EVENT_REFUSED.value) {
                    declinedList.add(it)
                }
            }
            isCheckDeclined = true
        }
        return declinedList
    }

    fun getAllInviteesList(): List<Invitees> {
        return allList
    }

    fun setInviteesList(list: MutableList<Invitees>) {
        // The reference is kept rather than copied, and the flags are reset so both sublists are
        // rebuilt on next access.
        allList = list
        isCheckAccept = false
        isCheckDeclined = false
        acceptList.clear()
        declinedList.clear()
    }
}
