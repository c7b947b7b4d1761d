/*
 * Room entity for managers linked to customer companies. Each row belongs to one customer row and
 * is removed along with it through the cascading foreign key.
 */
package com.netease.android.flamingo.customer.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

import com.netease.android.core.model.BaseModel

/**
 * The key is id plus company_id, so one manager id can appear once under each of several
 * companies, with separate email and name values per company.
 */
@Entity(tableName = "manager", primaryKeys = ["id","company_id"], foreignKeys = [
    ForeignKey(entity = CustomerDbModel::class, parentColumns = ["id"], childColumns = ["company_id"], onDelete = ForeignKey.CASCADE)
]
, indices = [ Index(value = ["company_id"])])
data class ManagerDbModel(
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name="company_id")
    val companyId: String,
    @ColumnInfo(name="email")
    val email: String,
    @ColumnInfo(name = "lastMailTime")
    val lastMailTime: Long?,
    @ColumnInfo(name = "manager_name")
    val managerName: String,
    @ColumnInfo(name = "name")
    val name: String
): BaseModel
