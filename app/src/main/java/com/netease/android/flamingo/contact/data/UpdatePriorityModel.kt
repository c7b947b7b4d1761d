/*
 * Holds the priority for one account within one unit, and the @ColumnInfo names tie each property
 * to the Room column of the same name.
 */
package com.netease.android.flamingo.contact.data

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel

data class UpdatePriorityModel(
        @ColumnInfo(name = "qiye_account_id")
        val qiyeAccountId: String,
        @ColumnInfo(name = "unit_id")
        var unitId: String,
        @ColumnInfo(name = "priority")
        var priority: String
): BaseModel {

}
