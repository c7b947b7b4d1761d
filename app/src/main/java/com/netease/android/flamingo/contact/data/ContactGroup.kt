/*
 * Room entity for contact groups that stores only the id and name; every @Ignore field goes back
 * to its default on each load.
 */
package com.netease.android.flamingo.contact.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.export.ContactItemType

/**
 * As a data class, its equality and hashing use only groupId and groupName, not the body fields.
 */
@Entity(tableName = "contact_group")
data class ContactGroup(
    @PrimaryKey
    @ColumnInfo(name = "group_id") val groupId: String,
    @ColumnInfo(name = "group_name") var groupName: String
) : BaseModel, ContactItemType {
    @Ignore
    override var order: Int? = null

    @Ignore
    var unReadCount: Int = 0
    @Ignore
    var initialized: Boolean = false
    @Ignore
    var memberCount: Int = 0

    /**
     * Always 8 for every group.
     */
    override val itemType: Int
        get() = 8

    @Ignore
    var marked: Int? = null

    @Ignore
    override var checked = false
}
