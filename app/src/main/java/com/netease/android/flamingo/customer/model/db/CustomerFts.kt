/*
 * Declares an ICU-tokenized FTS4 index over the customer table's id and search_str columns,
 * reading its text from that content table rather than storing it.
 */
package com.netease.android.flamingo.customer.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import com.netease.android.core.model.BaseModel

@Entity(tableName = "customer_fts")
@Fts4(contentEntity = CustomerDbModel::class, tokenizer = "icu")
data class CustomerFts(
    @ColumnInfo(name = "id")
    val contactId: String,
    @ColumnInfo(name = "search_str")
    val searchStr: String
): BaseModel
