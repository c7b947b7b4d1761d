/*
 * A Parcelable pair of a type string and a payload; the PushType constructor stores the enum's
 * type string, not its name.
 */
package com.netease.mail.push.core.entity

import android.os.Parcel
import android.os.Parcelable

class PushMessage : Parcelable {
    constructor()
    var type: String = ""
    var payload: String = ""

    constructor(type: PushType, payload: String) {
        this.type = type.type
        this.payload = payload
    }

    constructor(type: String, payload: String) {
        this.type = type
        this.payload = payload
    }

    /**
     * Fields are read in the same order writeToParcel writes them; a null read becomes the text
     * "null" through toString().
     */
    constructor(parcel: Parcel) : this() {
        type = parcel.readString().toString()
        payload = parcel.readString().toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(payload)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR as Parcelable requires, so Android can rebuild instances through the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<PushMessage> {
        override fun createFromParcel(parcel: Parcel): PushMessage {
            return PushMessage(parcel)
        }

        override fun newArray(size: Int): Array<PushMessage?> {
            return arrayOfNulls(size)
        }
    }
}
