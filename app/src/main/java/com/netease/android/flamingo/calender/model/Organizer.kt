/*
 * Holds an organizer's account id, description, nickname and status as Room columns, while
 * extAccount sits outside the constructor and the database.
 */
package com.netease.android.flamingo.calender.model

import androidx.room.ColumnInfo
import androidx.room.Ignore

import com.netease.android.core.model.BaseModel

data class Organizer(
    @ColumnInfo(name = "accountid")
    val accountId: Long = -1,
    @ColumnInfo(name = "extdesc")
    val extDesc: String = "",
    @ColumnInfo(name = "extnickname")
    val extNickname: String = "",
    val status: Int = -1) : BaseModel {

    @Ignore
    val extAccount: String = ""

    /**
     * Adds extAccount, which the generated data-class toString would leave out because it is
     * declared in the body.
     */
    override fun toString(): String {
        return "Organizer(accountId=$accountId, extAccount='$extAccount', extDesc='$extDesc', extNickname='$extNickname', status=$status)"
    }
}
