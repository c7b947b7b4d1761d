/*
 * Writes a boolean to a parcel: writeBoolean from Android Q on, else a 1 or 0 byte.
 */
package com.netease.android.core.extension

import android.os.Parcel
import com.netease.android.core.util.AndroidSdkVersion

fun Parcel.writeBool(flag: Boolean) {
    if (AndroidSdkVersion.isAtLeastQ) {
        writeBoolean(flag)
    } else {
        writeByte((if (flag) 1 else 0).toByte())
    }
}
