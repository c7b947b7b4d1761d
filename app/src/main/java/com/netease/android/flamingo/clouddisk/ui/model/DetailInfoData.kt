package com.netease.android.flamingo.clouddisk.ui.model

import com.netease.android.core.model.BaseModel

/**
 * One row of the detail sheet: a key and its value. id is the row's action id (such as the location
 * row's), 0 for a row that only shows.
 */
data class DetailInfoData(
    val id: Int,
    val key: String,
    val value: String,
) : BaseModel
