/*
 * Holds an account's session id and cookie with profile fields (non-null email, nullable name, org
 * name, general code, mobile) and two reassignable tokens, qiye and refresh, each bound to a named
 * column by ColumnInfo.
 */
package com.netease.android.flamingo.common.account.db

import androidx.room.ColumnInfo

import com.netease.android.core.model.BaseModel

data class UpdateSessionIdAndCookieModel(
    @ColumnInfo(name = "account_name") val accountName: String,
    @ColumnInfo(name = "session_id") val sessionId: String?,
    @ColumnInfo(name = "cookie") val cookie: String?,
    @ColumnInfo(name = "email") val email: String,
    @ColumnInfo(name = "name") val name: String?,
    @ColumnInfo(name = "org_name") val orgName: String?,
    @ColumnInfo(name = "general_code") val generalCode: String?,
    @ColumnInfo(name = "mobile") val mobile: String?,
    @ColumnInfo(name = "qiye_token") var qiyeToken: String?,
    @ColumnInfo(name = "refresh_token") var refreshToken: String?,
) : BaseModel
