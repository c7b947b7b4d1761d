/*
 * One language's translated subject, thread subject, summary and content. TranslateConverter
 * stores a map of these as JSON.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel

data class TranslateBean(
    @ColumnInfo(name = "languages")
    val language: String?,
    @ColumnInfo(name = "subject")
    val subject: String?,
    @ColumnInfo(name = "thread_subject")
    val threadSubject: String?,
    @ColumnInfo(name = "summary")
    val summary: String?,
    @ColumnInfo(name = "content")
    var content: String?
) : BaseModel
