/*
 * Carries password rule settings: length bounds, character-type count, sequence limits and name or
 * repeat checks.
 */
package com.netease.android.flamingo.common.account.model

import com.netease.android.core.model.BaseModel

/**
 * The three check flags are nullable, while the counts and enable are not.
 */
data class ForcePwdRule(
    val charTypeNum: Int,
    val checkAccountName: Boolean?,
    val checkNickName: Boolean?,
    val checkRepeat: Boolean?,
    val maxLen: Int,
    val minLen: Int,
    val seqCharLen: Int,
    val seqNumLen: Int,
    val seqSameChar: Int,
    val enable: Boolean
): BaseModel
