/*
 * Describes one mail attachment and carries it between layers. Parcelable writes and reads it
 * across Android components. asDatabaseModel turns a list into MailAttachment rows for one mail,
 * and generateFileData builds AttachedLayout entries for display. isValidAttachment filters out
 * inline and calendar parts. Nullable fields stay nullable in the parcel but are replaced by
 * defaults in database rows.
 */
package com.netease.android.flamingo.mail.data.model

import android.os.Parcel
import android.os.Parcelable
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.ui.views.AttachedLayout
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment

data class AttachmentModel(
    // 	邮件ID_附件ID
    val id: String,
    // 	附件大小（字节）
    val contentLength: Long,
    // 	附件cid（内嵌图片标识id）
    val contentLocation: String?,
    // 	附件类型（content-type）
    val contentType: String?,
    val encoding: String?,
    // 	预估附件大小（字节）
    val estimateSize: Long?,
    // 附件文件名
    val filename: String?,
    // 附件是否为内联附件
    val inlined: Boolean?,
    // 是否为msg类型邮件
    val isMsg: Boolean?
) : BaseModel, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable non-string field is written as a presence flag followed by its value. For
     * example, estimateSize 2048 becomes 1 then 2048, while null becomes just 0. The order must
     * match createFromParcel exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeLong(this.contentLength)
        out.writeString(this.contentLocation)
        out.writeString(this.contentType)
        out.writeString(this.encoding)
        if (this.estimateSize == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.estimateSize)
        }
        out.writeString(this.filename)
        if (this.inlined == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.inlined) 1 else 0)
        }
        if (this.isMsg == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.isMsg) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttachmentModel> = Creator()
    }

    class Creator : Parcelable.Creator<AttachmentModel> {
        /**
         * Reads fields in the same order as writeToParcel. A flag of 0 yields null without reading
         * a value, so any change in order shifts every later field. The !! on id relies on it
         * having been written from a non-null String.
         */
        override fun createFromParcel(parcel: Parcel): AttachmentModel = AttachmentModel(
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<AttachmentModel?> = arrayOfNulls(size)
    }
}

/**
 * Maps each attachment to a MailAttachment tied to mailId. Null strings become empty, a null
 * estimateSize becomes 0 and null flags become false, while fileLocation starts as null.
 */
fun List<AttachmentModel>.asDatabaseModel(mailId: String): List<MailAttachment> {
    return map {
        MailAttachment(
            id = it.id,
            mailId = mailId,
            contentLength = it.contentLength,
            contentLocation = it.contentLocation,
            contentType = it.contentType.orEmpty(),
            encoding = it.encoding.orEmpty(),
            estimateSize = it.estimateSize ?: 0L,
            filename = it.filename.orEmpty(),
            inlined = it.inlined ?: false,
            isMsg = it.isMsg ?: false,
            fileLocation = null
        )
    }
}

/**
 * Returns an empty list when list is null or empty. Otherwise it returns one FileData per
 * attachment in input order, all sharing the given mailID.
 */
fun generateFileData(list: List<AttachmentModel>?, mailID: String?): List<AttachedLayout.FileData> {
    val fileList = mutableListOf<AttachedLayout.FileData>()

    list?.let {
        if (list.isNotEmpty()) {
            for (attachment in list) {
                val fileData = AttachedLayout.FileData()
                fileData.textTitle = attachment.filename
                fileData.type = attachment.contentType
                fileData.attachmentID = attachment.id
                fileData.mailID = mailID
                fileData.contentLength = attachment.contentLength
                fileList.add(fileData)
            }
        }
    }
    return fileList
}

/**
 * Only attachments explicitly marked as not inlined, with a known file name
 * that is not a calendar invite (.ics), count as valid.
 */
fun AttachmentModel.isValidAttachment(): Boolean {
    val attachment = this
    // The != false check rejects null as well as true, so inlined = null makes the result false.
    attachment.inlined.let {
        if (it != false) {
            return false
        }
    }
    attachment.filename.let {
        // The suffix check is case-sensitive, so "invite.ICS" still passes.
        if (it == null || it.endsWith(".ics")) {
            return false
        }
    }
    return true
}
