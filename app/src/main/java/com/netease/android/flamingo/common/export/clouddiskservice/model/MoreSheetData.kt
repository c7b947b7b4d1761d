/*
 * Describes one sheet row: an integer id, a drawable icon, a label string and an optional color
 * resource tint.
 */
package com.netease.android.flamingo.common.export.clouddiskservice.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.netease.android.core.model.BaseModel

data class MoreSheetData(
    val id: Int,
    @DrawableRes val icon: Int,
    val value: String,
    @ColorRes val iconTintColor: Int = 0
) : BaseModel
