/*
 * Groups a synced account's email, user name, app type and mutable calendar list, with identity
 * resting on syncAccountId alone.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

data class ThirdPartyCalendar(
    val syncAccountId: Long,
    val appEmail: String?,
    val userName: String,
    val appType: Int,
    val catalogList: MutableList<CalenderListItem>
) : BaseModel {


    /**
     * Two instances with equal syncAccountId compare equal even when their emails or catalog lists
     * differ, so a set keeps one entry per account.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ThirdPartyCalendar
        if (syncAccountId != other.syncAccountId) return false
        return true
    }

    override fun hashCode(): Int {
        return syncAccountId.hashCode()
    }


}
