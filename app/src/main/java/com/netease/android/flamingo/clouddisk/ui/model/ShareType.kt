/*
 * Immutable pair of a role ID and its display name.
 */
package com.netease.android.flamingo.clouddisk.ui.model

import com.netease.android.core.model.BaseModel

data class ShareType(
    val roleId: Long,
    val roleName: String,
) : BaseModel
