/*
 * Room table row for one mail attachment, keyed by mail id plus attachment id, that is also
 * Parcelable so it can be passed between components. fileLength picks the best size estimate, and
 * getFormattedFileSize formats it for display. writeToParcel and CREATOR must handle the same
 * fields in the same order, because a Parcel holds no field names.
 */
package com.netease.android.flamingo.mail.data.db.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.formatFileSize
import kotlin.text.endsWith

/**
 * Because the key is composite, the same attachment id can appear under different mails without a
 * conflict.
 */
@Entity(
    tableName = "mail_attachment",
    primaryKeys = ["mail_id", "id"]
)
data class MailAttachment(
    var id: String,
    @ColumnInfo(name = "mail_id")
    var mailId: String,
    @ColumnInfo(name = "content_length") val contentLength: Long,
    @ColumnInfo(name = "content_location") val contentLocation: String?,
    @ColumnInfo(name = "content_type") val contentType: String,
    val encoding: String,
    @ColumnInfo(name = "estimate_size") val estimateSize: Long,
    val filename: String,
    val inlined: Boolean,
    @ColumnInfo(name = "is_msg") val isMsg: Boolean,
    @ColumnInfo(name = "file_location") val fileLocation: String?
) : BaseModel, Parcelable {

    /**
     * Room does not store this flag, and it is not written to the parcel, so an unparcelled copy
     * always has it set to false.
     */
    @Ignore
    var isEmlLocal: Boolean = false

    /**
     * Prefers the server estimate and otherwise derives the size from the raw content length.
     */
    fun fileLength(): Long {
        return if (estimateSize > 0) {
            estimateSize
        } else {
            // base64 needs 4 characters for every 3 bytes
            if (encoding == "base64") {
                // For example, 400 base64 characters give 400 * 3 / 4 = 300 bytes. Integer
                // division drops any remainder, and padding characters are not subtracted.
                contentLength * 3 / 4
            } else {
                contentLength
            }
        }
    }

    fun getFormattedFileSize(): String = formatFileSize(fileLength())

    /**
     * True if either check matches. The suffix check is case-sensitive, so a name ending in ".ICS"
     * matches only through the content type.
     */
    val isICS: Boolean
        get() = this.filename.endsWith(
            ".ics"
        ) || contentType == "text/calendar"

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as ints, and CREATOR reads them back as nonzero checks.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(mailId)
        writeLong(contentLength)
        writeString(contentLocation)
        writeString(contentType)
        writeString(encoding)
        writeLong(estimateSize)
        writeString(filename)
        writeInt((if (inlined) 1 else 0))
        writeInt((if (isMsg) 1 else 0))
        writeString(fileLocation)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MailAttachment> = object : Parcelable.Creator<MailAttachment> {
            // The !! asserts that the columns declared non-null were written as non-null; a null
            // there throws.
            override fun createFromParcel(source: Parcel): MailAttachment = MailAttachment(
                source.readString()!!,
                source.readString()!!,
                source.readLong(),
                source.readString(),
                source.readString()!!,
                source.readString()!!,
                source.readLong(),
                source.readString()!!,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readString()
            )

            override fun newArray(size: Int): Array<MailAttachment?> = arrayOfNulls(size)
        }
    }
}
