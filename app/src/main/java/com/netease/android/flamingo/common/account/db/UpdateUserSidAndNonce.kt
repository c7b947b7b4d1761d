/*
 * Partial User update that rewrites session id, nonce and cookie together. A null cookie clears
 * the stored cookie.
 */
package com.netease.android.flamingo.common.account.db

import androidx.room.ColumnInfo

import com.netease.android.core.model.BaseModel

data class UpdateUserSidAndNonce(
    @ColumnInfo(name = "account_name")
    val accountName: String,
    @ColumnInfo(name = "session_id")
    val sid: String,
    @ColumnInfo(name = "nonce")
    val nonce: String,
    @ColumnInfo(name = "cookie")
    val cookie: String?
) : BaseModel
