/*
 * Declares the FTS4 search table over Contact rows, whose columns pair with Contact's by name, so
 * name, pinyin and email text can be searched with full-text queries.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import com.netease.android.core.model.BaseModel

/**
 * 联系人表的Fts(Human) 用于检索，需要注意和Contact中对应
 */
@Fts4(
    contentEntity = Contact::class
)
@Entity(tableName = "contact_fts")
data class ContactFts(
    val name: String?,
    @ColumnInfo(name = "pinyin_name") var pinyinName: String?,
    @ColumnInfo(name = "first_pinyin") var firstPinyin: String?,
    @ColumnInfo(name = "email_list") val emailList: List<String>?
) : BaseModel
