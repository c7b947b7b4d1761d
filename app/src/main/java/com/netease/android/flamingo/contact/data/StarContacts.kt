/*
 * Room entity for the star_contacts table, holding a starred item's id, type and position in the
 * list.
 */
package com.netease.android.flamingo.contact.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.netease.android.core.model.BaseModel

@Entity(tableName = "star_contacts")
data class StarContacts(
    @ColumnInfo(name = "star_id") val starId: String,
    @ColumnInfo(name = "type") val type: String,
    @ColumnInfo(name = "marker_order") val markerOrder: Int
) : BaseModel {

    /**
     * With autoGenerate, Room treats 0 as unset and assigns the key when the row is inserted.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
