/*
 * Stores one node of the contact organization tree, where each row points to its parent through
 * parent_id, indexed for child lookups. It reports item type 0 in mixed lists, and its checked
 * flag is not stored.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.mail.contact.ContactItemType

/**
 * 联系人-组织结构表
 */
@Entity(
    tableName = "organization",
    indices = [
        Index("parent_id")
    ]
)
data class Organization(
    @PrimaryKey val id: String?,
    val name: String?,
    @ColumnInfo(name = "parent_id") val parentId: String?
) : BaseModel, ContactItemType {
    /**
     * 是否已经选中
     */
    @Ignore
    override var checked: Boolean = false

    override fun getItemType(): Int = 0
}
