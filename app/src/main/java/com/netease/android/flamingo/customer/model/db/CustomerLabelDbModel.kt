/*
 * Room entity for labels attached to customer companies. Each row points at one customer row, and
 * deleting that customer deletes its labels through the cascading foreign key.
 */
package com.netease.android.flamingo.customer.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

import com.netease.android.core.model.BaseModel

/**
 * The composite key allows one row per label per company, so a label on several companies becomes
 * several rows. The company_id index serves the foreign-key lookups that the cascade runs.
 */
@Entity(tableName = "customer_label", primaryKeys = ["label_id","company_id"], foreignKeys = [
    ForeignKey(entity = CustomerDbModel::class, parentColumns = ["id"], childColumns = ["company_id"], onDelete = ForeignKey.CASCADE)
]
, indices = [ Index(value = ["company_id"])])
data class CustomerLabelDbModel(
    @ColumnInfo(name = "label_id")
    val labelId: String,
    @ColumnInfo(name="company_id")
    val companyId: String,
    @ColumnInfo(name="label_color")
    val labelColor: String,
    @ColumnInfo(name="label_company_count")
    val labelCompanyCount: Int?,
    @ColumnInfo(name="label_contact_count")
    val labelContactCount: Int?,
    @ColumnInfo(name="label_create_time")
    val labelCreateTime: String,
    @ColumnInfo(name="label_name")
    val labelName: String,
    @ColumnInfo(name="label_type")
    val labelType: Int?

): BaseModel {

}
