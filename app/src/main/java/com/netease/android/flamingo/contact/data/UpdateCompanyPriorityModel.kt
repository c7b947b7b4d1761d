/*
 * Room column mapping for updating a contact unit's priority, keyed by the qiye account id and
 * unit id.
 */
package com.netease.android.flamingo.contact.data

import androidx.room.ColumnInfo

import com.netease.android.core.model.BaseModel

data class UpdateCompanyPriorityModel(
    @ColumnInfo(name = "qiye_account_id")
    val qiyeAccountId: String,

    @ColumnInfo(name = "unit_id")
    var unitId: String,

    @ColumnInfo(name = "priority")
    val priority: String? = null
) : BaseModel
