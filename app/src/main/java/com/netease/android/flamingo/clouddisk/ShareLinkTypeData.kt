/*
 * Holds one share-link option for a picker: its link type, label resource and selection state.
 */
package com.netease.android.flamingo.clouddisk

import androidx.annotation.StringRes

import com.netease.android.core.model.BaseModel

data class ShareLinkTypeData(
    val type:ShareConstant.ShareLinkType,
    @StringRes val titleResId: Int,
    var checked: Boolean
) : BaseModel
