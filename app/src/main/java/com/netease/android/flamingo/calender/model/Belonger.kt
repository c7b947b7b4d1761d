/*
 * Holds an account's id, external account details and status, mapped to lowercase column names
 * through Room's ColumnInfo; id and status default to -1 and the strings to empty.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel

@Keep
data class Belonger(
    @ColumnInfo(name = "accountid") var accountId: Long = -1L,
    @ColumnInfo(name = "extaccount") var extAccount: String = "",
    @ColumnInfo(name = "extdesc") var extDesc: String = "",
    @ColumnInfo(name = "extnickname") var extNickname: String = "",
    @ColumnInfo(name = "status") var status: Int = -1
) : BaseModel {

    /**
     * Folds all five fields with the multiply-by-31 scheme, so objects that equals treats as equal
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = accountId.hashCode()
        result = 31 * result + extAccount.hashCode()
        result = 31 * result + extDesc.hashCode()
        result = 31 * result + extNickname.hashCode()
        result = 31 * result + status
        return result
    }

    override fun toString(): String {
        return "Belonger(accountId=$accountId, extAccount='$extAccount', extDesc='$extDesc', extNickname='$extNickname', status=$status)"
    }

    /**
     * Compares exactly the fields hashCode uses, which keeps the two consistent; null or any
     * non-Belonger is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Belonger) return false
        if (accountId != other.accountId) return false
        if (extAccount != other.extAccount) return false
        if (extDesc != other.extDesc) return false
        if (extNickname != other.extNickname) return false
        if (status != other.status) return false
        return true
    }
}
