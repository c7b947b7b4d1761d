/*
 * Model pairing a required folder id with an optional type code that defaults to null.
 */
package com.netease.android.flamingo.common.model

import com.netease.android.core.model.BaseModel

data class NoPushFolder(
    val folderId: Int,
    val type: Int? = null
) : BaseModel
