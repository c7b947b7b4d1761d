/*
 * Holds an account name with its IM account and token; the column names let Room fill it from
 * query results.
 */
package com.netease.android.flamingo.common.account.db

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel

data class ImInfoModel(
    @ColumnInfo(name = "account_name") val accountName: String,
    @ColumnInfo(name = "im_account") val imAccount: String?,
    @ColumnInfo(name = "im_token") val imToken: String?,
) : BaseModel
