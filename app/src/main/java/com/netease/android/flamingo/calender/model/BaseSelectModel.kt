/*
 * Describes one selectable entry: a mutable selection flag, an id and a display name, plus a
 * catalog id and color that are nullable.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel

@Keep
data class BaseSelectModel(
    var isSelect: Boolean,
    var id: String,
    var showName: String,
    var catalogId: String? = "",
    val color: String? = ""
): BaseModel{

}
