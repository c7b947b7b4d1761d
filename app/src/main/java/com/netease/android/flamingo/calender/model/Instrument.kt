/*
 * A nullable code and name pair with a select flag.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class Instrument(
    var code: String? = "",
    var name: String? = ""
) : BaseModel {
    /**
     * As a body property, select is ignored by the data-class equals, hashCode and copy.
     */
    var select = false

    override fun toString(): String {
        return "Instrument(code=$code, name=$name, select=$select)"
    }
}
