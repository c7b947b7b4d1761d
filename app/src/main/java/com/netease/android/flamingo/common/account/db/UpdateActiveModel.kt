/*
 * Pairs an account name with an active flag, mapped by name to the account_name and active
 * columns.
 */
package com.netease.android.flamingo.common.account.db

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel

data class UpdateActiveModel(
    @ColumnInfo(name = "account_name") val accountName: String,
    @ColumnInfo(name = "active") val active: Boolean,
) : BaseModel
