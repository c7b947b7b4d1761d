/*
 * Pairs an account and a unit with a Yunxin account id, and the @ColumnInfo annotations map each
 * property to its Room column.
 */
package com.netease.android.flamingo.contact.data

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel

/**
 * yunxinAccountId is the only nullable property and defaults to null when not given.
 */
data class UpdateYuxinInfoModel(
    @ColumnInfo(name="qiye_account_id")
    val qiyeAccountId: String,
    @ColumnInfo(name = "unit_id")
    var unitId: String,
    @ColumnInfo(name = "yunxin_account_id")
    val yunxinAccountId: String? = null
): BaseModel
