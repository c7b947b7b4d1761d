/*
 * Immutable manager record for Room query results; each ColumnInfo names the column a property
 * reads, such as manager_name for managerName.
 */
package com.netease.android.flamingo.customer.model.ui

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel

data class ManagerUiModel(
    @ColumnInfo(name = "id")
    val id: String,

    @ColumnInfo(name = "email")
    val email: String,

    @ColumnInfo(name = "lastMailTime")
    val lastMailTime: Int,

    @ColumnInfo(name = "manager_name")
    val managerName: String,

    @ColumnInfo(name = "name")
    val name: String
) : BaseModel
