/*
 * Mutable option model carrying a name, fixed id, optional count and time, and selection and
 * clickability flags.
 */
package com.netease.android.flamingo.calender.adapter

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.calender.model.VTime

class CustomRuleDealLineModel(
    var name: String,
    val id: Int
) : BaseModel {
    var count: Int? = null
    var select: Boolean = false
    var time: VTime? = null
    var canClick = true
}
