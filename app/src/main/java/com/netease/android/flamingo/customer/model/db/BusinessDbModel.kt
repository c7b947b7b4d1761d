/*
 * Room entity for the business table, where each row is one deal record owned by a customer
 * through company_id. Most columns are stored as plain strings, including amounts and dates, and
 * Room reads and writes each row as a flat set of columns.
 */
package com.netease.android.flamingo.customer.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.customer.model.domain.Stage

/**
 * The key is the pair (id, company_id), so the same id can appear under different customers. When
 * a CustomerDbModel row is deleted, every business row whose company_id matches its id is deleted
 * with it. The company_id index lets that cascade and per-customer queries avoid scanning the
 * whole table.
 */
@Entity(
    tableName = "business",
    primaryKeys = ["id", "company_id"],
    foreignKeys = [ForeignKey(
        entity = CustomerDbModel::class,
        parentColumns = ["id"],
        childColumns = ["company_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("company_id")]
)
/**
 * stage is the only nullable column, so a stored deal may have no stage at all.
 */
data class BusinessDbModel(
    @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "company_id") val companyId: String,
    @ColumnInfo(name = "currency") val currency: String,
    @ColumnInfo(name = "currency_code") val currencyCode: String,
    @ColumnInfo(name = "currency_name") val currencyName: String,
    @ColumnInfo(name = "deal_at") val dealAt: String,
    @ColumnInfo(name = "deal_info") val dealInfo: String,
    @ColumnInfo(name = "estimate") val estimate: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "number") val number: String,
    @ColumnInfo(name = "product") val product: String,
    @ColumnInfo(name = "remark") val remark: String,
    @ColumnInfo(name = "source") val source: String,
    @ColumnInfo(name = "source_name") val sourceName: String,
    @ColumnInfo(name = "stage") val stage: Stage?,
    @ColumnInfo(name = "turnover") val turnover: String,
) : BaseModel
