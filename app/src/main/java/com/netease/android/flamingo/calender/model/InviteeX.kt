/*
 * Describes one invitee by account id, external description, external nickname and status; three
 * fields map to lowercase Room column names.
 */
package com.netease.android.flamingo.calender.model

import androidx.room.ColumnInfo

import com.netease.android.core.model.BaseModel

data class InviteeX(
    @ColumnInfo(name = "accountid")
    val accountId: Long = -1,
    @ColumnInfo(name = "extdesc")
    var extDesc: String = "",
    @ColumnInfo(name = "extnickname")
    val extNickname: String = "",
    val status: Int = -1
) : BaseModel {
    /**
     * Wraps both strings in quotes so empty values stay visible.
     */
    override fun toString(): String {
        return "InviteeX(accountId=$accountId, extDesc='$extDesc', extNickname='$extNickname', status=$status)"
    }
}
