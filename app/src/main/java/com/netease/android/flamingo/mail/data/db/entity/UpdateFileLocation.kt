/*
 * Carries an id, a mail_id and a nullable file_location. Room maps the unannotated id to a column
 * named id.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel

data class UpdateFileLocation (
    var id: String,
    @ColumnInfo(name = "mail_id")
    var mailId: String,
    @ColumnInfo(name = "file_location")
    val fileLocation: String?,
) : BaseModel
