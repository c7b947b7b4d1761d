/*
 * Holds a nullable code, name and title, with a selection flag that starts false.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class Capacity(
    var code: String? = "",
    var name: String? = "",
    var title: String? = "") : BaseModel {

    var select: Boolean = false
}
