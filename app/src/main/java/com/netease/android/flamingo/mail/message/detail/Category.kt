/*
 * Tree node pairing a Folder with its depth, optional children and mutable expand and compare
 * state.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.mail.data.db.entity.Folder

data class Category(
    val level: Int,
    val folder: Folder,
    var children: List<Category>?
) : BaseModel {
    var expand = false
    var compare = 0
}
