/*
 * Mutable named option with a fixed id and a selection flag.
 */
package com.netease.android.flamingo.calender.adapter

import com.netease.android.core.model.BaseModel

class CustomRuleModel(
    var name: String,
    val id: Int
) : BaseModel {
    var select: Boolean = false
}
