/*
 * Holds one account's auth values (token, session id, cookie, qiye token, refresh token) plus an
 * invalid flag, each bound to a named column by ColumnInfo; only the two token fields can be
 * reassigned.
 */
package com.netease.android.flamingo.common.account.db

import androidx.room.ColumnInfo

import com.netease.android.core.model.BaseModel

data class UpdateAuthInfoModel(
    @ColumnInfo(name = "account_name") val accountName: String,
    @ColumnInfo(name = "token") val token: String?,
    @ColumnInfo(name = "session_id") val sessionId: String?,
    @ColumnInfo(name = "cookie") val cookie: String?,
    @ColumnInfo(name = "qiye_token") var qiyeToken: String?,
    @ColumnInfo(name = "refresh_token") var refreshToken: String?,
    @ColumnInfo(name = "invalid") val invalid: Boolean,
) : BaseModel
