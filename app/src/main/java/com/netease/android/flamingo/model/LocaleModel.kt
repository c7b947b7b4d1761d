/*
 * Pairs a Locale with its string form and an optional value, with a mutable checked flag that
 * starts false.
 */
package com.netease.android.flamingo.model

import com.netease.android.core.model.BaseModel
import java.util.Locale

class LocaleModel(
    val locale: Locale,
    val localeStr: String,
    val value: String? = ""
) : BaseModel {
    var checked = false
}
