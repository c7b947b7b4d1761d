/*
 * Reads only the from_address list column of a message query, the same column DbMessageList.from
 * holds.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo

import com.netease.android.core.model.BaseModel

data class FromAddressModel(
    @ColumnInfo(name = "from_address") var from: List<String?>?
) : BaseModel
