/*
 * Pairs a non-null sign and ForcePwdRule with an optional nickname.
 */
package com.netease.android.flamingo.common.account.model

import com.netease.android.core.model.BaseModel

data class ForcePwdVerifyRule(
    val sign: String,
    val pwdrule: ForcePwdRule,
    val nickname: String?
) : BaseModel
