/*
 * Holds a code and name pair, with select outside the constructor, so equals and copy ignore it.
 */
package com.netease.android.flamingo.mail.calendar

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel

@Keep
data class Capacity(
    var code: String? = "",
    var name: String? = ""
) : BaseModel {
    var select: Boolean = false
}
