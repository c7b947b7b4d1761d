/*
 * Holds a deactivated account's name, cookie and session; Room maps each property to its
 * @ColumnInfo column. active defaults to false and sessionId to null.
 */
package com.netease.android.flamingo.common.account.db

import androidx.room.ColumnInfo

import com.netease.android.core.model.BaseModel

data class DeactivateUserModel(
    @ColumnInfo(name = "account_name")
    val accountName: String?,
    @ColumnInfo(name = "cookie")
    val cookie: String?,
    @ColumnInfo(name = "active")
    val active: Boolean = false,
    @ColumnInfo(name = "session_id")
    val sessionId: String? = null
) :
    BaseModel
