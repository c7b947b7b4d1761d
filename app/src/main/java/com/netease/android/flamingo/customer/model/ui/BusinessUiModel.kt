/*
 * Carries one business record for the UI, naming each property's column through Room's
 * @ColumnInfo, so snake_case column names map onto camelCase properties.
 */
package com.netease.android.flamingo.customer.model.ui

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.customer.model.domain.Stage

/**
 * Every property is non-null, and amounts and dates such as estimate, turnover and dealAt are kept
 * as plain strings; stage reuses the Stage model, whose inner fields may still be null.
 */
data class BusinessUiModel(
    @ColumnInfo(name = "id") val id: Int,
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
    @ColumnInfo(name = "stage") val stage: Stage,
    @ColumnInfo(name = "turnover") val turnover: String
) : BaseModel
