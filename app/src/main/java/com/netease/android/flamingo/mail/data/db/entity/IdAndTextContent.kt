/*
 * Holds a row's id together with its text_content column, for queries that select only those two.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo

import com.netease.android.core.model.BaseModel

data class IdAndTextContent(
    val id: String,
    @ColumnInfo(name = "text_content") val textContent: String?
) : BaseModel
