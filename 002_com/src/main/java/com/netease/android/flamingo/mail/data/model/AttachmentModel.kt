package com.netease.android.flamingo.mail.data.model

import android.os.Parcel
import android.os.Parcelable
import com.netease.android.core.model.BaseModel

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
     * The write order must match createFromParcel exactly, because a Parcel holds no field names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeLong(this.contentLength)
        out.writeString(this.contentLocation)
        out.writeString(this.contentType)
        out.writeString(this.encoding)
        // Each nullable value starts with a presence int: 0 for null, or 1 followed by the value.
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
            // The Boolean is stored as an int, 1 for true and 0 for false.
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
         * id is read with !!, so a parcel holding a null id throws here.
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
