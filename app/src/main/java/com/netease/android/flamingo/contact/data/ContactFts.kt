package com.netease.android.flamingo.contact.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import com.netease.android.core.model.BaseModel

/**
 * 联系人索搜对应的FTS索引表.
 */
@Entity(tableName = "contact_fts")
@Fts4(contentEntity = Contact::class, tokenizer = "icu")
data class ContactFts(
    @ColumnInfo(name = "qiye_account_id") val qiyeAccountId: String,
    @ColumnInfo(name = "search_Str") val searchStr: String
) : BaseModel
