/*
 * Persists per-message translation data in Room, one row per message id.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.netease.android.core.model.BaseModel

/**
 * The id is never generated and must be supplied; translateMap starts empty, while lastLanguage
 * has no default.
 */
@Entity(tableName = "message_translate")
data class MessageTranslation(
    @PrimaryKey(autoGenerate = false)
    val id: String,
    @ColumnInfo(name = "translate_map")
    val translateMap: Map<String, TranslateBean> = hashMapOf(),
    @ColumnInfo(name = "last_language")
    var lastLanguage: String,
) :
    BaseModel
