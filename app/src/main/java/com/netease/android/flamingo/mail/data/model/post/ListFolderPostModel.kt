/*
 * BaseModel that defaults stats to true and order to custom_virtual.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel

data class ListFolderPostModel(
    val stats: Boolean = true,
    val order: String = "custom_virtual"
) : BaseModel
