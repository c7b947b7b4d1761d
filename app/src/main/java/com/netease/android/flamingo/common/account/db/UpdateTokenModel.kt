/*
 * Holds an account's name, token, session id and cookie as nullable strings. Room maps each one to
 * its @ColumnInfo column, and none has a default.
 */
package com.netease.android.flamingo.common.account.db

import androidx.room.ColumnInfo

import com.netease.android.core.model.BaseModel

data class UpdateTokenModel(
    @ColumnInfo(name = "account_name")
    val accountName: String?,
    @ColumnInfo(name = "token")
    val token: String?,
    @ColumnInfo(name = "session_id")
    val sessionId: String?,
    @ColumnInfo(name = "cookie")
    val cookie: String?
) :
    BaseModel
