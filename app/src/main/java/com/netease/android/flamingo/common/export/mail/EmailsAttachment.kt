/*
 * Describes one mail attachment entry with its message metadata, flags and sizes.
 */
package com.netease.android.flamingo.common.export.mail

import com.netease.android.core.model.BaseModel

data class EmailsAttachment(
    val attn: String,
    val fid: Int,
    val partId: String,
    val attsize: Long,
    val subject: String,
    val flags: Flags,
    val priority: Int,
    val label0: Int,
    val sentDate: String,
    val size: Long,
    val from: String,
    val id: String,
    val to: String,
    val receivedDate: String,
    val attEncoding: String,
) : BaseModel {

    /**
     * Only fid, id, attn and sentDate decide equality, so two entries that differ only in other
     * fields are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is EmailsAttachment) {
            return false
        }
        return other.fid == fid && other.id == id && other.attn == attn && other.sentDate == sentDate
    }

    /**
     * Hashes the same four fields used in equals, so equal entries always get equal hash codes in
     * sets and maps.
     */
    override fun hashCode(): Int {
        var result = fid
        result = 31 * result + id.hashCode()
        result = 31 * result + attn.hashCode()
        result = 31 * result + sentDate.hashCode()
        return result
    }
}
