/*
 * Defines the Room row for the customer table, one record per company keyed by its id, keeping
 * each coded attribute beside its display name plus optional timestamps. Constructor properties
 * are read from each row, while the body properties carry derived search data (contact count,
 * pinyin forms, search text) that Room fills through their setters. The search_str column is also
 * the source text indexed by the customer_fts table.
 */
package com.netease.android.flamingo.customer.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.netease.android.core.model.BaseModel

@Entity(tableName = "customer")
data class CustomerDbModel(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val companyId: String,
    @ColumnInfo(name = "area")
    val area: String,
    @ColumnInfo(name = "company_domain")
    val companyDomain: String,
    @ColumnInfo(name = "company_level")
    val companyLevel: String,
    @ColumnInfo(name = "company_level_name")
    val companyLevelName: String,
    @ColumnInfo(name = "company_logo")
    val companyLogo: String,
    @ColumnInfo(name = "company_name")
    val companyName: String,
    @ColumnInfo(name = "create_time")
    val createTime: Long?,
    @ColumnInfo(name = "intent")
    val intent: String,
    @ColumnInfo(name = "intent_name")
    val intentName: String,
    @ColumnInfo(name = "last_mail_time")
    val lastMailTime: Long?,
    @ColumnInfo(name = "last_update_time")
    val lastUpdateTime: Long?,
    @ColumnInfo(name = "main_industry")
    val mainIndustry: String,
    @ColumnInfo(name = "main_industry_name")
    val mainIndustryName: String,
    @ColumnInfo(name = "purchase_amount")
    val purchaseAmount: String,
    @ColumnInfo(name = "purchase_amount_name")
    val purchaseAmountName: String,
    @ColumnInfo(name = "scale")
    val scale: String,
    @ColumnInfo(name = "scale_name")
    val scaleName: String,
    @ColumnInfo(name = "short_name")
    val shortName: String,
    @ColumnInfo(name = "source")
    val source: String,
    @ColumnInfo(name = "source_name")
    val sourceName: String,
    @ColumnInfo(name = "star_level")
    val starLevel: String,
    @ColumnInfo(name = "star_level_name")
    val starLevelName: String,
    @ColumnInfo(name = "website")
    val website: String,
): BaseModel {
    // Body properties are left out of the data class's equals, hashCode, copy and toString, so
    // copy() resets them to these defaults.
    @ColumnInfo(name = "contact_count")
    var contactCount: Int = 0
    @ColumnInfo(name = "first_pinyin")
    var firstPinyin: String? = null
    @ColumnInfo(name = "whole_pinyin")
    var wholePinYin: String? = null
    @ColumnInfo(name = "pinyin_name")
    var pinyinName: List<String>? = null
    // Shares the search_str column name that CustomerFts declares, which is what ties this value
    // to the full-text index.
    @ColumnInfo(name = "search_str")
    var searchStr: String? = null
}
