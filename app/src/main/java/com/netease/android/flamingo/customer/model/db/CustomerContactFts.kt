/*
 * Full-text search index over the search strings of customer contacts.
 */
package com.netease.android.flamingo.customer.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import androidx.room.FtsOptions
import com.netease.android.core.model.BaseModel

/**
 * External-content FTS4 table that reads its text from customer_contact, with the ICU tokenizer
 * splitting words by locale rules.
 */
@Fts4(tokenizer = FtsOptions.TOKENIZER_ICU, contentEntity = CustomerContactDbModel::class)
@Entity(tableName = "customer_contact_fts")
data class CustomerContactFts(
    @ColumnInfo(name = "id") val contactId: String,
    @ColumnInfo(name = "search_str") val searchStr: String
) : BaseModel
