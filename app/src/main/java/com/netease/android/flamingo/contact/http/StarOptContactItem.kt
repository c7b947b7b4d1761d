/*
 * One entry in a ContactOptStar batch, naming a target by id, type and marked value.
 */
package com.netease.android.flamingo.contact.http

import com.netease.android.core.model.BaseModel

data class StarOptContactItem(
    val id: String,
    val type: String,
    val marked: Int,
) : BaseModel
