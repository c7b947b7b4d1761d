/*
 * Holds a query row made of a contact's columns plus its matchInfo blob. Equality and hashing are
 * written by hand because a ByteArray would otherwise compare by reference; here bytes compare by
 * content and a null blob is handled.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.netease.android.core.model.BaseModel

data class ContactWithMatchInfo(
    @Embedded val contact: Contact,
    @ColumnInfo(name = "matchInfo") val matchInfo: ByteArray?
) : BaseModel {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != ContactWithMatchInfo::class.java) return false
        other as ContactWithMatchInfo
        if (contact != other.contact) return false
        if (!matchInfo.contentEquals(other.matchInfo)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = contact.hashCode()
        result = 31 * result + matchInfo.contentHashCode()
        return result
    }
}
