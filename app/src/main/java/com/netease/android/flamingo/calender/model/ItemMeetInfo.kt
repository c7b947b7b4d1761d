/*
 * Carries a nullable address name and name for one meeting entry, each mapped to a Room column and
 * defaulting to empty.
 */
package com.netease.android.flamingo.calender.model

import androidx.room.ColumnInfo

import com.netease.android.core.model.BaseModel

data class ItemMeetInfo(
    @ColumnInfo(name = "addr_name") var addr_name: String? = "",
    @ColumnInfo(name = "name") var name: String? = ""
) : BaseModel {
    override fun toString(): String {
        return "ItemMeetInfo(addr_name='$addr_name', name='$name')"
    }
}
