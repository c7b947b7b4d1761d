/*
 * Carries a token string together with its expire value as a Long.
 */
package com.netease.android.flamingo.common.account.model.data

import com.netease.android.core.model.BaseModel

data class RefreshToken(
    val token: String,
    val expire: Long
) : BaseModel
