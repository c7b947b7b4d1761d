/*
 * Wraps permissions as one String value in an immutable data class implementing BaseModel.
 */
package com.netease.android.flamingo.clouddisk.modeldata

import com.netease.android.core.model.BaseModel

data class LxPermissions(
    val permissions: String,
) : BaseModel
