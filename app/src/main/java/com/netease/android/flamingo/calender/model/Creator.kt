/*
 * Describes a creator by account id, external account fields and status; each field maps to a
 * lowercase Room column name.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo

import com.netease.android.core.model.BaseModel

@Keep
data class Creator(
    @ColumnInfo(name = "accountid") var accountId: Long = -1,
    @ColumnInfo(name = "extaccount") var extAccount: String = "",
    @ColumnInfo(name = "extdesc") var extDesc: String = "",
    @ColumnInfo(name = "extnickname") var extNickname: String = "",
    @ColumnInfo(name = "status") var status: Int = -1

) : BaseModel {

    override fun toString(): String {
        return "Creator(accountId=$accountId, extAccount='$extAccount', extDesc='$extDesc', extNickname='$extNickname', status=$status)"
    }
}
