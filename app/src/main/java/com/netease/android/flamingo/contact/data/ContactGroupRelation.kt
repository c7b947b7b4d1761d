/*
 * Room entity that links contact groups to contacts, one row per pair.
 */
package com.netease.android.flamingo.contact.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.netease.android.core.model.BaseModel

/**
 * The composite key of both ids allows each group-contact pair only once, while either id alone
 * may repeat.
 */
@Entity(tableName = "contact_group_relation", primaryKeys = ["group_id", "contact_id"])
data class ContactGroupRelation(
    @ColumnInfo(name = "group_id") val groupId: String,
    @ColumnInfo(name = "contact_id") val contactId: String,
) : BaseModel
