/*
 * Holds a list of per-recipient read records and makes it Parcelable by hand: writeToParcel writes
 * the record count and then each record, and CREATOR reads them back in that same order.
 */
package com.netease.android.flamingo.mail.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel

@Keep
data class OutMailReadStatusModel(
    val data: List<ReadData>
) : BaseModel, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        data.forEach {
            parcel.writeSerializable(it)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OutMailReadStatusModel> = object :
            Parcelable.Creator<OutMailReadStatusModel> {
            override fun createFromParcel(parcel: Parcel): OutMailReadStatusModel {
                // The count read first decides how many records follow, so reads must stay in step
                // with writeToParcel or the parcel is misread.
                val dataSize: Int = parcel.readInt()
                return OutMailReadStatusModel(
                    MutableList(dataSize) {
                        parcel.readSerializable() as ReadData
                    }
                )
            }

            override fun newArray(size: Int): Array<OutMailReadStatusModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
