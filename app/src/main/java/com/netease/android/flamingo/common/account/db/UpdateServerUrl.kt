/*
 * Pairs an account name with a non-null server URL, each mapped to a named column through
 * ColumnInfo.
 */
package com.netease.android.flamingo.common.account.db

import androidx.room.ColumnInfo

import com.netease.android.core.model.BaseModel

data class UpdateServerUrl(
    @ColumnInfo(name = "account_name") val accountName: String,
    @ColumnInfo(name = "server_url") val serverUrl: String,
) : BaseModel
