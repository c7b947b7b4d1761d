/*
 * Pairs an id with a preferred value, which defaults to "-1" when not given.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel

data class UpDateMessagePreferred(
    val id: String,
    @ColumnInfo(name = "preferred")
    var preferred: String = "-1",
) : BaseModel
