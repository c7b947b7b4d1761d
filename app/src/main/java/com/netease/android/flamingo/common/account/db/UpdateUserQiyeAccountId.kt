/*
 * Partial User update that writes only the qiye_account_id column for the matched row.
 */
package com.netease.android.flamingo.common.account.db

import androidx.room.ColumnInfo

import com.netease.android.core.model.BaseModel

data class UpdateUserQiyeAccountId(
    @ColumnInfo(name = "account_name")
    val accountName: String,
    @ColumnInfo(name = "qiye_account_id")
    val qiyeAccountId: String
) : BaseModel
