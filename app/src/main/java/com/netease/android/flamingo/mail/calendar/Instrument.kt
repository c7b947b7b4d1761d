package com.netease.android.flamingo.mail.calendar

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

/**
 * copy() does not carry select over, so a copied Instrument starts unselected.
 */
@Keep
data class Instrument(
    var code: String? = "",
    var name: String? = ""
) : BaseModel {
    // Not part of equals/hashCode, only shown in toString
    var select: Boolean = false

    override fun toString(): String = "Instrument(code=$code, name=$name, select=$select)"
}
