/*
 * Holds a set of password-rule settings as a model: a nullable nickname and Boolean flags next to
 * non-null Int lengths and counts. equals and hashCode are written by hand but cover all ten
 * fields in the same order, so equal rules always hash alike.
 */
package com.netease.android.flamingo.common.account.model

import com.netease.android.core.model.BaseModel

/**
 * The Int fields can never be null and default to nothing, so a parser that omits one leaves it at
 * whatever value that parser assigns to missing primitives.
 */
data class PwdRule(
    val nickname: String?,
    val charTypeNum: Int,
    val checkAccountName: Boolean?,
    val checkNickName: Boolean?,
    val checkRepeat: Boolean?,
    val maxLen: Int,
    val minLen: Int,
    val seqCharLen: Int,
    val seqNumLen: Int,
    val seqSameChar: Int
) : BaseModel {

    override fun toString(): String {
        return "PwdRule(nickname=$nickname, charTypeNum=$charTypeNum, checkAccountName=$checkAccountName, checkNickName=$checkNickName, checkRepeat=$checkRepeat, maxLen=$maxLen, minLen=$minLen, seqCharLen=$seqCharLen, seqNumLen=$seqNumLen, seqSameChar=$seqSameChar)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PwdRule) return false

        // Nullable fields compare with ==, which treats two nulls as equal and null against any
        // value as different.
        if (nickname != other.nickname) return false
        if (charTypeNum != other.charTypeNum) return false
        if (checkAccountName != other.checkAccountName) return false
        if (checkNickName != other.checkNickName) return false
        if (checkRepeat != other.checkRepeat) return false
        if (maxLen != other.maxLen) return false
        if (minLen != other.minLen) return false
        if (seqCharLen != other.seqCharLen) return false
        if (seqNumLen != other.seqNumLen) return false
        if (seqSameChar != other.seqSameChar) return false

        return true
    }

    override fun hashCode(): Int {
        var result = nickname?.hashCode() ?: 0
        // An Int is added as its own value without calling hashCode, since an Int hashes to
        // itself. With a nickname hash of 2 and charTypeNum 3, this step gives 65.
        result = 31 * result + charTypeNum
        result = 31 * result + (checkAccountName?.hashCode() ?: 0)
        result = 31 * result + (checkNickName?.hashCode() ?: 0)
        result = 31 * result + (checkRepeat?.hashCode() ?: 0)
        result = 31 * result + maxLen
        result = 31 * result + minLen
        result = 31 * result + seqCharLen
        result = 31 * result + seqNumLen
        result = 31 * result + seqSameChar
        return result
    }

}
