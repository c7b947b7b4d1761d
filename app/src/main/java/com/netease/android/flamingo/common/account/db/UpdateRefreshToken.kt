/*
 * Pairs an account name with a non-null refresh token, each mapped to a named column through
 * ColumnInfo.
 */
package com.netease.android.flamingo.common.account.db

import androidx.room.ColumnInfo

import com.netease.android.core.model.BaseModel

data class UpdateRefreshToken(
    @ColumnInfo(name = "account_name") val accountName: String,
    @ColumnInfo(name = "refresh_token") val refreshToken: String,
) : BaseModel
