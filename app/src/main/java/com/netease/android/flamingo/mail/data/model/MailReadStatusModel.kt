/*
 * Holds the read status of one mail for one recipient. Gson fills it using the SerializedName
 * keys, and it crosses Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must keep the same field order. The companion CREATOR hands Creator to
 * the platform.
 */
package com.netease.android.flamingo.mail.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

@Keep
data class MailReadStatusModel(
    @SerializedName("result")
    var resultCode: Int,
    val msgType: Int,
    @SerializedName("modtime")
    var modifyTime: String,
    @SerializedName("msgid")
    val mailId: String,
    val rclResult: Int,
    var to: String?,
    @SerializedName("subj")
    val subject: String,
    val tid: String,
    var toName: String = "",
    var toAddress: String = "",
    var displayName: String = "",
) :
    BaseModel, Parcelable {

    /**
     * Writes the fields in constructor order, so adding or reordering a field means changing
     * createFromParcel to match.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resultCode)
        parcel.writeInt(msgType)
        parcel.writeString(modifyTime)
        parcel.writeString(mailId)
        parcel.writeInt(rclResult)
        parcel.writeString(to)
        parcel.writeString(subject)
        parcel.writeString(tid)
        parcel.writeString(toName)
        parcel.writeString(toAddress)
        parcel.writeString(displayName)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MailReadStatusModel> {
        override fun createFromParcel(parcel: Parcel): MailReadStatusModel {
            // The reads follow the write order. Only to is nullable; the other strings are
            // non-null properties, so each !! read matches a non-null string written earlier.
            return MailReadStatusModel(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MailReadStatusModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MailReadStatusModel> = Creator()
    }
}
