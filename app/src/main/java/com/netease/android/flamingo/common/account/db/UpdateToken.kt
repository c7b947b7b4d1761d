/*
 * Pairs an account name with a nullable token, each mapped to a named column through ColumnInfo.
 */
package com.netease.android.flamingo.common.account.db

import androidx.room.ColumnInfo

import com.netease.android.core.model.BaseModel

data class UpdateToken(
    @ColumnInfo(name = "account_name") val accountName: String,
    @ColumnInfo(name = "token") val token: String?,
) : BaseModel
