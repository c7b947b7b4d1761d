/*
 * Room entity that links a label to a contact, with a copy of the label's details kept on each
 * link row.
 */
package com.netease.android.flamingo.customer.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.netease.android.core.model.BaseModel

/**
 * The key (label_id, contact_id) allows one row per label per contact. Deleting the
 * CustomerContactDbModel row with a matching id also deletes its label rows, and contact_id is
 * indexed for that cascade.
 */
@Entity(
    tableName = "contact_label",
    primaryKeys = ["label_id", "contact_id"],
    foreignKeys = [ForeignKey(
        entity = CustomerContactDbModel::class,
        parentColumns = ["id"],
        childColumns = ["contact_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("contact_id")]
)
/**
 * Every label detail column is nullable, so a link row can exist with only its two key columns
 * filled.
 */
data class ContactLabelDbModel(
    @ColumnInfo(name = "label_id") val labelId: String,
    @ColumnInfo(name = "contact_id") val contactId: String,
    @ColumnInfo(name = "label_color") val labelColor: String?,
    @ColumnInfo(name = "label_company_count") val labelCompanyCount: Int?,
    @ColumnInfo(name = "label_contact_count") val labelContactCount: Int?,
    @ColumnInfo(name = "label_create_time") val labelCreateTime: String?,
    @ColumnInfo(name = "label_name") val labelName: String?,
    @ColumnInfo(name = "label_type") val labelType: Int?,
) : BaseModel
