/*
 * Pairs a Room-embedded contact with a matchInfo byte array read from the column of that name, and
 * overrides equality, hashing and text so the array is compared and printed by content rather than
 * by reference.
 */
package com.netease.android.flamingo.contact.data

import androidx.room.ColumnInfo
import androidx.room.Embedded

import com.netease.android.core.model.BaseModel

data class ContactWithMatchInfo(
    @Embedded val contact: Contact,
    @ColumnInfo(name = "matchInfo") val matchInfo: ByteArray
) : BaseModel {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ContactWithMatchInfo
        if (contact != other.contact) return false
        if (!matchInfo.contentEquals(other.matchInfo)) return false
        return true
    }

    override fun hashCode(): Int {
        // Matches equals: equal contacts with equal array contents always give equal hashes.
        return 31 * contact.hashCode() + matchInfo.contentHashCode()
    }

    override fun toString(): String {
        return "ContactWithMatchInfo(contact=$contact, matchInfo=${matchInfo.contentToString()})"
    }
}
